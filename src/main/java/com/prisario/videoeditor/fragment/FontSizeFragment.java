/*
 * Hosts a text-size picker and posts each value change to the app bus as a VolumeEvent carrying
 * the raw float. Touch-down and touch-up are ignored. The listener is attached in initViews, after
 * the binding has been inflated.
 */
package com.prisario.videoeditor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.VolumeEvent;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.FragmentFontsizeLayoutBinding;
import com.prisario.videoeditor.view.seekbar.TextSizePickerView;

public class FontSizeFragment extends ViewBindingFragment<FragmentFontsizeLayoutBinding> {
    /** The views the ButterKnife binding (FontSizeFragment_ViewBinding) assigns; this screen reads its views through the view binding. */
    android.widget.TextView mTxtSize;
    TextSizePickerView mSizePicker;

    private void setupSizePicker() {
        binding.sizePicker.setTextSizeChangeListener(new TextSizePickerView.TextSizeChangeListener() {
            @Override
            public void onTouchDown() {}

            @Override
            public void onTouchUp() { }

            @Override
            public void onValueChanged(float value) {
                // A new event is posted on every value change, so one drag can post many events.
                AppBus.getInstance().post(new VolumeEvent(value));
            }
        });
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        setupSizePicker();
    }

    @NonNull
    @Override
    public FragmentFontsizeLayoutBinding createBinding(@NonNull LayoutInflater inflater) {
        return FragmentFontsizeLayoutBinding.inflate(inflater);
    }
}
