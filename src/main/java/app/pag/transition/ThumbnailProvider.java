/*
 * Contract for a transition theme source: it supplies ratio-specific thumbnails, PAG files, a
 * transition filter and a duration for each clip index, and reports availability, count and start
 * index.
 */
package app.pag.transition;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.PagProxy;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;

import java.util.List;

import org.libpag.PAGFile;

public interface ThumbnailProvider extends DurationProvider {
	Bitmap getBitmap(PagProxy pagProxy);

	boolean isAvailable();

	int getStartIndex();

	int getCount();

	String[][] getPaths(RatioType ratioType);

	List<PAGFile> getPags();

	void fill(List<PAGFile> list);

	Bitmap applyTransition(Bitmap bitmap, int index);

	List<Bitmap> getThumbnails(RatioType ratioType, int index);

	TransitionFilter getTransition(int index);
}
