/*
 * Builds a cube-cut transition from one parent layer and four child ActionLayer faces, all created
 * with the same 1200/2500/1200 timing as the parent. The constructor sets each face's enter and
 * out animations. init sizes each face from the surface's aspect ratio and texture, drawLast draws
 * the faces, and onDestroy releases them. The faces receive their bitmaps only in init, so init
 * must run before drawing.
 */
package app.birthday2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;

import java.util.List;

/**
 * 3D正方体切割
 */
public class CubeTransition extends ActionLayer
{
	/**
	 * Child layers owned by this class, which draws, sizes and destroys each one itself.
	 */
	private ActionLayer frontFace, sideFace, backFace, bottomFace;

	public CubeTransition(int totalTime, boolean isNoZaxis)
	{
		// These durations match the enter/out length of 1200 and the stay length of 2500 used just
		// below.
		super(totalTime, 1200, 2500, 1200);
		stayAction = new StayAction(2500, true, 3f, 0.1f, 1.0f);
		outAnimation = new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withVisible(true).build();
		this.isNoZaxis = isNoZaxis;
		setZView(0);

		// All four faces share this setup; only the withRange values that follow differ, and only
		// the bottom face uses negative ones.
		frontFace = new ActionLayer(totalTime, 1200, 2500, 1200, true);
		frontFace.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01F, 1.0f).withVisible(true).withSpeed(0f).build());
		frontFace.getEnterAnimation().withRange(true, 0.65f, 0.9f);
		frontFace.setOutAnimation(new ActionBuilder().build());
		frontFace.setZView(0);

		sideFace = new ActionLayer(totalTime, 1200, 2500, 1200, true);
		sideFace.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01F, 1.0f).withVisible(true).withSpeed(0f).build());
		sideFace.getEnterAnimation().withRange(true, 0.85f, 0.8f);
		sideFace.setOutAnimation(new ActionBuilder().build());
		sideFace.setZView(0);

		backFace = new ActionLayer(totalTime, 1200, 2500, 1200, true);
		backFace.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01F, 1.0f).withVisible(true).withSpeed(0f).build());
		backFace.getEnterAnimation().withRange(true, 0.85f, 0.6f);
		backFace.setOutAnimation(new ActionBuilder().build());
		backFace.setZView(0);

		bottomFace = new ActionLayer(totalTime, 1200, 2500, 1200, true);
		bottomFace.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01F, 1.0f).withVisible(true).withSpeed(0f).build());
		bottomFace.getEnterAnimation().withRange(true, -1f, -0.8f);
		// Unlike the other faces, the bottom face's out animation sets an anchor of (1, 0).
		bottomFace.setOutAnimation(new ActionBuilder().withAnchor(1f, 0).build());
		bottomFace.setZView(0);
	}

	@Override
	public float[] getPos()
	{
		return cube;
	}

	@Override
	public void drawLast()
	{
		// Faces are drawn in the fixed order front, side, back, bottom, so reordering changes
		// which one is drawn last.
		frontFace.drawFrame();
		sideFace.drawFrame();
		backFace.drawFrame();
		bottomFace.drawFrame();
	}

	@Override
	public void init(Bitmap bgm, Bitmap bgs, List<Bitmap> textureList, int mSurfaceWidth, int mSurfaceHeight)
	{
		super.init(bgm, bgs, textureList, mSurfaceWidth, mSurfaceHeight);
		float scale;
		// Portrait and landscape both give 5 and only a square surface gives 6; for example,
		// 1080x1920 gives 5 and 1080x1080 gives 6.
		if (mSurfaceWidth < mSurfaceHeight)
			scale = 5;
		else if (mSurfaceWidth == mSurfaceHeight)
			scale = 6;
		else
			scale = 5;

		float scaleX, scaleY;
		// scaleX and scaleY are reassigned before each adjustScaling call, so moving a call
		// changes the values it gets. For the front face, 1080x1920 gives (0.65, 0.9) and a
		// landscape surface gives (0.72, 0.85).
		scaleX = mSurfaceWidth < mSurfaceHeight ? 0.65f : mSurfaceWidth == mSurfaceHeight ? 0.65f : 0.72f;
		scaleY = mSurfaceWidth < mSurfaceHeight ? 0.9f : 0.85f;
		frontFace.init(textureList.get(0), mSurfaceWidth, mSurfaceHeight);
		frontFace.adjustScaling(mSurfaceWidth, mSurfaceHeight, textureList.get(0).getWidth(), textureList.get(0).getHeight(), scaleX, scaleY, scale, scale);

		scaleY = mSurfaceWidth < mSurfaceHeight ? 0.8f : 0.7f;
		sideFace.init(textureList.get(0), mSurfaceWidth, mSurfaceHeight);
		sideFace.adjustScaling(mSurfaceWidth, mSurfaceHeight, textureList.get(0).getWidth(), textureList.get(0).getHeight(), 0.85f, scaleY, scale, scale);

		scaleY = mSurfaceWidth < mSurfaceHeight ? 0.65f : mSurfaceWidth == mSurfaceHeight ? 0.45f : 0.4f;
		backFace.init(textureList.get(0), mSurfaceWidth, mSurfaceHeight);
		backFace.adjustScaling(mSurfaceWidth, mSurfaceHeight, textureList.get(0).getWidth(), textureList.get(0).getHeight(), 0.85f, scaleY, scale, scale);

		// Only the bottom face uses the second texture, so textureList needs at least two bitmaps
		// or get(1) throws.
		bottomFace.init(textureList.get(1), mSurfaceWidth, mSurfaceHeight);
		// Both branches give 4, and every bottom-face factor below is negative, for example (-0.8,
		// -0.8) in portrait.
		scale = mSurfaceWidth < mSurfaceHeight ? 4 : 4;
		scaleX = mSurfaceWidth < mSurfaceHeight ? -0.8f : mSurfaceWidth == mSurfaceHeight ? -0.8f : -0.85f;
		scaleY = mSurfaceWidth < mSurfaceHeight ? -0.8f : -0.7f;
		bottomFace.adjustScaling(mSurfaceWidth, mSurfaceHeight, textureList.get(1).getWidth(), textureList.get(1).getHeight(), scaleX, scaleY, scale, scale);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		frontFace.onDestroy();
		sideFace.onDestroy();
		backFace.onDestroy();
		bottomFace.onDestroy();
	}
}
