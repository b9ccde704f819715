package animated.frames;

import android.graphics.Bitmap;

import java.util.List;

import preview.PreviewImage;
import refs.Ref;

/** Builder class for {@link AnimatedImageResult}. */
public class AnimatedImageResultBuilder {
    private final FrameInfoSource frameSource;
    private int loopCount;

    private Ref<Bitmap> firstFrame;
    private List<Ref<Bitmap>> frameBitmaps;

    private String debugTag;

    /**
     * Package-private; callers go through AnimatedImageResult.builder.
     */
    AnimatedImageResultBuilder(FrameInfoSource source) {
        this.frameSource = source;
    }

    /**
     * Creates an image result and then releases the references held by this builder.
     */
    public AnimatedImageResult build() {
        // The finally block runs even when the constructor throws, so the builder's own references
        // are never left open.
        try {
            return new AnimatedImageResult(this);
        } finally {
            Ref.close(firstFrame);
            this.firstFrame = null;
            Ref.closeAll(frameBitmaps);
            this.frameBitmaps = null;
        }
    }

    public PreviewImage getPreview() {
        return null;
    }

    public List<Ref<Bitmap>> getFrameBitmaps() {
        // Returns a fresh copy each call; whoever calls this owns the copies and must close them.
        return Ref.copyAll(frameBitmaps);
    }

    public int getLoopCount() {
        return loopCount;
    }

    public FrameInfoSource getTag() {
        return frameSource;
    }

    public Ref<Bitmap> getFirstFrame() {
        // Returns a new reference; the caller owns it and must close it.
        return Ref.copy(firstFrame);
    }

    public String getTagName() {
        return debugTag;
    }

    public AnimatedImageResultBuilder setPreview(PreviewImage previewBitmap) {
        // Ignores the preview and keeps no reference to it.
        return this;
    }

    /**
     * Sets the first image; the builder keeps its own copy of the reference.
     */
    public AnimatedImageResultBuilder setFirstFrame(Ref<Bitmap> first) {
        // A later call replaces the earlier copy without closing it.
        this.firstFrame = Ref.copy(first);
        return this;
    }

    /**
     * Sets frame bitmaps; the builder keeps its own copies of the references.
     */
    public AnimatedImageResultBuilder setFrameBitmaps(List<Ref<Bitmap>> frameBitmaps) {
        // A later call replaces the earlier copies without closing them.
        this.frameBitmaps = Ref.copyAll(frameBitmaps);
        return this;
    }

    public AnimatedImageResultBuilder setLoopCount(int loopCount) {
        this.loopCount = loopCount;
        return this;
    }


    /**
     * Sets application specific tag to be associated with this image result.
     */
    public AnimatedImageResultBuilder setTag(String tag) {
        this.debugTag = tag;
        return this;
    }
}
