/*
 * Binds a list of filters into rows that show a thumbnail, a name, a check mark and download
 * progress, and turns taps into either a selection or a download. The adapter keeps no selection
 * of its own: rows read the selected item and the selected and default positions from the
 * Callback, and taps write them back before refreshChecked redraws every row with the "check"
 * payload. Remote filters are tracked by their download URL, and each bound row registers itself
 * with DownloadManager under that key to receive progress, success and error events. Tapping a
 * remote filter whose state is 0 starts a download instead of selecting it, and onError may select
 * it later.
 */
package com.prisario.photoeditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.model.download.DownloadProgressView;

import download.task.DownloadManager;
import download.DownloadRegistry;

import download.task.DownloadCallback;

import filter.Filter;
import filter.RemoteFilter;

import app.photo.config.ListProvider;

import resources.Colors;
import resources.Ids;
import resources.Layouts;
import resources.Strings;

import app.util2.NetworkUtils;
import app.util2.ThreadUtils;
import app.util2.ToastUtils;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /**
     * Null until setItems is called; while it is null, getItemCount returns 0.
     */
    private List<Filter> items;
    private AppCompatActivity activity;
    private ListProvider filterProvider;
    private Callback callback;

    public FilterAdapter(AppCompatActivity activity, ListProvider filterProvider, Callback callback) {
        this.activity = activity;
        this.filterProvider = filterProvider;
        this.callback = callback;
    }

    /**
     * Sends a non-empty payload, so each row only updates its check mark and name colour instead
     * of rebinding its thumbnail and download state.
     */
    public void refreshChecked() {
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any non-empty payload, not just "check", is treated as a selection update; an empty list
        // falls back to the full bind.
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads);
        else
            holder.updateSelection(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(activity).inflate(
                Layouts.item_filter, parent, false));
    }

    public void setItems(List<Filter> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadCallback {
        /**
         * Download URL of the remote filter this row shows, or null for other filters. Download
         * events carry a key and are ignored unless it matches, so a recycled row does not show
         * progress for an item it held before.
         */
        private String currentKey;
        private ImageView thumbView;
        private ImageView selectedView;
        private TextView nameView;
        private DownloadProgressView progressView;

        FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(Ids.filter_thumb);
            selectedView = itemView.findViewById(Ids.filter_checkbox);
            nameView = itemView.findViewById(Ids.filter_name);
            progressView = itemView.findViewById(Ids.download_progress);
            itemView.setOnClickListener(this);
        }

        private void updateSelection(int position) {
            // A row is checked only when it holds the selected filter and the selected position
            // equals the default position; when the two positions differ, no row in this list is
            // checked.
            if (items.indexOf(callback.getSelectedItem()) == position
                    && callback.getSelectedPosition() == callback.getDefaultPosition()) {
                selectedView.setVisibility(View.VISIBLE);
                nameView.setTextColor(ContextCompat.getColor(activity, Colors.primary_color));
            } else {
                selectedView.setVisibility(View.GONE);
                nameView.setTextColor(ContextCompat.getColor(activity, Colors.secondary_text_color));
            }
        }

        @Override
        public void onProgress(String key, long soFarBytes, long totalBytes) {
            if (currentKey != null && currentKey.equals(key)) {
                progressView.setState(2);
                // The progress is the fraction of bytes done; for example, 512 of 2048 bytes gives
                // 0.25.
                progressView.setProgress(soFarBytes / (float) totalBytes);
            }
        }

        @Override
        public void onSuccess(String key) {
            if (currentKey != null && currentKey.equals(key)) {
                progressView.setState(2);
                progressView.setProgress(0f);
            }
        }

        @Override
        public void onError(String key, int status) {
            if (currentKey != null && currentKey.equals(key)) {
                // Status 2 resets the view to state 0 and shows the download error. Status 0 sets
                // state 3 and, while the registry still lists the key as pending, selects this
                // row's filter. Any other status only resets the view to state 0.
                if (status == 2) {
                    progressView.setState(0);
                    DownloadManager.showDownloadError(activity);
                } else if (status == 0) {
                    progressView.setState(3);
                    if (DownloadRegistry.getInstance().isPending(key)) {
                        // Selection is posted rather than applied inline. getAdapterPosition is
                        // read when the runnable runs, and it is -1 if the row is no longer laid
                        // out, in which case nothing is selected.
                        ThreadUtils.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                int position = getAdapterPosition();
                                if (position == RecyclerView.NO_POSITION)
                                    return;
                                // Same order as onClick: the position is moved back to the default
                                // before the item is set, so the default-position check in
                                // updateSelection passes.
                                if (callback.getSelectedPosition() != callback.getDefaultPosition()) {
                                    callback.setSelectedPosition(callback.getDefaultPosition());
                                }
                                callback.setSelectedItem(items.get(position));
                                refreshChecked();
                            }
                        });
                    }
                } else {
                    progressView.setState(0);
                }
            }
        }

        public void bind(int position) {
            // The check mark background uses the type code of the category at the default
            // position, the same for every row.
            selectedView.setBackgroundColor(filterProvider.getCategories()
                    .get(callback.getDefaultPosition()).getTypeCode());
            updateSelection(position);
            Filter item = items.get(position);
            // Filters that are not a RemoteFilter keep state 3; remote ones take the state
            // DownloadManager reports for their URL and LUT file name.
            int downId = 3;
            if (item instanceof RemoteFilter) {
                currentKey = ((RemoteFilter) item).getDownloadUrl();
                downId = DownloadManager.getState(currentKey, ((RemoteFilter) item).getLutFileName());
                // Registers this holder under its URL so that later onProgress, onSuccess and
                // onError calls reach it.
                if (currentKey != null)
                    DownloadManager.addCallback(currentKey, this);
            } else {
                currentKey = null;
            }
            progressView.setState(downId);
            int resId = item.getThumbResId();
            thumbView.setImageResource(resId);
            // The thumbnail resource id is also the key used to look up the displayed name.
            nameView.setText(filterProvider.getFilterName(resId));
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            Filter item = items.get(getAdapterPosition());
            // Tapping the row that is already checked calls onItemReselected instead of selecting
            // it again.
            if (callback.getSelectedItem().equals(item)
                    && callback.getSelectedPosition() == callback.getDefaultPosition()) {
                callback.onItemReselected();
                return;
            }
            if (item instanceof RemoteFilter) {
                RemoteFilter filter = (RemoteFilter) item;
                int status = DownloadManager.getState(filter.getDownloadUrl(), filter.getLutFileName());
                // States 2 and 1 ignore the tap, and state 0 starts a download and returns without
                // selecting; any other state falls through to normal selection.
                if (status == 2 || status == 1)
                    return;
                if (status == 0) {
                    // Without a connection, a toast is shown and the progress view is left
                    // unchanged.
                    if (!NetworkUtils.isConnected(activity)) {
                        ToastUtils.show(activity, Strings.network_unavailable, 500);
                        return;
                    }
                    // The view goes to state 1 at once, before any progress event arrives, and
                    // this holder is passed as the download callback.
                    progressView.setState(1);
                    DownloadManager.download(filter.getDownloadUrl(), filter.getLutFileName(), false, this);
                    return;
                }
            }
            // The position is reset before the item is set and refreshChecked runs last, so the
            // redrawn rows see both values already updated.
            if (callback.getSelectedPosition() != callback.getDefaultPosition()) {
                callback.setSelectedPosition(callback.getDefaultPosition());
            }
            callback.setSelectedItem(item);
            refreshChecked();
        }
    }

    /**
     * Implemented by whatever owns the filter selection; every selection read and write in this
     * adapter goes through it.
     */
    public interface Callback {
        int getSelectedPosition();

        Filter getSelectedItem();

        void setSelectedPosition(int position);

        void onItemReselected();

        void setSelectedItem(Filter filter);

        int getDefaultPosition();
    }
}
