package com.prisario.videoeditor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.ColorPickEvent;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.FragmentColorLayoutBinding;
import com.prisario.videoeditor.view.seekbar.ColorPickerView;

/**
 * Shows a color picker and forwards each picked color, with its picker index, to the app bus as an
 * ColorPickEvent; nothing is saved here.
 */
public class ColorFragment extends ViewBindingFragment<FragmentColorLayoutBinding> {
    /** The views the ButterKnife binding (ColorFragment_ViewBinding) assigns; this screen reads its views through the view binding. */
    com.prisario.videoeditor.view.CircleRelativeLayout mColorImg;
    ColorPickerView mColorPickView;

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {

        binding.colorPickView.setOnColorPickerChangeListener(new ColorPickerView.ColorPickerListener() {
            @Override
            public void onPickStart(ColorPickerView colorPickerView) {

            }

            @Override
            public void onColorChanged(ColorPickerView colorPickerView, int color, int index) {
                // The preview container is updated before the event is posted, so the local swatch
                // already shows the new color when subscribers react.
                binding.rlColor.setColor(color);
                AppBus.getInstance().post(new ColorPickEvent(color, index));
            }

            @Override
            public void onPickEnd(ColorPickerView colorPickerView) {

            }
        });

        // An empty reset listener is registered, so a reset on the picker has no effect in this
        // fragment beyond what the picker does itself.
        binding.colorPickView.setOnResetListener(new ColorPickerView.ColorResetListener() {
        });
    }

    @Override
    @NonNull
    public FragmentColorLayoutBinding inflateBinding(@NonNull LayoutInflater layoutInflater) {
        return FragmentColorLayoutBinding.inflate(layoutInflater);
    }

}
