/*
 * Shows a list of share targets in a RecyclerView, each row a background icon and a title taken
 * from an EditItem, and reports taps by position to an optional listener. The listener is read at
 * tap time, so it can be set before or after rows are bound. When the constructor flag is true,
 * each inflated row gets fixed left and right padding.
 */
package com.prisario.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.videoeditor.entity.EditItem;

import java.util.List;

import photo.to.video.music.slideshow.R;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.MyShareViewHolder> {

    private Context context;
    private List<EditItem> items;
    /**
     * When true, onCreateViewHolder sets the left and right padding of each row to the dp_14
     * dimension.
     */
    private boolean paddingEnabled;
    private OnShareClickListener listener;

    public ShareAdapter(Context context, List<EditItem> items, boolean paddingEnabled) {
        this.context = context;
        this.items = items;
        this.paddingEnabled = paddingEnabled;
    }

    @Override
    public void onBindViewHolder(@NonNull MyShareViewHolder holder, int position) {
        // A null or empty list leaves the holder unbound.
        if(items==null||items.isEmpty()) return;
        EditItem item = items.get(position);
        holder.iconView.setBackgroundResource(item.getDrawable());
        holder.nameView.setText(item.getTitle());
        // The position passed to the listener is the one captured when this row was bound, not a
        // position looked up at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive while no listener is set are dropped.
                if(listener!=null) {
                    listener.onShareClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_share_layout, null, false);
        if(paddingEnabled){
            int dp_14 = (int) context.getResources().getDimension(R.dimen.dp_14);
            // Bottom padding is set to the current top padding, so after this call the top and
            // bottom padding are equal.
            root.setPadding(dp_14, root.getPaddingTop(), dp_14, root.getPaddingTop());
        }
        return new MyShareViewHolder(root);
    }

    public void setOnShareClickListener(OnShareClickListener onShareListener) {
        listener = onShareListener;
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; the constructor stores whatever list it is given.
        return items.size();
    }

    public static class MyShareViewHolder extends RecyclerView.ViewHolder{
        private ImageView iconView;
        private TextView nameView;
        public MyShareViewHolder(@NonNull View rootView) {
            super(rootView);
            iconView = rootView.findViewById(R.id.share_icon);
            nameView = rootView.findViewById(R.id.share_name);
        }
    }

    /**
     * Receives the adapter position of the tapped share row.
     */
    public interface OnShareClickListener {
        void onShareClick(int position);
    }
}
