/*
 * Supplies a three-frame bitmap set loaded from the configured resource directory, in this list
 * order: left balloon, right balloon, then title.
 */
package app.template.preset;

import android.graphics.Bitmap;

import config.AppConfig;
import app.dynamic.TwelveFrameSet;
import com.prisario.mediasdk.common.utils.BitmapUtils;

import java.util.List;

/** 气球短图（位图路线）：左右气球 + 标题 */
public final class BalloonBitmapTemplate extends TwelveFrameSet {

    @Override
    public List<Bitmap> buildFrames() {
        // Each path is resourceDir plus a fixed name with no file extension.
        return kotlin.collections.CollectionsKt.listOf(new Bitmap[]{
                BitmapUtils.loadBitmap(AppConfig.resourceDir + "/newyear1_balloon_l"),
                BitmapUtils.loadBitmap(AppConfig.resourceDir + "/newyear1_balloon_r"),
                BitmapUtils.loadBitmap(AppConfig.resourceDir + "/newyear1_title")
        });
    }
}
