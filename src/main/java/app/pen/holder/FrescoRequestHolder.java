/*
 * Keeps one lazily built Fresco controller builder and one decode-options object per holder, plus
 * a weak map keyed by view holder, so each row reuses the same settings instead of building them
 * on every bind.
 */
package app.pen.holder;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds the Fresco controller builder and decode options shared by the sticker rows, created
 * lazily on first access and then reused.
 */
public final class FrescoRequestHolder {
    /**
     * Lazy defers building the builder until getControllerBuilder is first called; later calls
     * return the same instance.
     */
    private final Lazy controllerBuilder = LazyKt.lazy(FrescoRequestHolder::createControllerBuilder);

    /**
     * Built on the first getDecodeOptions call, like the controller builder.
     */
    private final Lazy decodeOptions = LazyKt.lazy(FrescoRequestHolder::createDecodeOptions);

    /**
     * Weak keys let view holders be collected once nothing else references them, dropping their
     * entries automatically.
     */
    private final WeakHashMap<RecyclerView.ViewHolder, Object> holderMap = new WeakHashMap<>();

    private static PipelineDraweeControllerBuilder createControllerBuilder() {
        // Animations start as soon as they load, and a failed request keeps the image already
        // shown.
        return Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setRetainImageOnFailure(true);
    }

    private static ImageDecodeOptions createDecodeOptions() {
        // Not forcing a static image lets animated files decode with all their frames.
        return ImageDecodeOptions.newBuilder()
                .setForceStaticImage(false)
                .build();
    }

    public final PipelineDraweeControllerBuilder getControllerBuilder() {
        // The cast is needed because the Lazy field is untyped; the value is the builder made by
        // createControllerBuilder.
        return (PipelineDraweeControllerBuilder) this.controllerBuilder.getValue();
    }

    public final ImageDecodeOptions getDecodeOptions() {
        return (ImageDecodeOptions) this.decodeOptions.getValue();
    }

    public final WeakHashMap<RecyclerView.ViewHolder, Object> getHolderMap() {
        // The live map is returned, not a copy, so callers' puts and removes change this holder's
        // own state.
        return this.holderMap;
    }
}
