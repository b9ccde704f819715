/*
 * PAG theme that always loads the 9:16 file, whatever the ratio, and pairs it with a nine-step
 * duration cycle and a fixed transition. It keeps the fill behaviour it inherits from
 * BitmapThemeBase.
 */
package app.template3;

import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import org.libpag.PAGFile;

import config.AppConfig;
import app.pag.transition.BitmapThemeBase;

// 表情
public class EmojiPagEffect extends BitmapThemeBase {
    @Override
    public List<PAGFile> getPags() {
        String dir = AppConfig.resourceDir;
        String file = "/916";
        // The path is built as resourceDir + "/916" + ".pag", and AppConfig.ratioType is never
        // read.
        PAGFile pagFile = PAGFile.Load(dir + file + ".pag");
        return kotlin.collections.CollectionsKt.listOf(pagFile);
    }

    @Override
    public long getDuration(int index) {
        // Index 0 of each nine gives 2866, index 8 gives 754*3 = 2262, and indexes 1 to 7 give
        // 950*3 = 2850; for example, 9 % 9 = 0 gives 2866.
        int index9 = index % 9;
        if (index9 == 0) {
            return 2866L;
        }
        if (index9 != 8) {
            return 950L * 3;
        }
        return 754L * 3;
    }

    @Override
    public TransitionFilter getTransition(int index) {
        return TransitionFilters.createFilter(TransitionType.PAG_INTEREST_EMOJI2);
    }
}
