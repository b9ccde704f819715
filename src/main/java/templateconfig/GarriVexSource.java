/*
 * Bitmap theme with a fixed one-second duration per index, a single PAG file loaded from the app
 * base path, and no prebuilt frames.
 */
package templateconfig;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.libpag.PAGFile;

import config.AppConfig;

import app.pag.transition.BaseBitmapTheme;

public final class GarriVexSource extends BaseBitmapTheme {

	@Override
	public long getDuration(int index) {
		return 1000;
	}

	@Override
	public List<PAGFile> getPags() {
		return CollectionsKt.listOf(PAGFile.Load(AppConfig.basePath + "/pag"));
	}

	@Override
	public List<Bitmap> buildFrames() {
		return null;
	}
}
