/*
 * Wraps a GPUImage and, at construction, picks one of two outputs: a GLSurfaceView that draws on
 * request, or an ImageView fallback that shows a CPU-filtered copy. Setters update the GPUImage
 * and then call requestRender, which either wakes the GL thread for a single frame or filters the
 * picture at once on the calling thread. The UI thread and the GL thread share the imageChanged
 * flag, the clear color fields and the Filter object, which both paths lock while they use it.
 * onMeasure shrinks the view to the aspect ratio given by setRatio.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.render.GlHelper;
import filter.Filter;
import filter.GPUImage;

/**
 * Shows a bitmap through a filter, kept at the bitmap's aspect ratio. With GL it draws on a
 * GLSurfaceView; on a host without GL it shows the filter's CPU result in an ImageView.
 */
public class GPUImageView extends FrameLayout {

    /** Longest side of the picture the CPU preview filters. */
    private static final int PREVIEW_MAX_SIDE = 720;
    /**
     * Four x,y corners in clip space that span the whole surface; TEXTURE_COORD pairs each of
     * them, in the same order, with a texture corner, so (-1, 1) gets (0, 0).
     */
    private static final float[] SCREEN_CUBE = {-1, 1, -1, -1, 1, 1, 1, -1};
    private static final float[] TEXTURE_COORD = {0, 0, 0, 1, 1, 0, 1, 1};

    private final GPUImage gpuImage;
    private GLSurfaceView surfaceView;
    private ImageView imageView;
    /**
     * Zero or negative means no ratio is set and onMeasure falls back to FrameLayout measuring.
     */
    private float ratio;
    private float clearRed, clearGreen, clearBlue;
    /**
     * Cached, possibly downscaled copy filtered by the CPU path; setImage clears it so it is
     * rebuilt from the new bitmap.
     */
    private Bitmap previewSource;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
        if (GlHelper.isGlAvailable()) {
            surfaceView = new GLSurfaceView(context);
            surfaceView.setEGLContextClientVersion(2);
            surfaceView.setRenderer(new FilterRenderer());
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // The largest box of the bitmap's ratio that fits the space given.
            if (width / ratio <= height || height == 0) {
                height = Math.round(width / ratio);
            } else {
                width = Math.round(height * ratio);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Width divided by height of the picture. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setClearColor(float red, float green, float blue) {
        clearRed = red;
        clearGreen = green;
        clearBlue = blue;
        if (imageView != null) {
            // Without GL, the ImageView background stands in for the GL clear color; the float
            // components are in the 0 to 1 range, as for glClearColor.
            imageView.setBackgroundColor(Color.rgb(red, green, blue));
        }
        // In the CPU path this runs the whole filter again, not only a background change.
        requestRender();
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
        previewSource = null;
        // Set after the GPUImage holds the new bitmap, so the GL thread uploads a fresh texture on
        // its next frame.
        imageChanged = true;
        requestRender();
    }

    public void setFilter(Filter filter) {
        gpuImage.setFilter(filter);
        requestRender();
    }

    public Filter getFilter() {
        return gpuImage.getFilter();
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    /** Draws the picture again, after a filter's settings changed. */
    public void requestRender() {
        // The GL path draws later on the GL thread; the CPU path filters synchronously here, so
        // each call costs one full filter pass.
        if (surfaceView != null) {
            surfaceView.requestRender();
        } else {
            renderPreview();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Visibility is also set on the child GL surface, not left to the parent alone.
        if (surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }
    }

    private void renderPreview() {
        Bitmap image = gpuImage.getImage();
        if (image == null || imageView == null) {
            return;
        }
        if (previewSource == null) {
            // For 4000 x 3000 the scale is 720 / 4000 = 0.18, giving 720 x 540; Math.max(1, ...)
            // keeps a thin side from rounding to 0, as 10000 x 1 gives 720 x 1.
            int longest = Math.max(image.getWidth(), image.getHeight());
            if (longest > PREVIEW_MAX_SIDE) {
                float scale = PREVIEW_MAX_SIDE / (float) longest;
                previewSource = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                        Math.max(1, Math.round(image.getHeight() * scale)), true);
            } else {
                previewSource = image;
            }
        }
        Filter filter = gpuImage.getFilter();
        // Same lock as onDrawFrame, so a CPU render and a GL draw never use the filter at the same
        // time.
        synchronized (filter) {
            imageView.setImageBitmap(GPUImage.renderOnCpu(previewSource, filter));
        }
    }

    private volatile boolean imageChanged;

    /**
     * Runs on the GL thread and owns the texture and the record of which filters were set up in
     * the current EGL context.
     */
    private class FilterRenderer implements GLSurfaceView.Renderer {
        private final FloatBuffer cube = buffer(SCREEN_CUBE);
        private final FloatBuffer textureCoord = buffer(TEXTURE_COORD);
        private int texture = GlHelper.NO_TEXTURE;
        private int width;
        private int height;
        private Filter drawnFilter;
        /**
         * Filters that ran init() in the current context; isInitialized() alone may date from an
         * earlier context, so membership here is the real test. Weak keys keep this set from
         * holding filters the rest of the app has dropped.
         */
        private final Set<Filter> contextFilters = Collections.newSetFromMap(new WeakHashMap<Filter, Boolean>());

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // A new surface comes with a new EGL context, where the old texture id and filter
            // setup no longer exist, so they are forgotten instead of deleted.
            texture = GlHelper.NO_TEXTURE;
            drawnFilter = null;
            contextFilters.clear();
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            this.width = width;
            this.height = height;
            GLES20.glViewport(0, 0, width, height);
            // Only the filter drawn last is resized here; another filter gets the size when it is
            // next drawn.
            if (drawnFilter != null) {
                drawnFilter.setInputSize(width, height);
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClearColor(clearRed, clearGreen, clearBlue, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // The flag is consumed before the null-image check, so a texture upload is requested
            // only once per setImage.
            boolean changed = imageChanged;
            if (changed) {
                imageChanged = false;
            }
            Bitmap image = gpuImage.getImage();
            if (image == null || image.isRecycled()) {
                return;
            }
            // Uploads on the first frame or after a new image; the old texture is deleted first so
            // every image change does not leave one texture behind.
            if (texture == GlHelper.NO_TEXTURE || changed) {
                if (texture != GlHelper.NO_TEXTURE) {
                    GLES20.glDeleteTextures(1, new int[]{texture}, 0);
                }
                texture = GlHelper.loadTexture(image, GlHelper.NO_TEXTURE);
            }
            Filter filter = gpuImage.getFilter();
            synchronized (filter) {
                // Initialises a filter that was never set up, or set up only in an earlier
                // context, and records it for this one.
                if (!filter.isInitialized() || !contextFilters.contains(filter)) {
                    filter.init();
                    filter.setInputSize(width, height);
                    contextFilters.add(filter);
                } else if (filter != drawnFilter) {
                    filter.setInputSize(width, height);
                }
                drawnFilter = filter;
                GLES20.glViewport(0, 0, width, height);
                filter.onDraw(texture, cube, textureCoord);
            }
        }
    }

    private static FloatBuffer buffer(float[] data) {
        // Direct buffer in native byte order, 4 bytes per float, as GL vertex arrays need;
        // position is reset to 0 so reads start at the first value.
        FloatBuffer b = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(data).position(0);
        return b;
    }
}
