/*
 * Shows the editor's current bitmap in a GPU preview, lets the user pick one filter from a
 * horizontal list that the launcher config supplies, and lets the user tune a shader filter's
 * strength with a seek bar. The adapter callback stores the pick in currentFilter, which the seek
 * bar listener, the compare button and setSeekBarVisible all read. Confirm renders the preview
 * into a bitmap on a background executor, then hands it to the activity on the UI thread and
 * leaves; cancel just leaves. initViews relies on onAttach having already set activity.
 */
package com.prisario.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.GlitchAdapter;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.view.GPUImageView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import filter.Filter;

import gesture.ViewTransformer;

import app.gl.filter.ShaderFilter;

import java.util.List;

import app.photoeditor.bridge.PhotoEditorLauncher;

import listener.SeekBarListener;

import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

import threadpool.ProxyThreadPools;

import app.util2.DensityUtil;

public class GlitchFilterFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    private PhotoEditorActivity activity;
    private Bitmap originalBitmap;
    private GPUImageView gpuImageView;
    private RecyclerView filterList;
    private LinearLayout seekBarLayout;
    private List<Filter> filters;
    private Filter defaultFilter;
    private FilterSeekBar filterSeekBar;
    private GlitchAdapter adapter;
    private Filter currentFilter;
    private TextView valueText;

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.fragmentGlitchFilter;
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // Consuming every touch that reaches the root keeps those touches from passing through to
        // views beneath this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        view.findViewById(ResourceIds.btnCancel).setOnClickListener(this);
        view.findViewById(ResourceIds.btnConfirm).setOnClickListener(this);
        view.findViewById(ResourceIds.btnCompare).setOnTouchListener(this);
        originalBitmap = activity.getCurrentBitmap();
        gpuImageView = view.findViewById(ResourceIds.gpuImageView);
        ViewTransformer.create((FrameLayout) view.findViewById(ResourceIds.gpuImageContainer), gpuImageView, true, true, false);
        int blackGround = activity.getResources().getColor(ColorIds.editorBackground);
        // Converts the 0–255 background channels into the 0–1 floats GL expects, so a channel of
        // 51 becomes 0.2.
        gpuImageView.setClearColor(Color.red(blackGround) / 255f, Color.green(blackGround) / 255f, Color.blue(blackGround) / 255f);
        // The 1.0f forces float division: a 1200x800 bitmap gives 1.5, where int division would
        // give 1.
        gpuImageView.setRatio(originalBitmap.getWidth() * 1.0f / originalBitmap.getHeight());
        gpuImageView.setImage(originalBitmap);
        filters = PhotoEditorLauncher.getConfig().getFilterProvider().getAllItems();
        // Item 0 also serves as the baseline for the compare button, so an empty provider list
        // would throw here.
        defaultFilter = filters.get(0);
        currentFilter = filters.get(0);
        int padding = DensityUtil.dp2px(activity, 2f);
        filterList = view.findViewById(ResourceIds.filterRecyclerView);
        filterList.addItemDecoration(new LinearItemDecoration(padding, true, false, padding, padding));
        filterList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = new GlitchAdapter(activity, filters, new GlitchAdapter.Callback() {

            @Override
            public void onItemSelected(int position, Filter item) {
                currentFilter = item;
                if (position == 0) {
                    gpuImageView.setFilter(currentFilter);
                } else {
                    // Reset the selected filter to its default strength
                    ((ShaderFilter) currentFilter).setProgress(((ShaderFilter) currentFilter).getDefaultProgress());
                    // filterSeekBar and valueText are assigned further down in initViews, which is
                    // fine because this runs only on a later user selection.
                    filterSeekBar.setProgress(((ShaderFilter) currentFilter).getDefaultProgress());
                    valueText.setText(String.valueOf(((ShaderFilter) currentFilter).getDefaultProgress()));
                    gpuImageView.setFilter(currentFilter);
                }
                // setSeekBarVisible hides the bar again when the picked item is not a
                // ShaderFilter.
                setSeekBarVisible(true);
            }

            @Override
            public Filter getSelectedItem() {
                return currentFilter;
            }
        });
        filterList.setAdapter(adapter);
        seekBarLayout = view.findViewById(ResourceIds.seekBarLayout);
        // Depends on child order in the layout: child 0 must be the FilterSeekBar and child 1 the
        // value TextView, or these casts fail.
        valueText = (TextView) seekBarLayout.getChildAt(1);
        filterSeekBar = (FilterSeekBar) seekBarLayout.getChildAt(0);
        filterSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a ShaderFilter has progress to set, so other selections ignore the slider;
                // requestRender redraws with the new value without setting the filter again.
                if (currentFilter instanceof ShaderFilter) {
                    ((ShaderFilter) currentFilter).setProgress(progress);
                    valueText.setText(String.valueOf(progress));
                    gpuImageView.requestRender();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (PhotoEditorActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btnCancel) {
            handleBackPressed();
        } else if (id == ResourceIds.btnConfirm) {
            activity.showLoading(true);
            // The preview is hidden and a loading indicator shown while capture runs off the main
            // thread.
            gpuImageView.setVisibility(View.GONE);
            ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap captureBitmap = gpuImageView.getGPUImage().capture();
                    // The captured bitmap is posted through runOnUiThread so the activity update
                    // and the exit run on the main thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showLoading(false);
                            activity.updateBitmap(captureBitmap);
                            handleBackPressed();
                        }
                    });

                }
            });

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the compare button is held, show the image without the chosen filter
        if (v.getId() == ResourceIds.btnCompare) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    gpuImageView.setFilter(defaultFilter);
                    v.setPressed(true);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE: {
                    gpuImageView.setFilter(currentFilter);
                    v.setPressed(false);
                    break;
                }
                default: {
                    return false;
                }
            }
        }
        return true;
    }

    public void setSeekBarVisible(boolean visible) {
        // The bar shows only when visibility is requested and the current filter is a
        // ShaderFilter; INVISIBLE keeps its space in the layout, unlike GONE.
        if (visible && currentFilter instanceof ShaderFilter) {
            seekBarLayout.setVisibility(View.VISIBLE);
        } else {
            seekBarLayout.setVisibility(View.INVISIBLE);
        }
    }
}
