/*
 * Renders a template animation driven by CloudStayTheme and draws a cloud image effect, anchored
 * to the bottom, over every frame. The effect is built lazily on the first media load, laid out
 * again on surface changes, and released on destroy.
 */
package app.theme.cloud;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.theme.action.VideoEditorUtils;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import config.AppConfig;
import template.TemplateRenderer;

public class CloudThemeRenderer extends TemplateRenderer {

	Bitmap cloudBitmap;

	VideoEditorUtils cloudEffect = null;

	public CloudThemeRenderer() {
		super(CloudStayTheme.class);
	}

	@Override
	public void loadMedia(MediaRenderer mMediaRenderer, MediaItem item, int time) {
		super.loadMedia(mMediaRenderer, item, time);
		// The effect is built only on the first loadMedia, from a bitmap file in the resource
		// directory sized to the current view; later loads reuse it.
		if (cloudEffect == null) {
			cloudEffect = new VideoEditorUtils();
			cloudBitmap = BitmapUtils.decodeFile(AppConfig.resourceDir + "/wedding16_cloud" + AppConfig.resourceSuffix);
			cloudEffect.initBitmap(cloudBitmap, viewWidth, viewHeight, ORIENTATION.BOTTOM);
			cloudEffect.updateLayout(viewWidth, viewHeight, ORIENTATION.BOTTOM);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the effect lets a later loadMedia build it again. The bitmap is recycled only
		// after the effect that uses it is destroyed.
		if (cloudEffect != null) {
			cloudEffect.onDestroy();
			cloudEffect = null;
			cloudBitmap.recycle();
		}
	}

	@Override
	public void onDrawFrame() {
		// The cloud is drawn after the base frame, so it is composited over it.
		super.onDrawFrame();
		if (cloudEffect != null) {
			cloudEffect.draw();
		}
	}

	@Override
	public void onSurfaceChanged(int oriw, int orih, int w, int h, int scalex, int scaley) {
		super.onSurfaceChanged(oriw, orih, w, h, scalex, scaley);
		if (cloudEffect != null) {
			// Layout follows the new surface size w by h rather than the original size.
			cloudEffect.updateLayout(w, h, ORIENTATION.BOTTOM);
		}
	}

}
