/*
 * Defines a bitmap theme from three parts: a single path group, eleven frames loaded from the
 * theme directory, and a duration table. The duration table repeats with the period returned by
 * getCount, so getDuration and getCount must be changed together.
 */
package app.template;

import android.graphics.Bitmap;

import config.AppConfig;
import app.pag.transition.BaseBitmapTheme;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.RatioType;

import java.util.Arrays;
import java.util.List;

public class HuaTemplate extends BaseBitmapTheme {

    @Override
    public String[][] getPaths(RatioType ratioType) {
        // The ratio argument is ignored, so every aspect ratio gets the same single group holding
        // one path.
        return new String[][]{{"/hua"}};
    }

    @Override
    public List<Bitmap> buildFrames() {
        // Loads eleven frames in this fixed order. File 2 appears three times and files 1, 4 and 6
        // appear twice each, and each appearance is its own loadBitmap call.
        return Arrays.asList(
                BitmapUtils.loadBitmap(AppConfig.themePath + "/1"),
                BitmapUtils.loadBitmap(AppConfig.themePath + "/2"),
                BitmapUtils.loadBitmap(AppConfig.themePath + "/4"),
                BitmapUtils.loadBitmap(AppConfig.themePath + "/3"),
                BitmapUtils.loadBitmap(AppConfig.themePath + "/6"),
                BitmapUtils.loadBitmap(AppConfig.themePath + "/2"),
                BitmapUtils.loadBitmap(AppConfig.themePath + "/5"),
                BitmapUtils.loadBitmap(AppConfig.themePath + "/4"),
                BitmapUtils.loadBitmap(AppConfig.themePath + "/6"),
                BitmapUtils.loadBitmap(AppConfig.themePath + "/1"),
                BitmapUtils.loadBitmap(AppConfig.themePath + "/2")
        );
    }

    // 슬롯별 duration, getCount() 주기로 반복.
    @Override
    public long getDuration(int alt) {
        // Slots 0, 4 to 6 and 18 to 25 fall to the default of 600. For example, alt 44 gives 44 %
        // 30 = 14, so 1200.
        switch (alt % getCount()) {
            case 1:   return 400;
            case 2:   return 1200;
            case 3:   return 1200;
            case 7:   return 400;
            case 8:   return 400;
            case 9:   return 400;
            case 10:  return 400;
            case 11:  return 400;
            case 12:  return 400;
            case 13:  return 800;
            case 14:  return 1200;
            case 15:  return 1200;
            case 16:  return 1200;
            case 17:  return 800;
            case 26:  return 800;
            case 27:  return 1200;
            case 28:  return 1500;
            case 29:  return 2000;
            default: return 600;
        }
    }

    @Override
    public int getCount() {
        // Sets the period that getDuration reduces its argument by. Changing it moves which slots
        // reach the table entries.
        return 30;
    }
}
