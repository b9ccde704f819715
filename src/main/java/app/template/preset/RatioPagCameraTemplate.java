/*
 * Transition theme that loads one PAG file matched to AppConfig's current ratio and times clips on
 * a 12-clip cycle. fill refills a caller's list with that file. Because fill calls getPags, the
 * ratio is read again on each refill. Every clip uses the same camera transition.
 */
package app.template.preset;

import config.AppConfig;
import app.pag.transition.BitmapThemeBase;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import org.libpag.PAGFile;

/**
 * 按项目比例选择对应的 PAG 文件，未设置比例时使用 {@code 11.pag}；
 * 转场固定为 {@code PAG_INTEREST_CAMERA2}。
 */
public final class RatioPagCameraTemplate extends BitmapThemeBase {

    @Override
    public List<PAGFile> getPags() {
        String suffix;
        // A null ratio and any value outside the four cases both map to 11.pag; _4_3 yields
        // resourceDir + "/43.pag".
        RatioType ratio = AppConfig.ratioType;
        if (ratio == null) {
            suffix = "/11.pag";
        } else {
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
        return kotlin.collections.CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + suffix));
    }

    @Override
    public void fill(List<PAGFile> pags) {
        // Null is ignored; clearing first keeps each fill down to the single entry getPags
        // returns.
        if (pags != null) {
            pags.clear();
        }
        if (pags != null) {
            pags.addAll(getPags());
        }
    }

    @Override
    public long getDuration(int index) {
        // Index 12 gives 0, so 2033 ms; index 23 gives 11, so 3558 ms; index 5 gets 3550.
        switch (index % 12) {
            case 11: return 3558;
            case 0:  return 2033;
            default: return 3550;
        }
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The index is ignored, so every clip gets the PAG_INTEREST_CAMERA2 type.
        return TransitionFilters.createFilter(TransitionType.PAG_INTEREST_CAMERA2);
    }
}
