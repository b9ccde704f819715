/*
 * Shows the StitchView's photos as a horizontal thumbnail list, with one extra add cell after the
 * last photo. The adapter holds its own copy of the photos, which refresh fills from the stitch
 * view. Each drag step swaps two photos in that copy and then hands the stitch view a new list in
 * the new order, so the reordering takes effect while the user drags. The apply button only closes
 * the tool.
 */
package stitch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.activity.StitchActivity;
import com.prisario.photoeditor.entity.StitchPhoto;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.view.stitch.StitchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.catalog.ImageLoader;
import app.panel.BasePanel;
import app.util2.DensityUtil;
import photo.to.video.music.slideshow.R;

/**
 * Layout tool of the stitch screen: the photos in stitch order (drag one to move it) and a last
 * cell that adds a photo (request 49, which StitchActivity appends and answers with refresh()).
 */
public class LayoutPanel extends BasePanel implements View.OnClickListener {
    private final StitchActivity activity;
    private final StitchView stitchView;
    private final PhotoAdapter adapter;

    public LayoutPanel(StitchActivity activity, StitchView stitchView) {
        super(activity);
        this.activity = activity;
        this.stitchView = stitchView;
        // Reordering has already been pushed to the stitch view during the drag, so this button
        // only closes the tool.
        contentView.findViewById(R.id.stitch_layout_apply).setOnClickListener(this);
        RecyclerView recyclerView = contentView.findViewById(R.id.stitch_layout_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
        // Dragging left and right suits the horizontal list; swipe directions are 0, so cells
        // cannot be swiped away and onSwiped stays empty.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
                // The add cell stays last.
                if (holder.getAdapterPosition() >= adapter.photos.size()) {
                    return 0;
                }
                return super.getMovementFlags(rv, holder);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                int fromPosition = from.getAdapterPosition();
                int toPosition = to.getAdapterPosition();
                // A photo cannot be dropped onto the add cell: with three photos, position 3 is
                // the add cell and the move is refused.
                if (toPosition >= adapter.photos.size()) {
                    return false;
                }
                // ItemTouchHelper calls onMove once for each neighbour the dragged cell passes, so
                // swapping one pair at a time carries the photo along.
                Collections.swap(adapter.photos, fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                // The stitch view gets a new list on each step rather than the adapter's own list,
                // which refresh later clears.
                stitchView.setPhotos(new ArrayList<>(adapter.photos));
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
        // Fills the list for the first display.
        refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_stitch_layout_panel;
    }

    @Override
    public int getPanelHeight() {
        // 136dp turned into pixels for this screen.
        return DensityUtil.dp(activity, 136);
    }

    /** Reloads the list from the stitch view, e.g. after a photo was added. */
    public void refresh() {
        // Replaces the copy entirely, so photos added from the picker appear in the stitch view's
        // order.
        adapter.photos.clear();
        adapter.photos.addAll(stitchView.getPhotos());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        activity.closeTool();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {
        final List<StitchPhoto> photos = new ArrayList<>();

        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(activity).inflate(R.layout.item_stitch_layout_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
            // Positions below the photo count are photos, and the position equal to the count is
            // the add cell.
            if (position < photos.size()) {
                ImageLoader.loadImage(activity, photos.get(position).getRealPath(), holder.thumb, 4);
            } else {
                holder.thumb.setImageResource(android.R.drawable.ic_input_add);
            }
        }

        @Override
        public int getItemCount() {
            // One extra cell for the add cell; with no photos, only the add cell is shown.
            return photos.size() + 1;
        }
    }

    private class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView thumb;

        PhotoHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.stitch_layout_thumb);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the add cell reacts to a tap; photo cells respond only to dragging.
            if (getAdapterPosition() == adapter.photos.size()) {
                // The picker allows a single photo per add.
                PhotoSelectActivity.launch(activity, 49, new PhotoSelectCallback(), new PhotoSelectParams().setMaxCount(1).setClassType(6));
            }
        }
    }
}
