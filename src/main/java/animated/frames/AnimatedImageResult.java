/*
 * Holds the frame source of a decoded animated image, with optional bitmap references for the
 * first frame and for every frame, a loop count and a tag. of wraps just a source, while the
 * builder path takes copies of the builder's references. release closes whatever references this
 * result still holds.
 */
package animated.frames;

import android.graphics.Bitmap;

import java.util.List;

import preview.PreviewImage;
import refs.Ref;
import util.Checks;

/** Animated image result holding the frame source and bitmap references. */
public class AnimatedImageResult {

  private Ref<Bitmap> firstFrame;

  private List<Ref<Bitmap>> frameBitmaps;
  private final FrameInfoSource frameSource;
  private final int loopCount;
  private String debugTag;

  public static AnimatedImageResult of(FrameInfoSource calculator) {
    return new AnimatedImageResult(calculator);
  }

  /** Creates a new image result builder. */
  public static AnimatedImageResultBuilder builder(FrameInfoSource calculator) {
    return new AnimatedImageResultBuilder(calculator);
  }

  /**
   * The builder's getters return copies, so this result owns references separate from the
   * builder's own, which build closes right after.
   */
  AnimatedImageResult(AnimatedImageResultBuilder builder) {
    this.frameSource = Checks.checkNotNull(builder.getTag());
    this.loopCount = builder.getLoopCount();
    this.firstFrame = builder.getFirstFrame();
    this.frameBitmaps = builder.getFrameBitmaps();
    builder.getPreview();
    this.debugTag = builder.getTagName();
  }

  /**
   * Used by of: no bitmaps, no tag and a loop count of 0.
   */
  private AnimatedImageResult(FrameInfoSource frameSource) {
    this.frameSource = Checks.checkNotNull(frameSource);
    this.loopCount = 0;
  }

  /**
   * Releases the held bitmap references; they can no longer be accessed afterwards.
   */
  public synchronized void release() {
    Ref.close(firstFrame);
    firstFrame = null;
    Ref.closeAll(frameBitmaps);
    frameBitmaps = null;
  }

  public PreviewImage getPreview() {
    return null;
  }

  public FrameInfoSource getSource() {
    return frameSource;
  }

  public String getTag() {
    return debugTag;
  }
}
