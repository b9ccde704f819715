/*
 * Animates two photos as a pair of cards, one on the left and one mirrored on the right, inside
 * the theme's own enter, spring stay, crop and out animations set in the instance initializer.
 * initWidget must run before init, because init sizes and places the leftCard and rightCard layers
 * that initWidget creates. drawWiget then draws both cards each frame, onDestroy releases them
 * after the parent, and wedThemeSpecialDeal shifts the final matrix after the parent's handling.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday18;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import animation.SpringAnimation;

public class BirthdayCardTheme extends TimedThemeAction {

	private ActionLayer leftCard;
	private ActionLayer rightCard;

	public BirthdayCardTheme(int totalMS) {
		super(totalMS, 1200, 2000, 1000, 1200);
		setZView(-2);
	}

	@Override
	public void drawWiget() {
		leftCard.drawFrame();
		rightCard.drawFrame();
	}

	@Override
	public void init(Bitmap bitmap, Bitmap watermark, List<Bitmap> bitmaps, int screenWidth, int screenHeight) {
		super.init(bitmap, screenWidth, screenHeight);
		float scale, x, y;
		// Scale depends only on aspect: 3 in portrait and landscape, 4 on a square screen, and
		// both cards get the same value.
		if (screenWidth < screenHeight) {
			//竖屏
			scale = 3.0f;
		} else if (screenWidth == screenHeight) {
			//正方形
			scale = 4;
		} else {
			//横屏
			scale = 3;
		}

		//主图
		if (screenWidth < screenHeight) {
			x = -0.66f;
			y = 0.77f;
		} else if (screenWidth == screenHeight) {
			x = -0.70f;
			y = 0.70f;
		} else {
			x = -0.7f;
			y = 0.6f;
		}
		// bitmaps must hold at least two entries, index 0 for leftCard and index 1 for rightCard.
		// The two cards share y, and their x values mirror each other, for example -0.66 and 0.66
		// in portrait.
		leftCard.init(bitmaps.get(0), screenWidth, screenHeight);
		leftCard.adjustScaling(screenWidth, screenHeight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(),
				x, y, scale, scale);

		// 副图一
		if (screenWidth < screenHeight) {
			scale = 3.0f;
		} else if (screenWidth == screenHeight) {
			scale = 4;
		} else {
			scale = 3;
		}
		if (screenWidth < screenHeight) {
			x = 0.66f;
			y = 0.77f;
		} else if (screenWidth == screenHeight) {
			x = 0.70f;
			y = 0.70f;
		} else {
			x = 0.7f;
			y = 0.6f;
		}
		rightCard.init(bitmaps.get(1), screenWidth, screenHeight);
		rightCard.adjustScaling(screenWidth, screenHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(),
				x, y, scale, scale);

		//水印不单独处理
	}

	@Override
	public void initWidget() {
		//对象主图
		leftCard = new ActionLayer(totalTime, 1200, 0, 1200, true);
		// The two enter animations differ in the sign of the first bounds value, -1.5 here and 1.5
		// for rightCard, and only rightCard adds withKeepAspect(true).
		leftCard.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(-1.5f, 0, 0, 0).build());
		leftCard.setOutAnimation(new ActionBuilder().build());
		leftCard.setZView(0);
		//对象副图
		rightCard = new ActionLayer(totalTime, 1200, 0, 1200, true);
		rightCard.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withBoundsCopy(1.5f, 0, 0, 0).withKeepAspect(true).build());
		rightCard.setZView(0);
		rightCard.setOutAnimation(new ActionBuilder().build());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		leftCard.onDestroy();
		rightCard.onDestroy();
	}

	@Override
	protected void wedThemeSpecialDeal() {
		super.wedThemeSpecialDeal();
		// Runs after super, so the -0.2 y translation is added on top of whatever the parent has
		// already put into finalMatrix.
		Matrix.translateM(finalMatrix, 0, 0, -0.2f, 0);
	}

	{
		// 弹性静止动画
		this.stayAction = new SpringAnimation(2000, AnimateInfo.STAY.SPRING_Y, -2);
		// 静止动画
		this.nextStayAction = new ActionBuilder(stayDelayFrames).withCropTopLeft(1f, 1.1f).withSpeed(-2).build();
		// 起始动画
		this.enterAnimation = new ActionBuilder(1200).withBoundsCopy(0, -2f, 0, 0).withSpeed(-2).build();
		// 结束动画
		this.outAnimation = new MoveAnimation(new ActionBuilder(1200)
				.withCropTopLeft(1.1f, 1.1f).withBoundsCopy(0, 0, 0, 2f)
				.withSpeed(-2));
	}
}
