/*
 * Shows the filters of one filter set as thumbnails with names, a selection frame and a
 * download-progress indicator. setFilterData supplies the set, whose colour fills the frame, and
 * its list of filters. A tap or selectFilter moves selectedPosition, and every such change redraws
 * all rows. Filters of type 3 must be downloaded before use. For these, each bind registers the
 * holder with DownloadManager under the filter's key and shows the stored download state, and a
 * tap may start a download instead of selecting the filter. The DownloadCallback methods act only
 * when the key matches the holder's current key, because holders are recycled across filters.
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

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;
import com.prisario.videoeditor.entity.FilterEntity;
import com.prisario.photoeditor.model.download.DownloadProgressView;

import app.download.FilterCategories;

import app.util2.NetworkUtils;
import app.util2.ToastUtils;

import java.util.List;

import photo.to.video.music.slideshow.R;

import download.task.DownloadCallback;
import download.task.DownloadManager;

import app.coroutine.FilterDownloadHelper;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private Context context;

    /**
     * -1 means no filter is selected; any other value is an index into filters.
     */
    private int selectedPosition = -1;
    private OnFilterSelectedListener listener;
    /**
     * Supplies the frame colour, so setFilterData must run before any row is bound.
     */
    private FilterEntity filterSet;
    private List<MagicFilterType> filters;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Selects a filter by looking it up in the current list. Null clears the selection, and a
     * filter missing from the list also gives -1 through indexOf. Does nothing while filters is
     * null or empty.
     */
    public void selectFilter(MagicFilterType newFilter) {
        if (ArrayUtils.isEmpty(filters)) {
            return;
        }

        if (newFilter == null) {
            selectedPosition = -1;
            notifyDataSetChanged();
        } else {
            selectedPosition = filters.indexOf(newFilter);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public OnFilterSelectedListener getListener() {
        return listener;
    }

    public List<MagicFilterType> getFilters() {
        return filters;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        holder.bindData(position);
    }

    /**
     * A non-empty payload redraws only the selection frame. An empty payload goes to the base
     * class, which runs the full two-argument bind.
     */
    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateFrame(position);
        }
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false));
    }

    public class FilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadCallback {
        private ImageView thumbView;
        private ImageView frameView;
        private TextView nameView;
        private DownloadProgressView progressView;
        /**
         * Key of the downloadable filter this holder shows, or null; lets the holder ignore
         * callbacks for another filter after it is recycled.
         */
        private String downloadKey;

        FilterHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.filter_thumb);
            frameView = itemView.findViewById(R.id.frame);
            nameView = itemView.findViewById(R.id.filter_name);
            progressView = itemView.findViewById(R.id.download_progress);
            itemView.setOnClickListener(this);
        }

        private void updateFrame(int position) {
            if (selectedPosition == position) {
                frameView.setVisibility(View.VISIBLE);
            } else {
                frameView.setVisibility(View.GONE);
            }
        }

        /**
         * Shows state 2 with the fraction current/total; for example, 300 of 1200 bytes shows
         * 0.25. With totalSize 0, the float division gives NaN or Infinity instead of throwing.
         */
        @Override
        public void onProgress(String filterKey, long currentSize, long totalSize) {
            if (downloadKey != null && downloadKey.equals(filterKey)) {
                progressView.setState(2);
                progressView.setProgress((float) currentSize / (float) totalSize);
            }
        }

        @Override
        public void onSuccess(String filterKey) {
            if (downloadKey != null && downloadKey.equals(filterKey)) {
                progressView.setState(2);
                progressView.setProgress(0f);
            }
        }

        /**
         * Error code 0 sets state 3, and any other code sets state 0.
         */
        @Override
        public void onError(String filterKey, int errorCode) {
            if (downloadKey != null && downloadKey.equals(filterKey)) {
                if (errorCode == 0) {
                    progressView.setState(3);
                } else {
                    progressView.setState(0);
                }
            }
        }

        /**
         * Full bind. Filters that need no download keep the default state 3, which onClick lets
         * through to selection.
         */
        public void bindData(int position) {
            frameView.setBackgroundColor(filterSet.getColor());
            updateFrame(position);
            MagicFilterType magicFilterType = filters.get(position);
            int downloadState = 3;
            // type 3 filters have to be downloaded before use
            if (magicFilterType.getType() == 3) {
                downloadKey = FilterCategories.getFilterKey(magicFilterType);
                downloadState = FilterDownloadHelper.getDownloadState(downloadKey);
                // Registration happens on every bind, and the key check in each callback stops a
                // holder from reacting to another filter's events.
                if (downloadKey != null) {
                    DownloadManager.addListener(downloadKey, this);
                }
            } else {
                downloadKey = null;
            }
            progressView.setState(downloadState);
            nameView.setText(context.getString(magicFilterType.getNameId()));
            thumbView.setImageResource(magicFilterType.getResourceId());
            frameView.setImageResource(R.drawable.vector_filter_select);
        }

        @Override
        public void onClick(View v) {
            // Taps on the row already selected, or on a row with no adapter position, are ignored.
            int position = getAdapterPosition();
            if (selectedPosition == position || position == RecyclerView.NO_POSITION) {
                return;
            }
            MagicFilterType magicFilterType = filters.get(getAdapterPosition());
            if (magicFilterType.getType() == 3) {
                String filterKey = FilterCategories.getFilterKey(magicFilterType);
                int downloadState = FilterDownloadHelper.getDownloadState(filterKey);
                // Download states 1 and 2 ignore the tap. State 0 first checks connectivity and
                // shows a 500 ms toast when offline; otherwise it sets progress state 1 and starts
                // the download. Any other state goes on to selection.
                if (downloadState == 2 || downloadState == 1) {
                    return;
                }
                if (downloadState == 0) {
                    if (!NetworkUtils.isConnected(context.getApplicationContext())) {
                        ToastUtils.showResIdWithDuration(context, R.string.network_request_exception, 500);
                        return;
                    }
                    progressView.setState(1);
                    FilterDownloadHelper.startDownload(filterKey, this);
                    return;
                }
            }
            // The selection changes only when a listener is set, yet all rows are redrawn either
            // way.
            if (listener != null) {
                selectedPosition = position;
                // The title given to the listener is the name text currently shown in the row.
                listener.onFilterSelected(nameView.getText().toString(), magicFilterType);
            }
            notifyDataSetChanged();
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(String title, MagicFilterType magicFilterType);
    }

    /**
     * Replaces the set and its list together; selectedPosition is not reset here.
     */
    public void setFilterData(FilterEntity filterSet, List<MagicFilterType> filters) {
        this.filterSet = filterSet;
        this.filters = filters;
        notifyDataSetChanged();
    }

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }
}
