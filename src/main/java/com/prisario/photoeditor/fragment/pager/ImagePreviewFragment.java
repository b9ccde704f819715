/*
 * Shows one image, loaded from the path given to newInstance, in a zoomable view capped at six
 * times zoom. A tap goes back, and the zoom is reset on that tap and again on each resume.
 */
package com.prisario.photoeditor.fragment.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.view.TouchImageView;

import app.catalog.ImageLoader;

import app.resources2.ResourceIds;
import resources.ResourceLayouts;

public class ImagePreviewFragment extends BaseFragment implements View.OnClickListener {
    private TouchImageView imageView;

    public static ImagePreviewFragment newInstance(String path) {
        ImagePreviewFragment recommendFragment = new ImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_path", path);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    protected int getLayoutId() {
        return ResourceLayouts.fragment_image_preview;
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        String path = getArguments().getString("key_path");
        imageView = view.findViewById(ResourceIds.preview_image);
        imageView.setMaxZoomRatio(6.0F);
        imageView.setOnClickListener(this);
        ImageLoader.loadPath(activity, path, imageView);
    }

    @Override
    public void onClick(View v) {
        // Going back first and then resetting zoom leaves the page unzoomed if it is shown again.
        activity.onBackPressed();
        imageView.resetZoom();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting on resume covers pages that come back after being left zoomed.
        imageView.resetZoom();
    }
}
