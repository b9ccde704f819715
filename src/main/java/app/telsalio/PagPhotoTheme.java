/*
 * Photo theme played over PAG animations: it fills five back-to-back time segments with bitmaps
 * picked for the screen's shape and positions each segment's PAG file by its filter index.
 * loadBitmaps keeps every bitmap in one list, grouped so that each run of three holds the square,
 * landscape and portrait variants, and it registers the five segments. onSurfaceChanged stores the
 * new size and swaps in the matching variants before delegating. applyFilter scales and places the
 * PAG file, and createActions gives each frame one action built for the current width and height.
 */
package app.telsalio;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;
import com.prisario.mediasdk.module.opengl.particle.PAGNoBgParticle;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.FrameState;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.libpag.PAGFile;

import theme.ThemeBase;

public final class PagPhotoTheme extends ThemeBase<Void, Void, Bitmap> {
    /**
     * Holds every bitmap loadBitmaps has received; both loadBitmaps and onSurfaceChanged read it
     * by index, up to 14.
     */
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    @Override
    protected Void createLayer(int index) {
        // No layer object is created for any index; the Void type argument allows only null.
        return null;
    }

    @Override
    protected List<TimeRange> getTimeRanges() {

        // Two ranges are returned, 700 to 1450 and 4250 to 6350; the second matches the last
        // segment that loadBitmaps registers.
        return CollectionsKt.listOf(new TimeRange[]{new TimeRange(700L, 1450L), new TimeRange(4250L, 6350L)});
    }

    @Override
    protected void onFrame(final int index, FrameState frameState) {
        if (frameState != null) {
            // Each frame state is released as soon as its frame is reached.
            frameState.release();
        }
    }

    @Override
    protected void applyFilter(final int index, final PeldaNixFilter filter) {
        super.applyFilter(index, filter);
        // Filter index 0 gets a scaled PAG file; every other index keeps the PAG file at its
        // native size and is only translated.
        if (index == 0) {
            int screenWidth = width;
            int screenHeight = height;

            // Square screens keep scale 0.75 with a 0.2 downward shift, portrait screens use 0.25,
            // and landscape screens use 0.17 with the scale dropped to 0.5.
            float offsetYRatio = 0.2f;
            float scale = 0.75f;
            if (screenWidth < screenHeight) {
                offsetYRatio = 0.25f;
            } else if (screenWidth > screenHeight) {
                offsetYRatio = 0.17f;
                scale = 0.5f;
            }
            // instanceof is false for null, so this block also skips a null filter.
            if (filter instanceof PeldaNixFilter) {
                PAGNoBgParticle particle = filter.getParticle();
                if (particle != null) {
                    PAGFile pagFile = particle.getPAGFile();
                    if (pagFile != null) {
                        Matrix matrix = new Matrix();
                        // The scale is applied before the translation, so the offsets use scaled
                        // sizes; for example, 1080x1920 with a 720x1280 PAG gives 540x960, x =
                        // (1080-540)/2 = 270 and y = 1920*0.25 + (1920-960)/2 = 960.
                        matrix.postScale(scale, scale);
                        matrix.postTranslate((screenWidth - (scale * pagFile.width())) / 2,
                                (screenHeight * offsetYRatio) + (screenHeight - (scale * pagFile.height())) / 2);
                        pagFile.setMatrix(matrix);
                    }
                }
            }
            if (filter != null) {
                // Index 0 sets this matrix and returns early, so it skips the placement code
                // below, which sets the same matrix again for the other indices.
                filter.setMatrix(MatrixUtils.flip(MatrixUtils.getOriginalMatrix(), false, true));
            }
            return;
        }
        if (filter != null) {
            PAGNoBgParticle particle = filter.getParticle();
            if (particle != null) {
                PAGFile pagFile = particle.getPAGFile();
                if (pagFile != null) {
                    float offsetX = 0.0f, offsetY = 0.0f;
                    Matrix matrix = new Matrix();
                    // Portrait centres the PAG file horizontally and shifts it down by 0.3 of the
                    // height; landscape aligns its bottom edge with the screen's, so 1920x1080
                    // with a 1000x600 PAG gives (460, 480); square centres it with a 0.2 shift.
                    if (width < height) {
                        offsetX = ((float) width - pagFile.width()) / 2;
                        offsetY = (float) height * 0.3f + (float) (height - pagFile.height()) / 2;
                        matrix.postTranslate(offsetX, offsetY);
                    } else if (width > height) {
                        offsetX = (float) (width - pagFile.width()) / 2;
                        offsetY = height - pagFile.height();
                        matrix.postTranslate(offsetX, offsetY);
                    } else {
                        offsetX = (float) (width - pagFile.width()) / 2;
                        offsetY = (float) height * 0.2f + (float) (height - pagFile.height()) / 2;
                        matrix.postTranslate(offsetX, offsetY);
                    }
                    pagFile.setMatrix(matrix);
                }
            }
        }
        if (filter != null) {
            filter.setMatrix(MatrixUtils.flip(MatrixUtils.getOriginalMatrix(), false, true));
        }

    }

    @Override
    protected boolean loadBitmaps(List<Bitmap> list) {
        // Bitmaps are appended, never cleared, so a second call grows the list and the indices
        // below still read the first fifteen.
        if (list != null) {
            bitmaps.addAll(list);
        }
        // Square screens pick variant 0, landscape 1 and portrait 2; each segment then reads its
        // variant at a stride of 3, so the list needs at least fifteen bitmaps and a portrait
        // screen reads indices 2, 5, 8, 11 and 14.
        int index = 0;
        if (width == height) {
            index = 0;
        } else if (width < height) {
            index = 2;
        } else {
            index = 1;
        }

        // Five contiguous segments run 0 to 3200, 3200 to 3550, 3550 to 3900, 3900 to 4250 and
        // 4250 to 6350; each third value equals its segment's length, and the last end equals
        // getTotalTime.
        TimeRange timeRange = new TimeRange(0, 0, 3200, 0l, 3200l);
        Bitmap bitmap = bitmaps.get(index);
        timeRange.setBitmap(bitmap);
        this.addTimeRange(timeRange);

        timeRange = new TimeRange(0, 0, 350, 3200l, 3550l);
        bitmap = bitmaps.get(index + 3);
        timeRange.setBitmap(bitmap);
        this.addTimeRange(timeRange);

        timeRange = new TimeRange(0, 0, 350, 3550l, 3900l);
        bitmap = bitmaps.get(index + 6);
        timeRange.setBitmap(bitmap);
        this.addTimeRange(timeRange);

        timeRange = new TimeRange(0, 0, 350, 3900l, 4250l);
        bitmap = bitmaps.get(index + 9);
        timeRange.setBitmap(bitmap);
        this.addTimeRange(timeRange);

        timeRange = new TimeRange(0, 0, 2100, 4250l, 6350l);
        bitmap = bitmaps.get(index + 12);
        timeRange.setBitmap(bitmap);
        this.addTimeRange(timeRange);
        return true;
    }

    @Override
    public void onSurfaceChanged(final int screenX, final int screenY, final int width, final int height, final int viewHeight, final int viewWidth) {
        // The new size must be stored before the index is chosen, because the choice reads
        // this.width and this.height.
        this.width = width;
        this.height = height;

        int index = 0;
        if (this.width == this.height) {
            index = 0;
        } else {
            if (this.width < this.height) {
                index = 2;
            } else {
                index = 1;
            }
        }
        // frameStates must already hold at least five entries, in the same order as the segments
        // registered by loadBitmaps.
        frameStates.get(0).getTimeRange().setBitmap(bitmaps.get(index));
        frameStates.get(1).getTimeRange().setBitmap(bitmaps.get(index + 3));
        frameStates.get(2).getTimeRange().setBitmap(bitmaps.get(index + 6));
        frameStates.get(3).getTimeRange().setBitmap(bitmaps.get(index + 9));
        frameStates.get(4).getTimeRange().setBitmap(bitmaps.get(index + 12));
        // The bitmaps are swapped before the base class handles the new surface size.
        super.onSurfaceChanged(screenX, screenY, width, height, viewHeight, viewWidth);
    }

    @Override
    protected int getTotalTime() {
        return 6350;
    }

    @Override
    protected int getLastIndex() {
        // The value 14 equals the highest bitmap index read, the portrait variant 2 plus 12.
        return 0x000000e;
    }

    @Override
    protected ArrayList<ActionAnimation> createActions(int index, long frameTime) {
        ArrayList<ActionAnimation> actionAnimations = new ArrayList<>();
        // Each frame gets one action that covers its frameTime, built with the theme's current
        // width and height.
        actionAnimations.add(new ActionBuilder((int) frameTime, this.width, this.height, true).build());
        return actionAnimations;
    }
}
