/*
 * Gives no-op defaults for the layer callbacks so a subclass overrides only what it needs. The
 * edit and touch callbacks throw instead.
 */
package photo.editor.overlay;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import layer.BaseLayer;
import sticker.OnStickerOperationListener;

public class LayerListener implements OnStickerOperationListener
{
    public void onLayerTap (@NonNull BaseLayer layer){}

    public void onLayerSelectionChanged (@NonNull BaseLayer layer, boolean selected){}

    public void onLayerDragStart (@NonNull BaseLayer layer){}

    public void onLayerDrag (@NonNull BaseLayer layer){}

    public void onLayerDragEnd (@NonNull BaseLayer layer){}

    public void onLayerScale (@NonNull BaseLayer layer){}

    public void onLayerRotate (@NonNull BaseLayer layer){}

    public void onLayerEdit (@NonNull BaseLayer layer){
        // throw null raises a NullPointerException, so a call that reaches this default fails
        // instead of doing nothing, and the same holds for onLayerTouch.
        throw null;
    }

    public void onLayerTouch(MotionEvent event) {
        throw null;
    }
}
