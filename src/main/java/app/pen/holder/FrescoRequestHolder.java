package app.pen.holder;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds per-owner pen and shape styles, created lazily on first access and then reused.
 */
public final class PenStyleHolder {
    /**
     * Lazy defers building the style until getPenStyle is first called; later calls return the
     * same instance.
     */
    private final Lazy penStyle = LazyKt.lazy(PenStyleHolder::createPenStyle);

    private final Lazy shapeStyle = LazyKt.lazy(PenStyleHolder::createShapeStyle);

    /**
     * Weak keys let view holders be collected once nothing else references them, dropping their
     * entries automatically.
     */
    private final WeakHashMap<RecyclerView.ViewHolder, Object> holderMap = new WeakHashMap<>();

    private static PipelineDraweeControllerBuilder createPenStyle() {
        return Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setRetainImageOnFailure(true);
    }

    private static ImageDecodeOptions createShapeStyle() {
        return ImageDecodeOptions.newBuilder()
                .setForceStaticImage(false)
                .build();
    }

    public final PipelineDraweeControllerBuilder getPenStyle() {
        return (PipelineDraweeControllerBuilder) this.penStyle.getValue();
    }

    public final ImageDecodeOptions getShapeStyle() {
        return (ImageDecodeOptions) this.shapeStyle.getValue();
    }

    public final WeakHashMap<RecyclerView.ViewHolder, Object> getHolderMap() {
        return this.holderMap;
    }
}
