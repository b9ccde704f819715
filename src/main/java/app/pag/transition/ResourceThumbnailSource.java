/*
 * Builds thumbnail bitmaps from a table of drawable resource ids, one row per group.
 * getThumbnails() records the ratio, wraps the index into the table, asks the per-ratio hook for
 * that row and decodes each id with the app's Resources. The build*Bitmaps methods each call it
 * with a fixed ratio.
 */
package app.pag.transition;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import core.AppContext;

import com.prisario.mediasdk.module.entity.RatioType;

import java.util.ArrayList;
import java.util.List;

public abstract class ResourceThumbnailSource extends BitmapThemeBase {

	@Override
	public int getCount() {
		return getIdTable().length;
	}

	@Override
	public int getStartIndex() {
		return 0;
	}

	@Override
	public List<Bitmap> getThumbnails(final RatioType ratioType, final int index) {
		this.ratioType = ratioType;
		// The table must have at least one row, or this modulo divides by zero; e.g. 3 rows and
		// index 7 select row 1.
		int i = index % getCount();
		int[] list;
		switch(ratioType) {
			case _1_1:
				list = getIds11(i);
				break;
			case _3_4:
				list = getIds34(i);
				break;
			case _4_3:
				list = getIds43(i);
				break;
			case _16_9:
				list = getIds169(i);
				break;
			// NONE yields no bitmaps; 9:16 and any other ratio fall through to the plain row.
			case NONE:
				list = new int[0];
				break;
			default:
				list = getIds(i);
				break;
		}
		return decodeBitmaps(list);
	}

	@Override
	public List<Bitmap> buildSquareBitmaps(int index) {
		return getThumbnails(RatioType._1_1, index);
	}

	@Override
	public List<Bitmap> build16x9Bitmaps(int index) {
		return getThumbnails(RatioType._16_9, index);
	}

	@Override
	public List<Bitmap> build34Bitmaps(int index) {
		return getThumbnails(RatioType._3_4, index);
	}

	@Override
	public List<Bitmap> build43Bitmaps(int index) {
		return getThumbnails(RatioType._4_3, index);
	}

	@Override
	public List<Bitmap> buildDefaultBitmaps(int index) {
		return getThumbnails(RatioType._9_16, index);
	}

	public List<Bitmap> decodeBitmaps(int[] list) {
		List<Bitmap> bitmaps = new ArrayList<>();
		Resources resources = AppContext.getInstance().getResources();
		for(int d : list)
			bitmaps.add(BitmapFactory.decodeResource(resources, d));
		return bitmaps;
	}

	protected abstract int[][] getIdTable();

	protected int[] getIds11(int index) {
		return getIds(index);
	}

	protected int[] getIds169(int index) {
		return getIds(index);
	}

	protected int[] getIds34(int index) {
		return getIds(index);
	}

	/**
	 * 4:3 reuses the 16:9 row unless a subclass overrides either hook.
	 */
	protected int[] getIds43(int index) {
		return getIds169(index);
	}

	protected int[] getIds(int index) {
		// Wraps again, so direct calls with any non-negative index stay in range.
		return getIdTable()[index % getIdTable().length];
	}
}
