/*
 * Builds a four-column media grid whose adapter wraps a MediaAdapterProxy, and lets a hosting
 * SelectClipActivity know the grid is being set up. Span sizes come from a SectionedSpanSizeLookup
 * built over the same adapter and layout manager, so its section logic decides how many of the
 * four columns each item takes.
 */
package com.prisario.videoeditor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.prisario.videoeditor.activity.SelectClipActivity;
import com.prisario.videoeditor.adapter.MediaAdapterProxy;
import com.prisario.videoeditor.adapter.MediaRecyclerAdapter;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.FragmentMediaLayoutBinding;
import com.prisario.videoeditor.view.selection.SectionedSpanSizeLookup;

public class MediaFragment extends ViewBindingFragment<FragmentMediaLayoutBinding> {
    /** The view the ButterKnife binding (MediaFragment_ViewBinding) assigns; this screen reads its views through the view binding. */
    androidx.recyclerview.widget.RecyclerView mMediaRecycler;

    private GridLayoutManager layoutManager;
    private MediaRecyclerAdapter adapter;

    @Override
    protected void initViews(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        // Four columns; the lookup installed below decides each item's span out of these four.
        layoutManager = new GridLayoutManager(getContext(), 4);
        adapter = new MediaRecyclerAdapter(new MediaAdapterProxy(getContext()));
        // The activity is told before the lookup and RecyclerView take the adapter.
        if (getActivity() instanceof SelectClipActivity) {
            ((SelectClipActivity) getActivity()).onMediaFragmentCreated();
        }
        // The lookup is installed on the layout manager before the RecyclerView receives it, so
        // the grid's layouts use the sectioned spans.
        SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(adapter, layoutManager);
        layoutManager.setSpanSizeLookup(lookup);
        binding.mediaRecycler.setLayoutManager(layoutManager);
        binding.mediaRecycler.setAdapter(adapter);

    }

    @NonNull
    @Override
    public FragmentMediaLayoutBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return FragmentMediaLayoutBinding.inflate(inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
