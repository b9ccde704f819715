/*
 * Fills a caller's list with this source's PAG files: clears it, then adds getPags(); a null list
 * is ignored.
 */
package app.pag.transition;

import java.util.List;

import org.libpag.PAGFile;

/**
 * 用 getPags() 提供的 PAG 文件填充列表。
 */
public abstract class AbstractPagFileSource extends BaseBitmapTheme {

	@Override
	public void fill(List<PAGFile> stubs) {
		if(stubs != null) {
			stubs.clear();
		}
		if(stubs != null) {
			stubs.addAll(getPags());
		}
	}

	@Override
	public abstract List<PAGFile> getPags();
}
