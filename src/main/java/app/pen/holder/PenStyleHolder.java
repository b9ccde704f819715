package app.pen.holder;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

import app.pen.brush.BrushStyle;
import app.pen.brush.BrushStyles;
import app.pen.shape.ShapeStyle;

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

    private static BrushStyle createPenStyle() {
        return BrushStyles.create()
                .simulatePressure(true)
                .penMode(true);
    }

    private static ShapeStyle createShapeStyle() {
        return ShapeStyle.builder()
                .scalableStrokeWidth(false)
                .build();
    }

    public final BrushStyle getPenStyle() {
        return (BrushStyle) this.penStyle.getValue();
    }

    public final ShapeStyle getShapeStyle() {
        return (ShapeStyle) this.shapeStyle.getValue();
    }

    public final WeakHashMap<RecyclerView.ViewHolder, Object> getHolderMap() {
        return this.holderMap;
    }
}
