/*
 * Lets the user set the brush size and, when the layout has a color picker, the doodle color; it
 * inflates the same layout as DoodleColorFragment. A size change shows a number and posts a
 * DoodlePenEvent tagged BRUSH. A color change updates the swatch, posts a PageEvent and saves the
 * color and position under the same preference keys DoodleColorFragment uses, so both screens
 * restore one shared choice. The size controls are wired first so they still work when the early
 * return skips all color wiring.
 */
package com.prisario.videoeditor.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.DoodlePenEvent;
import com.prisario.videoeditor.Event.PageEvent;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.DoodleColorFragmentLayoutBinding;
import com.prisario.videoeditor.utils.SharedPreferencesUtil;
import com.prisario.videoeditor.view.doodle.DoodlePen;
import com.prisario.videoeditor.view.seekbar.ColorPickerView;
import com.prisario.videoeditor.view.seekbar.SizePickerView;

import photo.to.video.music.slideshow.R;

public class DoodlePenSizeFragment extends ViewBindingFragment<DoodleColorFragmentLayoutBinding>
        implements View.OnClickListener {

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        binding.upSize.setOnClickListener(this);
        binding.downSize.setOnClickListener(this);

        binding.sizePicker.setTextSizeChangeListener(
                new SizePickerView.SizeChangeListener() {
                    @Override
                    public void onValueChanged(float scale) {
                        Log.i("test", "scale:" + scale);
                        // The shown value is the scale times 50, cut toward zero, so 0.5 shows 25
                        // and 0.99 shows 49. The event gets the raw scale.
                        binding.tvSeekProgress.setText("" + (int) (scale * 50));
                        AppBus.getInstance()
                                .post(new DoodlePenEvent(scale, DoodlePen.BRUSH));
                    }

                    @Override
                    public void onTouchDown() {

                    }

                    @Override
                    public void onTouchUp() {
                    }
                });

        // The color picker is not present in every variant of this layout
        if (binding.colorPickView == null) return;

        binding.colorPickView.setOnColorPickerChangeListener(
                new ColorPickerView.ColorPickerListener() {
                    @Override
                    public void onPickStart(ColorPickerView colorPickerView) {
                    }

                    @Override
                    public void onColorChanged(ColorPickerView colorPickerView, int color, int index) {
                        // Saving the index with the color lets the restore below move the picker
                        // thumb back to the matching spot through setCurX.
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

                        // The ready callback broadcasts the picker's current color without a user
                        // pick, so subscribers start in step; a color of -1 is skipped.
                        if (colorPickerView.getColor() != -1) {
                            binding.rlColor.setColor(colorPickerView.getColor());
                            AppBus.getInstance().post(new PageEvent(colorPickerView.getColor()));
                        }
                    }
                });

        // View.post runs the restore on the UI thread after the picker is attached and after work
        // already queued, rather than after a fixed delay. A -1 from either key means nothing was
        // saved, and that part is left alone.
        binding.colorPickView.post(new Runnable() {

            @Override
            public void run() {
                int location =
                        SharedPreferencesUtil.getInt("doodle_color_location", -1);

                if (location != -1) {
                    binding.colorPickView.setCurX(location);
                }

                int color = SharedPreferencesUtil.getInt("doodle_color", -1);

                if (color != -1) {
                    binding.rlColor.setColor(color);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The size buttons share this listener and are told apart by id; other ids are ignored.
        int id = view.getId();

        if (id == R.id.up_size) binding.sizePicker.stepUp();
        else if (id == R.id.down_size) binding.sizePicker.stepDown();
    }

    @Override
    @NonNull
    public DoodleColorFragmentLayoutBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return DoodleColorFragmentLayoutBinding.inflate(inflater);
    }
}
