/*
 * Lets the user preview GL filters on the activity's source bitmap and, on confirm, renders the
 * filtered bitmap on a background thread and hands it back to the activity. Two horizontal lists
 * work together: tapping a set row fills the filter panel with that set's filters, where
 * selectedSetIndex tracks the opened set and currentSetIndex the set owning currentFilter. The
 * fields currentFilter and originalFilter are shared by the touch handler, seek bar and both
 * adapters, and initViews must run before any of those callbacks because it creates every view and
 * adapter. Downloadable filters are fetched on first tap, and each row holder listens for that
 * download's progress.
 */
package com.prisario.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.manager.BackgroundExecutor;
import com.prisario.photoeditor.model.download.DownloadHelper;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.prisario.photoeditor.model.glfilter.filterset.FilterSet;
import com.prisario.photoeditor.model.glfilter.filterparam.DownloadableGlFilter;
import com.prisario.photoeditor.model.glfilter.filterparam.GlFilter;
import com.prisario.photoeditor.model.glfilter.helper.FilterHelper;
import com.prisario.photoeditor.utils.PanelUtils;
import com.prisario.photoeditor.view.GPUImageView;
import com.prisario.photoeditor.view.NumberSeekBar;
import com.prisario.photoeditor.view.recycler.decoration.LeftDecoration;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import app.util2.ToastUtils;
import com.lb.library.DisplayUtils;
import app.util2.NetworkUtils;

import app.editor.download.DownloadProgressListener;
import app.editor.download.DownloadTaskManager;
import app.editor.res.ColorRes;
import app.editor.res.DrawableRes2;
import app.editor.res.IdRes;
import app.editor.res.LayoutRes;
import app.editor.res.ResString;

import java.util.List;

/**
 * 滤镜页面
 */
public class FilterFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Assigned in onAttach; every other member reads the activity through this reference.
     */
    private PhotoEditorActivity activity;
    private RecyclerView filterSetRecyclerView;
    private FrameLayout filterLayout;
    private RecyclerView filterRecyclerView;
    private GPUImageView gpuImage;
    private LinearLayout seekBarLayout;
    private NumberSeekBar seekBar;
    private TextView progressText;
    private FilterSetAdapter filterSetAdapter;
    private FilterAdapter filterAdapter;
    private FilterHelper filterHelper;

    //当前选中的滤镜效果
    private GlFilter currentFilter;
    //当前选中滤镜套装下标
    private int currentSetIndex;
    //滤镜原来的效果
    private GlFilter originalFilter;
    //刚选中的滤镜套装下标
    private int selectedSetIndex;

    /**
     * The cast throws ClassCastException if the fragment is hosted by any activity other than
     * PhotoEditorActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (PhotoEditorActivity) context;
    }

    /**
     * Cancel leaves through the activity's back handling; OK renders a new bitmap only when the
     * chosen filter differs from the default; the close button only folds the filter panel.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.cancel_btn) {
            activity.onBackPressed();
        } else if (id == IdRes.ok_btn) {
            // equals against the default filter: if nothing changed there is no render, the
            // fragment just backs out.
            if (!currentFilter.equals(originalFilter)) {
                activity.setLoading(true);
                // Hiding the preview also makes closePanel return false for the rest of the
                // render.
                gpuImage.setVisibility(View.GONE);
                BackgroundExecutor.instance.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The full-size render runs on the background executor so the UI thread
                        // stays free; its result is posted back with runOnUiThread.
                        final Bitmap bitmap = gpuImage.getGPUImage().getBitmapWithFilter();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.setLoading(false);
                                // The result is applied before onBackPressed, so the activity
                                // holds the new bitmap by the time the fragment leaves.
                                activity.applyResultBitmap(bitmap);
                                activity.onBackPressed();
                            }
                        });
                    }
                });
            } else {
                activity.onBackPressed();
            }
        } else if (id == IdRes.close_filter) {
            closePanel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Download callbacks target row holders of this view, so the task manager is released
        // together with the view.
        DownloadTaskManager.release();
    }

    /**
     * Holding the compare button or the preview shows originalFilter, and releasing or cancelling
     * restores currentFilter. It uses reference identity: while currentFilter is the very
     * originalFilter object the event is not consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == IdRes.filter_compare_btn || v.getId() == IdRes.gpuimage) {
            if (currentFilter == originalFilter) {
                return false;
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        gpuImage.setFilter(originalFilter);
                        v.setPressed(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        gpuImage.setFilter(currentFilter);
                        v.setPressed(false);
                        break;
                }
                return true;
            }
        }
        // Any other view that routes touches here, including the root view, has them consumed, so
        // touches stop at the fragment.
        return true;
    }

    @Override
    protected void initViews(@Nullable View rootView) {
        rootView.setOnTouchListener(this);
        filterHelper = new FilterHelper(activity);
        gpuImage = rootView.findViewById(IdRes.gpuimage);
        int color = activity.getResources().getColor(ColorRes.content_background_color);
        // The GL background takes channels as floats from 0 to 1, so each 0–255 channel is divided
        // by 255f; a channel of 51 becomes 0.2.
        gpuImage.setBackgroundColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
        filterSetRecyclerView = rootView.findViewById(IdRes.filter_set_recyclerview);
        int padding = DisplayUtils.dpToPx(activity, 2f);
        filterSetRecyclerView.addItemDecoration(new LinearItemDecoration(padding, true, false, padding, padding));
        filterSetRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        currentSetIndex = 0;
        // Both fields start as the same default object, so comparing is inert and OK only backs
        // out until a filter is picked.
        originalFilter = filterHelper.getDefaultFilter();
        currentFilter = originalFilter;
        gpuImage.setImage(activity.getSourceBitmap());
        filterSetAdapter = new FilterSetAdapter();
        filterSetRecyclerView.setAdapter(filterSetAdapter);

        filterLayout = rootView.findViewById(IdRes.filter_layout);
        filterRecyclerView = rootView.findViewById(IdRes.filter_recyclerview);
        filterRecyclerView.addItemDecoration(new LeftDecoration(padding, true, false, padding, padding, DisplayUtils.dpToPx(activity, 56f)));
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        filterAdapter = new FilterAdapter();
        filterRecyclerView.setAdapter(filterAdapter);

        seekBarLayout = rootView.findViewById(IdRes.seekBar_layout);
        progressText = rootView.findViewById(IdRes.tv_progress);
        seekBar = rootView.findViewById(IdRes.filter_seek_bar);
        // Every progress change, user-made or from setProgress, writes the intensity straight into
        // currentFilter and re-renders the preview.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressText.setText(String.valueOf(progress));
                currentFilter.setIntensity(progress);
                gpuImage.requestRender();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The flag is set on the fragment's own NumberSeekBar field, which is the same
                // view passed in as the parameter.
                FilterFragment.this.seekBar.setTracking(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FilterFragment.this.seekBar.setTracking(false);
            }
        });
        rootView.findViewById(IdRes.filter_compare_btn).setOnTouchListener(this);
        gpuImage.setOnTouchListener(this);
        rootView.findViewById(IdRes.close_filter).setOnClickListener(this);
        rootView.findViewById(IdRes.cancel_btn).setOnClickListener(this);
        rootView.findViewById(IdRes.ok_btn).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.fragment_filter;
    }

    /**
     * Returns true only when it swapped the filter panel back to the set list and hid the seek
     * bar; false means nothing was closed, including while an OK render is running.
     */
    @Override
    public boolean closePanel() {
        if (gpuImage.getVisibility() == View.GONE) return false;
        if (filterLayout.getVisibility() == View.VISIBLE) {
            PanelUtils.switchPanel(filterSetRecyclerView, filterLayout);
            seekBarLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Row 0 is handled by its holder as the entry that resets to the default filter rather than
     * opening a panel.
     */
    private class FilterSetAdapter extends RecyclerView.Adapter<FilterSetViewHolder> {

        private final List<FilterSet> filterSets;
        private final Drawable selectorBorder;

        FilterSetAdapter() {
            filterSets = filterHelper.getFilterSets();
            selectorBorder = ContextCompat.getDrawable(activity, DrawableRes2.selector_border);
        }

        @NonNull
        @Override
        public FilterSetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FilterSetViewHolder(LayoutInflater.from(activity).inflate(LayoutRes.item_photo_edit_filter_set, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FilterSetViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public void onBindViewHolder(@NonNull FilterSetViewHolder holder, int position, @NonNull List<Object> payloads) {
            // A non-empty payload, as sent by notifyItemChanged with 1, repaints only the
            // selection border instead of rebinding image and text.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateSelection(position);
            }
        }

        @Override
        public int getItemCount() {
            return filterSets.size();
        }
    }

    private class FilterSetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView thumbView;
        private TextView nameView;

        public FilterSetViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            thumbView = itemView.findViewById(IdRes.filter_set_thumb);
            nameView = itemView.findViewById(IdRes.filter_set_name);
        }

        public void bind(int position) {
            FilterSet filterSet = filterSetAdapter.filterSets.get(position);
            thumbView.setImageResource(filterSet.getThumbRes());
            nameView.setText(filterSet.getNameRes());
            nameView.setBackgroundColor(filterSet.getBackgroundColor());
            updateSelection(position);
        }

        /**
         * One border drawable is shared by all rows; only the row at currentSetIndex shows it.
         */
        public void updateSelection(int position) {
            ((FrameLayout) itemView).setForeground(currentSetIndex == position ? filterSetAdapter.selectorBorder : null);
        }

        @Override
        public void onClick(View v) {
            // Position 0 restores originalFilter directly; any other position loads that set's
            // filters into the panel without yet changing currentSetIndex.
            if (getAdapterPosition() == 0) {
                if (currentSetIndex == 0) return;
                // The old row is notified before the index moves and the new one after, so both
                // borders repaint.
                filterSetAdapter.notifyItemChanged(currentSetIndex, 1);
                currentSetIndex = 0;
                filterSetAdapter.notifyItemChanged(currentSetIndex, 1);

                currentFilter = originalFilter;
                gpuImage.setFilter(currentFilter);
            } else {
                // selectedSetIndex records the opened set, while the border stays on the set that
                // owns currentFilter until a filter from this set is tapped.
                filterAdapter.setFilters(filterHelper.getFilterList(getAdapterPosition()));
                filterRecyclerView.scrollToPosition(0);
                selectedSetIndex = getAdapterPosition();
                PanelUtils.switchPanel(filterSetRecyclerView, filterLayout);
            }
        }
    }

    /**
     * filters stays null until the first set is opened; getItemCount reports 0 in that case.
     */
    private class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {

        private List<GlFilter> filters;

        @NonNull
        @Override
        public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FilterViewHolder(LayoutInflater.from(activity).inflate(LayoutRes.item_photo_edit_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public void onBindViewHolder(@NonNull FilterViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateSelectedState(position);
            }
        }

        @Override
        public int getItemCount() {
            return filters == null ? 0 : filters.size();
        }

        /**
         * Replacing the whole list rebinds every visible row.
         */
        void setFilters(List<GlFilter> filters) {
            this.filters = filters;
            notifyDataSetChanged();
        }
    }

    private class FilterViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, DownloadProgressListener {

        private ImageView thumbView;
        private ImageView frameView;
        private TextView nameView;
        private DownloadProgressView progressView;
        /**
         * Id of the bound filter's download, or null for plain filters; the listener callbacks
         * compare against it so a recycled holder ignores events for the filter it showed before.
         */
        private String downloadId;

        FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(IdRes.filter_thumb);
            frameView = itemView.findViewById(IdRes.frame);
            nameView = itemView.findViewById(IdRes.filter_name);
            progressView = itemView.findViewById(IdRes.download_progress);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            // The selection frame takes the colour of the currently opened set.
            frameView.setBackgroundColor(filterSetAdapter.filterSets.get(selectedSetIndex).getBackgroundColor());
            updateSelectedState(position);
            // Plain filters keep state 3; downloadable ones take the state DownloadHelper reports
            // for their id.
            int state = 3;
            GlFilter filter = filterAdapter.filters.get(position);
            if (filter instanceof DownloadableGlFilter) {
                downloadId = ((DownloadableGlFilter) filter).getDownloadId();
                state = DownloadHelper.getDownloadState(downloadId);
                // Registration happens on every bind, and only for a non-null id.
                if (downloadId != null) {
                    DownloadHelper.registerListener(downloadId, this);
                }
            } else {
                downloadId = null;
            }
            progressView.setState(state);
            int iconRes = filter.getIconRes();
            thumbView.setImageResource(iconRes);
            nameView.setText(filterHelper.getFilterName(iconRes));
        }

        void updateSelectedState(int position) {
            // A row is marked only if currentFilter sits at this position and the opened set is
            // the set owning it; indexOf yields -1 when currentFilter is absent, matching no row.
            if (filterAdapter.filters.indexOf(currentFilter) == position && currentSetIndex == selectedSetIndex) {
                frameView.setVisibility(View.VISIBLE);
                nameView.setTextColor(ContextCompat.getColor(activity, ColorRes.colorPrimary));
            } else {
                frameView.setVisibility(View.GONE);
                nameView.setTextColor(ContextCompat.getColor(activity, ColorRes.text_color));
            }
        }

        @Override
        public void onClick(View v) {
            GlFilter filter = filterAdapter.filters.get(getAdapterPosition());
            // A new filter, or the same filter seen under a different set, gets applied; tapping
            // the filter already applied only toggles the seek bar.
            if (!currentFilter.equals(filter) || currentSetIndex != selectedSetIndex) {
                if (filter instanceof DownloadableGlFilter) {
                    DownloadableGlFilter downloadableGlFilter = (DownloadableGlFilter) filter;
                    int downloadState = DownloadHelper.getDownloadState(downloadableGlFilter.getDownloadId());
                    // Download states 1 and 2 ignore the tap, state 0 starts a download and
                    // returns without applying, and any other state falls through to apply the
                    // filter.
                    if (downloadState == 2 || downloadState == 1) {
                        return;
                    } else if (downloadState == 0) {
                        if (!NetworkUtils.isNetworkAvailable(activity)) {
                            ToastUtils.showToast(activity, ResString.p_network_request_exception, 500);
                            return;
                        } else {
                            // The row shows state 1 at once, before any listener callback arrives.
                            progressView.setState(1);
                            DownloadHelper.startDownload(downloadableGlFilter.getDownloadId(), this);
                            return;
                        }
                    }
                }

                // The set owning the new filter becomes current; the old and new set rows both
                // repaint their borders.
                if (currentSetIndex != selectedSetIndex) {
                    int oldSet = currentSetIndex;
                    currentSetIndex = selectedSetIndex;

                    filterSetAdapter.notifyItemChanged(oldSet, 1);
                    filterSetAdapter.notifyItemChanged(currentSetIndex, 1);
                }

                // The old row's index is taken before currentFilter is reassigned, so this
                // repaints the previously selected row.
                filterAdapter.notifyItemChanged(filterAdapter.filters.indexOf(currentFilter), 1);
                currentFilter = filter;
                // Intensity resets to 100 on each apply; setProgress then fires onProgressChanged,
                // which sets it again and requests a render.
                currentFilter.setIntensity(100);
                seekBarLayout.setVisibility(View.GONE);
                seekBar.setProgress(currentFilter.getIntensity());
                progressText.setText(String.valueOf(currentFilter.getIntensity()));
                gpuImage.setFilter(currentFilter);
                gpuImage.requestRender();
                filterAdapter.notifyItemChanged(getAdapterPosition(), 1);
            } else {
                if (seekBarLayout.isShown()) {
                    seekBarLayout.setVisibility(View.GONE);
                } else {
                    seekBarLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onDownloadStart(String downloadId) {
            if (this.downloadId != null && this.downloadId.equals(downloadId)) {
                progressView.setState(2);
                progressView.setProgress(0f);
            }
        }

        @Override
        public void onDownloadProgress(String downloadId, long downloadedBytes, long totalBytes) {
            if (this.downloadId != null && this.downloadId.equals(downloadId)) {
                progressView.setState(2);
                // Progress is a fraction, for example 512 of 2048 bytes gives 0.25; in float
                // division a totalBytes of zero yields NaN or infinity, not an exception.
                progressView.setProgress((float) downloadedBytes / totalBytes);
            }
        }

        @Override
        public void onDownloadStatus(String downloadId, int status) {
            if (this.downloadId != null && this.downloadId.equals(downloadId)) {
                // Status 2 puts the view in state 0 and calls onDownloadComplete; otherwise status
                // 0 maps to view state 3 and every other status to 0.
                if (status == 2) {
                    progressView.setState(0);
                    DownloadHelper.onDownloadComplete(activity);
                } else {
                    progressView.setState(status == 0 ? 3 : 0);
                }
            }
        }
    }
}
