/*
 * Bitmap theme that plays one PAG file matched to the project's aspect ratio. The ratio is read
 * from AppConfig on each getPags call. Clips are timed on a 9-clip cycle.
 */
package app.template.preset;

import android.graphics.Bitmap;

import config.AppConfig;
import app.pag.transition.BaseBitmapTheme;
import com.prisario.mediasdk.module.entity.RatioType;

import java.util.List;

import org.libpag.PAGFile;

/**
 * 按项目比例选择对应的 PAG 文件，未设置比例时使用 {@code 11.pag}；不提供位图帧。
 */
public final class RatioGarriVex extends BaseBitmapTheme {

    @Override
    public List<PAGFile> getPags() {
        String suffix;
        // The ratio is read on every call, so a changed ratio takes effect the next time getPags
        // runs.
        RatioType ratio = AppConfig.ratioType;
        if (ratio == null) {
            suffix = "/11.pag";
        } else {
            // Any enum value other than the four listed gets the same 11.pag as a null ratio.
            switch (ratio) {
                case _16_9:
                    suffix = "/169.pag";
                    break;
                case _9_16:
                    suffix = "/916.pag";
                    break;
                case _3_4:
                    suffix = "/34.pag";
                    break;
                case _4_3:
                    suffix = "/43.pag";
                    break;
                default:
                    suffix = "/11.pag";
                    break;
            }
        }
        // For _3_4, the path is resourceDir + "/34.pag".
        return kotlin.collections.CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + suffix));
    }

    @Override
    public List<Bitmap> buildFrames() {
        return null;
    }

    @Override
    public long getDuration(int index) {
        // Indices 0, 9 and 18 get 3400 ms and every other index gets 800; index 10 gives 1, so
        // 800.
        return (index % 9 == 0) ? 3400 : 800;
    }
}
