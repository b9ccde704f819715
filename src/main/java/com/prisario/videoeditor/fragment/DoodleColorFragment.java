/*
 * Lets the user pick the doodle color. Each pick is shown in a round swatch, announced on the app
 * bus as a PageEvent, and saved with its picker position under the doodle_color keys. initViews
 * hands off to initPickers, which wires a change listener, a ready listener and a delayed restore.
 * The restore puts the saved position back into the picker and the saved color into the swatch.
 * DoodlePenSizeFragment reads and writes the same two preference keys, so a pick made on either
 * screen is restored on both.
 */
package com.prisario.videoeditor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.PageEvent;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.DoodleColorFragmentLayoutBinding;
import com.prisario.videoeditor.utils.SharedPreferencesUtil;
import com.prisario.videoeditor.view.seekbar.ColorPickerView;

public class DoodleColorFragment extends ViewBindingFragment<DoodleColorFragmentLayoutBinding> {
    /** The views the ButterKnife binding (DoodleColorFragment_ViewBinding) assigns; this screen reads its views through the view binding. */
    com.prisario.videoeditor.view.CircleRelativeLayout mRlColor;
    ColorPickerView mColorPickView;

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        initPickers();
    }

    private void initPickers() {

        binding.colorPickView.setOnColorPickerChangeListener(
                new ColorPickerView.ColorPickerListener() {
                    @Override
                    public void onPickStart(ColorPickerView colorPickerView) {
                    }

                    @Override
                    public void onColorChanged(ColorPickerView colorPickerView, int color, int index) {
                        // Each change updates the swatch and notifies subscribers, then saves the
                        // color and the index. The index is stored as-is and later passed to
                        // setCurX, so the next restore puts the picker back where it was left.
                        binding.rlColor.setColor(color);
                        AppBus.getInstance().post(new PageEvent(color));
                        SharedPreferencesUtil.putInt("doodle_color", color);
                        SharedPreferencesUtil.putInt("doodle_color_location", index);
                    }

                    @Override
                    public void onPickEnd(ColorPickerView colorPickerView) {

                    }
                });

        binding.colorPickView.setReadyListener(
                new ColorPickerView.ColorReadyListener() {
                    @Override
                    public void onReady(ColorPickerView colorPickerView, boolean ready, int position) {
                        if (!ready) return;

                        // A color is shown and broadcast here only when the picker reports that it
                        // is ready and its color is not -1. This lets subscribers learn the
                        // current color without waiting for a user pick.
                        if (colorPickerView.getColor() != -1) {
                            binding.rlColor.setColor(colorPickerView.getColor());
                            AppBus.getInstance().post(new PageEvent(colorPickerView.getColor()));
                        }
                    }
                });

        // Restore the last picked color and picker position once the view is laid out
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                int location =
                                        SharedPreferencesUtil.getInt("doodle_color_location", -1);

                                // -1 is the default returned when nothing was saved, so on first
                                // use the picker keeps its own starting position and the swatch
                                // keeps its own color.
                                if (location != -1) {
                                    binding.colorPickView.setCurX(location);
                                }

                                int color = SharedPreferencesUtil.getInt("doodle_color", -1);

                                if (color != -1) binding.rlColor.setColor(color);
                            }
                        },
                        200);
    }

    @Override
    @NonNull
    public DoodleColorFragmentLayoutBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return DoodleColorFragmentLayoutBinding.inflate(inflater);
    }
}
