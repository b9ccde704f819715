/*
 * Builds thumbnail bitmaps from a table of file path fragments, one row per group. getThumbnails()
 * records the ratio, wraps the index into the table, takes that row through a per-ratio hook and
 * decodes each entry from resourceDir + entry + label. The build*Bitmaps methods call it with
 * fixed ratios.
 */
package app.pag.transition;

import android.graphics.Bitmap;

import config.AppConfig;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.RatioType;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用静态路径列表进行预览。
 */
public abstract class StaticThumbnailSource extends BitmapThemeBase {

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
		// The index is reduced here because getIds() does not wrap; e.g. 4 rows and index 9 pick
		// row 1. An empty table makes this modulo throw.
		int i = index % getCount();
		String[] list;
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
			case NONE:
				list = new String[0];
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

	public List<Bitmap> decodeBitmaps(String[] list) {
		List<Bitmap> bitmaps = new ArrayList<>();
		for(String d : list)
			bitmaps.add(BitmapUtils.decodeFile(AppConfig.resourceDir + d + label));
		return bitmaps;
	}

	protected abstract String[][] getIdTable();

	protected String[] getIds11(int index) {
		return getIds(index);
	}

	protected String[] getIds169(int index) {
		return getIds(index);
	}

	protected String[] getIds34(int index) {
		return getIds(index);
	}

	protected String[] getIds43(int index) {
		return getIds169(index);
	}

	protected String[] getIds(int index) {
		// Callers outside getThumbnails() must pass an index already below the row count.
		return getIdTable()[index];
	}
}
