/*
 * Supplies drag rules for a trim list. When a drag starts, it registers itself through
 * ItemDragUtil, and for each position it asks a static VideoTrimActivity check whether that item
 * may be dragged.
 */
package app.trim;

import com.prisario.videoeditor.activity.videotrim.VideoTrimActivity;
import com.welmerix.common.view.recycler.drag.ItemDragHelperCallback;
import com.prisario.videoeditor.view.recyclerview.ItemDragUtil;

/**
 * 裁剪列表的拖拽回调，由 VideoTrimActivity 判断指定位置是否可拖拽。
 */
public final class TrimDragCallback implements ItemDragHelperCallback.DragCallbacks
{
    @Override
    public void onItemDragStarted()
    {
        ItemDragUtil.setupDragCallback(this);
    }

    @Override
    public final boolean canDragPosition(int position)
    {
        return VideoTrimActivity.isItemDraggable(position);
    }
}
