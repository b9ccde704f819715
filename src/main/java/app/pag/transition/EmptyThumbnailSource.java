/*
 * One empty image group: count one, every thumbnail list empty.
 */
package app.pag.transition;

public class EmptyThumbnailSource extends ResourceThumbnailSource {

	// 一组，不含任何图片
	private static final int[][] EMPTY_IDS = {new int[0]};

	@Override
	protected int[][] getIdTable() {
		return EMPTY_IDS;
	}
}
