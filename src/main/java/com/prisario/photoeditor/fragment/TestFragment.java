/*
 * Previews a bundled image through a ResolutionMosaicFilter on a GPU-backed view, with a seek bar
 * driving the filter's progress. The image comes from app resources, not from the editor, and the
 * view takes that image's ratio. Save hides the preview and, on a worker thread, writes the
 * filtered image scaled to fit 150 by 150 as a JPEG under a fixed name in the save directory.
 * Close just leaves.
 */
package com.prisario.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.catalog.PathConstants;
import app.gl.filter.ResolutionMosaicFilter;
import app.gl.filter.ShaderFilter;
import app.resources2.ColorIds;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util.BitmapUtil;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.view.GPUImageView;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import threadpool.ProxyThreadPools;

import listener.SeekBarListener;

import java.io.File;

public class TestFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener,
                SeekBarListener {

        private GPUImageView gpuImageView;
        private FrameLayout container;
        private ShaderFilter filter;
        private Bitmap bitmap;
        private CustomSeekBar seekBar;
        private TextView valueText;
        private PhotoEditorActivity activity;
        private int defaultColor;

        @Override
        protected int getLayoutId() {
                return ResourceIdsPrimary.fragmentTest;
        }

        @Override
        protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
                // Since onTouch returns true, touches on the root and on the preview are consumed.
                view.setOnTouchListener(this);

                bitmap = BitmapFactory.decodeResource(activity.getResources(), ResourceIdTable.resIdLowQ1);
                defaultColor = activity.getResources().getColor(ColorIds.defaultColor);

                container = (FrameLayout) view.findViewById(ResourceIds.previewContainer);
                gpuImageView = view.findViewById(ResourceIds.gpuImageView);
                int color = activity.getResources().getColor(ColorIds.previewBackground);
                // The clear color takes floats in 0..1, so each channel in 0..255 is divided by
                // 255; a channel of 128 becomes about 0.502.
                gpuImageView.setClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
                // The view takes the image's width-to-height ratio, for example 0.75 for a 3000 by
                // 4000 image.
                gpuImageView.setRatio(bitmap.getWidth() * 1f / bitmap.getHeight());
                gpuImageView.setImage(bitmap);
                filter = new ResolutionMosaicFilter(activity, ResourceIdTable.resIdLowQ);

                gpuImageView.setFilter(filter);
                gpuImageView.setOnTouchListener(this);
                seekBar = view.findViewById(ResourceIds.filterSeekBar);
                // The seek bar and its label start at the filter's current progress.
                seekBar.setProgress(filter.getProgress());
                seekBar.setOnSeekBarChangeListener(this);
                valueText = view.findViewById(ResourceIds.filterProgressText);
                valueText.setText("" + filter.getProgress());
                view.findViewById(ResourceIds.btnClose).setOnClickListener(this);
                view.findViewById(ResourceIds.btnSave).setOnClickListener(this);
                view.findViewById(ResourceIds.btnMore).setOnClickListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
                return true;
        }

        @Override
        public void onClick(View v) {
                int id = v.getId();
                if (id == ResourceIds.btnClose) {
                        handleBackPressed();

                } else if (id == ResourceIds.btnSave) {
                        // The preview is hidden before the background work starts; this branch
                        // shows no loading indicator and does not leave the fragment.
                        gpuImageView.setVisibility(View.GONE);
                        ProxyThreadPools.getProxyExecutor().execute(
                                        new Runnable() {
                                                @Override
                                                public void run() {
                                                        // Reads the filtered bitmap from the GPU image,
                                                        // scales it to fit 150 by 150 and saves it as a JPEG
                                                        // under the same file name every time.
                                                        Bitmap bitmap = BitmapUtil
                                                                                .scaleToFit(gpuImageView.getGPUImage().getFilteredBitmap(),
                                                                                                   150, 150);
                                                        BitmapUtil.saveBitmap(bitmap,
                                                                        new File(PathConstants.getSaveDirectory(),
                                                                                        "filter_thumb_glitch_12.jpg")
                                                                                        .getAbsolutePath(),
                                                                        Bitmap.CompressFormat.JPEG, false);
                                                }
                                        });
                }

        }

        @Override
        public void onAttach(Context context) {
                super.onAttach(context);
                this.activity = (PhotoEditorActivity) context;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label and the filter and request a render.
                if (fromUser) {
                        // The label, the filter progress and the render request are updated
                        // together under the fragment's lock.
                        synchronized (this) {
                                valueText.setText("" + progress);
                                filter.setProgress(progress);
                                gpuImageView.requestRender();
                        }
                }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
}
