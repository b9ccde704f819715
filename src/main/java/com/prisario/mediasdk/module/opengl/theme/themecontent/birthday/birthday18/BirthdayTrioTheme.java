/*
 * Lays out three photos: one at x 0 with positive y, and two at negative y, one at negative x and
 * one at positive x. The layer's own enter slide, stay and out slide are set in the constructor.
 * initWidget must create the three child layers before init sizes and places them from bitmaps at
 * indices 0, 1 and 2. drawWiget draws them in that order, onDestroy releases them after the
 * parent, and wedThemeSpecialDeal moves the final matrix down by 0.2 in y after the parent's
 * handling.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday18;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import stay.StayAction;

public class BirthdayTrioTheme extends ActionLayer {
	private ActionLayer firstCard;
	private ActionLayer secondCard;
	private ActionLayer thirdCard;

	public BirthdayTrioTheme(int totalTime) {
		super(totalTime, 1200, 3000, 1200);
		// 静止动画
		(this.stayAction = new StayAction(3000, false, 2f, 0.1f, 1.1f)).setZOffset(-2);
		// 起始动画
		this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(
				2, 0, 0, 0).withSpeed(-2).withCropTopLeft(1.1f, 1.1f));
		// 结束动画
		this.outAnimation = new MoveAnimation(new ActionBuilder(1200)
				.withBoundsCopy(0, 0, -2f, 0f).withSpeed(-2).withCropTopLeft(1.1f, 1.1f));
		setZView(-2);
	}

	@Override
	public void drawWiget() {
		firstCard.drawFrame();
		secondCard.drawFrame();
		thirdCard.drawFrame();
	}

	@Override
	public void init(Bitmap bitmap, Bitmap watermark, List<Bitmap> bitmaps, int screenWidth, int screenHeight) {
		// Calls the three-argument init overload, not this five-argument one, so the call does not
		// recurse.
		init(bitmap, screenWidth, screenHeight);
		float scale, x, y;
		// The first image always sits at x 0; its scale is 1.5 in portrait, 2 on a square screen
		// and 3 in landscape.
		if (screenWidth < screenHeight) {
			//竖屏
			scale = 1.5f;
			x = 0;
		} else if (screenWidth == screenHeight) {
			//正方形 居中
			scale = 2;
			x = 0;
		} else {
			scale = 3;
			x = 0;
		}

		//主图
		if (screenWidth < screenHeight) {
			y = 0.85f;
		} else if (screenWidth == screenHeight) {
			y = 0.75f;
		} else {
			y = 0.75f;
		}
		firstCard.init(bitmaps.get(0), screenWidth, screenHeight);
		firstCard.adjustScaling(screenWidth, screenHeight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(),
				x, y, scale, scale);

		// 副图一
		if (screenWidth < screenHeight) {
			scale = 6f;
		} else if (screenWidth == screenHeight) {
			scale = 7;
		} else {
			scale = 6;
		}
		if (screenWidth < screenHeight) {
			x = -0.90f;
			y = -1f;
		} else if (screenWidth == screenHeight) {
			x = -0.85f;
			y = -0.85f;
		} else {
			x = -0.8f;
			y = -0.6f;
		}
		secondCard.init(bitmaps.get(1), screenWidth, screenHeight);
		secondCard.adjustScaling(screenWidth, screenHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(),
				x, y, scale, scale);

		// 副图二
		if (screenWidth < screenHeight) {
			scale = 5f;
		} else if (screenWidth == screenHeight) {
			scale = 6;
		} else {
			scale = 5;
		}
		if (screenWidth < screenHeight) {
			x = 0.85f;
			y = -0.90f;
		} else if (screenWidth == screenHeight) {
			x = 0.85f;
			y = -0.80f;
		} else {
			x = 0.7f;
			y = -0.6f;
		}
		thirdCard.init(bitmaps.get(2), screenWidth, screenHeight);
		thirdCard.adjustScaling(screenWidth, screenHeight, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(),
				x, y, scale, scale);
		//水印不单独处理
	}

	@Override
	public void initWidget() {
		//对象主图
		firstCard = new ActionLayer(totalTime, 1200, 1200, 1200);
		// Only the first image has a nonzero enter speed, a bounds offset and its own depth of
		// -2.5; the two side images enter with an anchor of (0, 1).
		firstCard.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withBoundsCopy(0, 1, 0, 0).build());
		firstCard.setZView(-2.5f);
		// Each child's out animation is built from ActionBuilder(0) with speed 0.
		firstCard.setOutAnimation(new ActionBuilder(0).withSpeed(0).build());
		//对象副图一
		secondCard = new ActionLayer(totalTime, 1200, 0, 1200);
		secondCard.setEnterAnimation(new ActionBuilder(1200).withAnchor(0f, 1f).build());
		secondCard.setOutAnimation(new ActionBuilder(0).withSpeed(0).build());
		//对象副图二
		thirdCard = new ActionLayer(totalTime, 1200, 0, 1200);
		thirdCard.setEnterAnimation(new ActionBuilder(1200).withAnchor(0f, 1f).build());
		thirdCard.setOutAnimation(new ActionBuilder(0).withSpeed(0).build());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		firstCard.onDestroy();
		secondCard.onDestroy();
		thirdCard.onDestroy();
	}

	@Override
	protected void wedThemeSpecialDeal() {
		super.wedThemeSpecialDeal();
		Matrix.translateM(finalMatrix, 0, 0f, -0.2f, 0);
	}
}
