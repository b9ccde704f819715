/*
 * Photo album theme that lays out a fixed 9065 ms timeline from fourteen loaded bitmaps: eight
 * slideshow images and six orientation variants kept in the bitmaps field. onBitmapsLoaded first
 * adds eight ranges that show a variant chosen by surface shape, each with a BitmapSizeListener
 * that swaps the variant when the size changes. It then adds fourteen slideshow ranges, whose
 * actions onSurfaceChanged later orients.
 */
package app.theme.animation;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.ArrayList;
import java.util.List;

public final class PhotoAlbumTheme extends MoveActionTheme {
  /**
   * Holds only the entries from index 8 onward, so its index 0 is loaded bitmap 8; getBitmaps
   * returns this same list.
   */
  private final ArrayList<Bitmap> bitmaps = new ArrayList<>(6);

  // Eight slideshow bitmaps and six size variants.
  @Override protected int getBitmapCount() {
    return 14;
  }

  @Override protected boolean onBitmapsLoaded(List<Bitmap> bitmaps) {
    // A null or empty list adds no ranges but still returns true; the code below needs all
    // fourteen entries or a subList or get call throws.
    if (bitmaps == null || bitmaps.isEmpty()) return true;
    this.bitmaps.addAll(bitmaps.subList(8, bitmaps.size()));
    TimeRange timeItem;
    int bitmapType;
    // Picks from the first variant set by shape: portrait gives 1, landscape 2 and square 0, so
    // 720x1280 selects variant 1.
    if (width < height) {
      bitmapType = 1;
    } else if (width > height) {
      bitmapType = 2;
    } else {
      bitmapType = 0;
    }
    // Listener numbers 0 to 7 are the indices BitmapSizeListener uses into actions, so each must
    // match the position of its range's action.
    timeItem = new TimeRange(0, 1333, 0, 0, 1333);
    timeItem.setBitmap(this.bitmaps.get(bitmapType));
    addRange(timeItem).setOnSizeChangedListener(new BitmapSizeListener(0));
    timeItem = timeItem.shift(2666);
    addRange(timeItem).setOnSizeChangedListener(new BitmapSizeListener(1));
    timeItem = timeItem.shift(2666);
    addRange(timeItem).setOnSizeChangedListener(new BitmapSizeListener(2));

    timeItem = new TimeRange(0, 800, 0, 7465, 8265);
    timeItem.setBitmap(this.bitmaps.get(bitmapType));
    addRange(timeItem).setOnSizeChangedListener(new BitmapSizeListener(3));

    // Second variant set, offset by three (portrait 4, landscape 5, square 3), the same offset
    // BitmapSizeListener adds for numbers above 3.
    if (width < height) {
      bitmapType = 4;
    } else if (width > height) {
      bitmapType = 5;
    } else {
      bitmapType = 3;
    }
    timeItem = new TimeRange(0, 1333, 0, 1333, 2666);
    timeItem.setBitmap(this.bitmaps.get(bitmapType));
    addRange(timeItem).setOnSizeChangedListener(new BitmapSizeListener(4));
    timeItem = timeItem.shift(2666);
    addRange(timeItem).setOnSizeChangedListener(new BitmapSizeListener(5));

    timeItem = new TimeRange(0, 800, 0, 6665, 7465);
    timeItem.setBitmap(this.bitmaps.get(bitmapType));
    addRange(timeItem).setOnSizeChangedListener(new BitmapSizeListener(6));
    timeItem = timeItem.shift(1600);
    addRange(timeItem).setOnSizeChangedListener(new BitmapSizeListener(7));

    // From here ranges read the parameter list, not the field, so indices 0 to 7 are slideshow
    // images. Slots last 1333 ms up to 6665 and 800 ms after that, ending at 9065 to match
    // getDuration.
    timeItem = new TimeRange(0, 1333, 0, 0, 1333);
    timeItem.setBitmap(bitmaps.get(0));
    addRange(timeItem);
    timeItem = timeItem.next();
    timeItem.setBitmap(bitmaps.get(1));
    addRange(timeItem);
    timeItem = new TimeRange(0, 1333, 0, 1333, 2666);
    timeItem.setBitmap(bitmaps.get(2));
    addRange(timeItem);
    timeItem = timeItem.next();
    timeItem.setBitmap(bitmaps.get(7));
    addRange(timeItem);
    timeItem = new TimeRange(0, 1333, 0, 2666, 3999);
    timeItem.setBitmap(bitmaps.get(3));
    addRange(timeItem);
    timeItem = timeItem.next();
    timeItem.setBitmap(bitmaps.get(4));
    addRange(timeItem);
    timeItem = new TimeRange(0, 1333, 0, 3999, 5332);
    timeItem.setBitmap(bitmaps.get(5));
    addRange(timeItem);
    timeItem = new TimeRange(0, 1333, 0, 5332, 6665);
    timeItem.setBitmap(bitmaps.get(6));
    addRange(timeItem);
    timeItem = timeItem.next();
    timeItem.setBitmap(bitmaps.get(1));
    addRange(timeItem);
    timeItem = new TimeRange(0, 800, 0, 6665, 7465);
    timeItem.setBitmap(bitmaps.get(2));
    addRange(timeItem);
    timeItem = timeItem.next();
    timeItem.setBitmap(bitmaps.get(7));
    addRange(timeItem);
    timeItem = new TimeRange(0, 800, 0, 7465, 8265);
    timeItem.setBitmap(bitmaps.get(3));
    addRange(timeItem);
    timeItem = timeItem.next();
    timeItem.setBitmap(bitmaps.get(4));
    addRange(timeItem);
    timeItem = new TimeRange(0, 800, 0, 8265, 9065);
    timeItem.setBitmap(bitmaps.get(6));
    addRange(timeItem);
    return true;
  }

  @Override protected Void getTimeRange(int time) {
    return null;
  }

  public final ArrayList<Bitmap> getBitmaps() {
    return bitmaps;
  }

  @Override
  public void onSurfaceChanged(int width, int height, int targetWidth, int targetHeight, int left,
      int top) {
    // Super runs first, then actions 8 to 21 are oriented; that is fourteen entries, the same
    // count as the slideshow ranges added after the eight variant ranges.
    super.onSurfaceChanged(width, height, targetWidth, targetHeight, left, top);
    actions.get(8).setOrientation(ORIENTATION.LEFT_BOTTOM, 0.0f, 1.25f);
    actions.get(9).setOrientation(ORIENTATION.TOP, 0.0f, 1.0f);
    actions.get(10).setOrientation(ORIENTATION.LEFT_BOTTOM, 0.0f, 1.25f);
    actions.get(11).setOrientation(ORIENTATION.RIGHT_TOP, 0.0f, 2.0f);
    actions.get(12).setOrientation(ORIENTATION.LEFT_BOTTOM, 0.0f, 1.25f);
    actions.get(13).setOrientation(ORIENTATION.TOP, 0.0f, 1.0f);
    actions.get(14).setOrientation(ORIENTATION.BOTTOM, 0.0f, 2.0f);
    actions.get(15).setOrientation(ORIENTATION.RIGHT_BOTTOM, 0.0f, 1.25f);
    actions.get(16).setOrientation(ORIENTATION.TOP, 0.0f, 1.0f);
    actions.get(17).setOrientation(ORIENTATION.LEFT_BOTTOM, 0.0f, 1.25f);
    actions.get(18).setOrientation(ORIENTATION.RIGHT_TOP, 0.0f, 2.0f);
    actions.get(19).setOrientation(ORIENTATION.LEFT_BOTTOM, 0.0f, 1.25f);
    actions.get(20).setOrientation(ORIENTATION.TOP, 0.0f, 1.0f);
    actions.get(21).setOrientation(ORIENTATION.RIGHT_BOTTOM, 0.0f, 1.25f);
  }

  public final class BitmapSizeListener implements FilterRenderer.OnSizeChangedListener {
    private final int index;

    public BitmapSizeListener(int index) {
      this.index = index;
    }

    /**
     * Maps shape to a variant as onBitmapsLoaded does, adding 3 for numbers above 3: index 5 at
     * 720x1280 picks variant 4. The bitmap is set on the current range before refresh and apply.
     */
    @Override public void onSizeChanged(int width, int height) {
      int bitmapIndex;
      if (width < height) {
        bitmapIndex = 1 + (index > 3 ? 3 : 0);
      } else if (width > height) {
        bitmapIndex = 2 + (index > 3 ? 3 : 0);
      } else {
        bitmapIndex = (index > 3 ? 3 : 0);
      }
      actions.get(index).getCurrentRange().setBitmap(getBitmaps().get(bitmapIndex));
      actions.get(index).refresh();
      actions.get(index).apply();
    }
  }
}
