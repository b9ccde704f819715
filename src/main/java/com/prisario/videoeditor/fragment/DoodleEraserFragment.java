/*
 * Lets the user set the eraser size with a size picker and two step buttons. The value is shown as
 * a number, and each change is broadcast on the app bus as a DoodlePenEvent tagged ERASER. The
 * buttons only step the picker, while the shown number and the event both come from the picker's
 * change listener. Nothing is stored, so the size is not restored on this screen.
 */
package com.prisario.videoeditor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.DoodlePenEvent;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.DoodlePensizeFragmentLayoutBinding;
import com.prisario.videoeditor.view.doodle.DoodlePen;
import com.prisario.videoeditor.view.seekbar.SizePickerView;

import photo.to.video.music.slideshow.R;

public class DoodleEraserFragment extends ViewBindingFragment<DoodlePensizeFragmentLayoutBinding>
        implements View.OnClickListener {
    /** The views the ButterKnife binding (DoodleEraserFragment_ViewBinding) assigns; this screen reads its views through the view binding. */
    androidx.appcompat.widget.AppCompatImageView mDownSize;
    SizePickerView mSizePicker;
    androidx.appcompat.widget.AppCompatImageView mUpSize;

    protected void onPrepare(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        binding.upSize.setOnClickListener(this);
        binding.downSize.setOnClickListener(this);

        binding.sizePicker.setTextSizeChangeListener(
                new SizePickerView.SizeChangeListener() {
                    @Override
                    public void onValueChanged(float scale) {
                        // The scale is multiplied by 50 and cut toward zero for display, so 0.37
                        // gives 18.5 and shows 18. The event carries the unrounded scale.
                        binding.tvSeekProgress.setText("" + (int) (scale * 50));
                        AppBus.getInstance()
                                .post(new DoodlePenEvent(scale, DoodlePen.ERASER));
                    }

                    @Override
                    public void onTouchDown() {
                    }

                    @Override
                    public void onTouchUp() {
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so the view id picks the direction; clicks from any
        // other view do nothing.
        int id = view.getId();

        if (id == R.id.up_size) binding.sizePicker.stepUp();
        else if (id == R.id.down_size) binding.sizePicker.stepDown();
    }

    @Override
    @NonNull
    public DoodlePensizeFragmentLayoutBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return DoodlePensizeFragmentLayoutBinding.inflate(inflater);
    }
}
