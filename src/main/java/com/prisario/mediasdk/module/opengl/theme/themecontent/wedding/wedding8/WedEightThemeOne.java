/*
 * Builds a wedding slide that shows a single photo with no motion. Both the outer layer and the
 * photo layer enter over 1000 ms and stay for the rest of the duration, changing only their
 * visibility. init scales the photo from the first bitmap, and each drawWiget runs preDrawTask
 * before it draws the photo.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.wedding.wedding8;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

public class WedEightThemeOne extends ActionLayer {




    private ActionLayer photoAction;

    /**
     * Starts as null, and drawWiget runs it with no check, so it has to be assigned before the
     * first frame.
     */
    Runnable preDrawTask = null;

    @Keep
    public WedEightThemeOne(int duration, int mirror, int transition) {
        // The 1000 ms enter plus the duration-minus-1000 stay fill the whole duration. For
        // example, 4000 splits into 1000 and 3000.
        super(duration, 1000, duration - 1000, 1200);
        //单元动作效果定义
        stayAction = new ActionBuilder(duration - 1000).withVisible(true).build();
        enterAnimation = new ActionBuilder(1000).withVisible(true).build();

        isNoZaxis = true;
        setZView(0);
        //创建点动作并初始化动画相关参数
        photoAction = new ActionLayer(duration, 1000, duration - 1000, 1000, true);
        photoAction.setZView(0);
    }

    @Override
    public void drawWiget() {
        preDrawTask.run();


        photoAction.drawFrame();

    }


    @Override
    public void init(Bitmap bitmapBack, Bitmap bitmapMaskResource, List<Bitmap> bitmap2, int surfaceWidth, int surfaceHeight) {
        super.init(bitmapBack, bitmapMaskResource, bitmap2, surfaceWidth, surfaceHeight);

        photoAction.init(bitmap2.get(0), surfaceWidth, surfaceHeight);
        // Only bitmap2.get(0) is used here, so an empty list throws.
        photoAction.applyScale(surfaceWidth,surfaceHeight,0,0,1.1612903f);

    }

    @Override
    protected void onDraw() {
        super.onDraw();



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //动画销毁
        photoAction.onDestroy();

    }


}
