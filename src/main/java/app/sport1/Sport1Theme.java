/*
 * Supplies a theme that runs Sport1Action with three corner image overlays, each drawn by its own
 * BackgroundFilter. The filters are built in the constructor and given GL resources in
 * onSurfaceCreated. On each surface change they load their image once, recompute corner scaling
 * for the new output size and nudge it by 0.1. They draw after the inherited frame, and onDestroy
 * recycles each bitmap before destroying its filter.
 */
package app.sport1;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.sport.sport1.Sport1Action;

import java.util.List;

import kotlin.collections.CollectionsKt;

import no.b_2;
import no.e;

import theme.ThemeActionFactory;

import config.AppConfig;

public final class Sport1Theme extends ThemeActionFactory.ActionProvider {
    /**
     * Each filter holds its own bitmap, which onDestroy recycles.
     */
    private final BackgroundFilter rightTopFilter;
    private final BackgroundFilter rightBottomFilter;
    private final BackgroundFilter leftBottomFilter;

    public Sport1Theme() {
        rightTopFilter = new BackgroundFilter();
        rightBottomFilter = new BackgroundFilter();
        leftBottomFilter = new BackgroundFilter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled before the filter's own onDestroy; a filter that never loaded an
        // image has none to recycle.
        Bitmap rtBitmap = rightTopFilter.getBitmap();
        if (rtBitmap != null) {
            rtBitmap.recycle();
        }
        rightTopFilter.onDestroy();
        Bitmap rbBitmap = rightBottomFilter.getBitmap();
        if (rbBitmap != null) {
            rbBitmap.recycle();
        }
        rightBottomFilter.onDestroy();
        Bitmap lbBitmap = leftBottomFilter.getBitmap();
        if (lbBitmap != null) {
            lbBitmap.recycle();
        }
        leftBottomFilter.onDestroy();
    }

    @Override
    public void onDrawFrame() {
        // The overlays are drawn after the inherited frame content, in the order right-top,
        // right-bottom, left-bottom.
        super.onDrawFrame();
        rightTopFilter.draw();
        rightBottomFilter.draw();
        leftBottomFilter.draw();
    }

    @Override
    public void onSurfaceChanged(int startTime, int endTime, int outPutW, int outPutH, int vWidth, int vHeight) {
        super.onSurfaceChanged(startTime, endTime, outPutW, outPutH, vWidth, vHeight);
        // The image loads only once, so later surface changes reuse it but still recompute scaling
        // for the new output size.
        if (rightTopFilter.getBitmap() == null) {
            Bitmap bitmap = BitmapUtils.loadBitmap(AppConfig.themePath + "/rt" + AppConfig.fileSuffix);
            rightTopFilter.initTexture(bitmap);
        }
        // The right-top corner passes 3 as its last argument, while the other two corners pass 2.
        float[] cube = BackgroundFilter.adjustScalingWithoutSettingCube(rightTopFilter, outPutW, outPutH, rightTopFilter.getBitmap().getWidth(), rightTopFilter.getBitmap().getHeight(), AnimateInfo.ORIENTATION.RIGHT_TOP, 0, 3);
        if (cube != null) {
            // shift every (x, y) vertex pair of the cube
            b_2 indices = e.l(e.m(0, 8), 2);
            // i runs from indices.a() to indices.b() inclusive by indices.c(), and a step of 0
            // ends the loop at once. Because cube[i + 1] is read, the end must stay below the
            // cube's last index.
            for (int i = indices.a(), end = indices.b(), step = indices.c(); step > 0 && i <= end || step < 0 && end <= i; i += step) {
                // The signs differ per corner: right-top gets x -0.1 and y +0.1, right-bottom gets
                // -0.1 and -0.1, left-bottom gets +0.1 and -0.1.
                cube[i] -= 0.1f;
                cube[i + 1] += 0.1f;
            }
            // A null cube skips both the nudge and this call for the corner.
            rightTopFilter.adjustScalingByCube(cube);
        }
        if (rightBottomFilter.getBitmap() == null) {
            Bitmap bitmap = BitmapUtils.loadBitmap(AppConfig.themePath + "/rb" + AppConfig.fileSuffix);
            rightBottomFilter.initTexture(bitmap);
        }
        float[] cube1 = BackgroundFilter.adjustScalingWithoutSettingCube(rightBottomFilter, outPutW, outPutH, rightBottomFilter.getBitmap().getWidth(), rightBottomFilter.getBitmap().getHeight(), AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0, 2);
        if (cube1 != null) {
            b_2 indices = e.l(e.m(0, 8), 2);
            for (int i = indices.a(), end = indices.b(), step = indices.c(); step > 0 && i <= end || step < 0 && end <= i; i += step) {
                cube1[i] -= 0.1f;
                cube1[i + 1] -= 0.1f;
            }
            rightBottomFilter.adjustScalingByCube(cube1);
        }
        if (leftBottomFilter.getBitmap() == null) {
            // Same load-once rule as the other two corners, with the "lb" name.
            Bitmap bitmap = BitmapUtils.loadBitmap(AppConfig.themePath + "/lb" + AppConfig.fileSuffix);
            leftBottomFilter.initTexture(bitmap);
        }
        float[] cube3 = BackgroundFilter.adjustScalingWithoutSettingCube(leftBottomFilter, outPutW, outPutH, leftBottomFilter.getBitmap().getWidth(), leftBottomFilter.getBitmap().getHeight(), AnimateInfo.ORIENTATION.LEFT_BOTTOM, 0, 2);
        if (cube3 != null) {
            b_2 indices = e.l(e.m(0, 8), 2);
            for (int i = indices.a(), end = indices.b(), step = indices.c(); step > 0 && i <= end || step < 0 && end <= i; i += step) {
                cube3[i] += 0.1f;
                cube3[i + 1] -= 0.1f;
            }
            leftBottomFilter.adjustScalingByCube(cube3);
        }
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        // Called once GL resources can be created, after the constructor has built the filters.
        rightTopFilter.create();
        rightBottomFilter.create();
        leftBottomFilter.create();
    }

    @Override
    public List<Class<Sport1Action>> getActionClasses() {
        // Exactly one action class drives this theme.
        return CollectionsKt.listOf(Sport1Action.class);
    }
}
