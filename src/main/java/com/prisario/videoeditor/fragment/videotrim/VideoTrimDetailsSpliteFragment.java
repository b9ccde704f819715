/*
 * Drives the same trim strip in split mode (mode 2), where only the left handle counts. Its time
 * is kept in leftPosition and is the split point returned by getLeftPosition. As in cut mode,
 * drags pause and seek the shared VideoGLTextureView, and release resumes playback if it was
 * running. Here the play button state goes straight to the host activity's setPlayEnabled, not
 * through AppBus events. setVideoView must be called before any touch reaches the strip.
 */
package com.prisario.videoeditor.fragment.videotrim;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.prisario.mediasdk.view.VideoGLTextureView;
import com.prisario.videoeditor.activity.videotrim.VideoTrimDetailsActivity;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.VideotrimOneFragmentLayoutBinding;
import com.prisario.videoeditor.utils.LogUtils;
import com.prisario.videoeditor.view.VideoTrimView;
import com.prisario.videoeditor.viewmodel.VideoTrimDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimDetailsSpliteFragment extends VideoTrimTabFragment<VideotrimOneFragmentLayoutBinding> {
    /**
     * Thumbnails for the strip; the ViewModel observer replaces this list on each change.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    private VideoGLTextureView videoView;
    /**
     * rangeStart and rangeEnd are the strip's time range; leftPosition is the split point, and 0
     * means not yet read.
     */
    private long rangeStart, rangeEnd, leftPosition;
    private boolean prePlaying;
    /** The host screen, set when the view is created; the handle callbacks call its setPlayEnabled. */
    private VideoTrimDetailsActivity activity;
    private boolean viewCreated = false;


    public VideoTrimDetailsSpliteFragment() {
    }

    /** The split point in ms: the line's time as the strip last drew it, until a drag sets it. */
    public long getLeftPosition() {
        // A 0 is re-read from the strip, so the binding must exist until a non-zero position is
        // known.
        if (leftPosition == 0) {
            leftPosition = binding.videoTrimView.getMinRange();
        }
        return leftPosition;
    }

    public void setVideoView(VideoGLTextureView videoView) {
        this.videoView = videoView;
    }

    /**
     * Stores the range without redrawing; initView's updateView or the next thumbnail change
     * applies it.
     */
    public void setRangeSilently(long start, long end) {
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    @Override
    protected void onRestoreState(Bundle bundle) {

    }

    @Override
    protected void updateView() {
        if (binding == null) return;
        binding.videoTrimView.setDatas(bitmaps);
        binding.videoTrimView.setTimeRange(rangeStart, rangeEnd);
        binding.videoTrimView.setMode(2);
        // Every redraw resets the split point to the strip's reported position, so a new thumbnail
        // list replaces a dragged value.
        leftPosition = binding.videoTrimView.getMinRange();
    }


    @Override
    protected void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        viewCreated = true;

        binding.videoTrimView.setOnSeekToProgressListener(new VideoTrimView.SeekListener() {
            @Override
            public void onLeftHandleMoved(long minValue) {
                // Records the split point, then pauses and seeks so the preview shows the frame at
                // the line.
                leftPosition = minValue;
                videoView.pause();
                activity.setPlayEnabled(true);
                videoView.seekTo((int) minValue);
                binding.videoTrimView.setPlay(false);
                LogUtils.log("onLeftProgress---", "progress===" + minValue);
            }

            // Split mode uses only the left handle, so right-handle moves are ignored.
            @Override
            public void onRightHandleMoved(long maxValue) {

            }

            @Override
            public void onHandleDown(long time) {
                prePlaying = videoView.isPlaying();
            }

            @Override
            public void onHandleReleased(long time, boolean isLeft) {
                // prePlaying from onHandleDown decides whether playback resumes after the drag.
                if (prePlaying) {
                    videoView.start();
                    binding.videoTrimView.setPlay(true);
                    activity.setPlayEnabled(false);
                }
            }

            @Override
            public void onProgressScrolled(long time) {

                // Scrolling seeks the preview but leaves leftPosition unchanged.
                videoView.seekTo((int) time);
            }

            @Override
            public void onProgressScrollStart() {

                videoView.pause();
                activity.setPlayEnabled(true);
            }
        });

        if (getActivity() instanceof VideoTrimDetailsActivity) {
            activity = (VideoTrimDetailsActivity) getActivity();
            // The activity-scoped ViewModel is observed with the view's lifecycle, so thumbnails
            // follow the activity's list until the view is destroyed.
            new ViewModelProvider(getActivity()).get(VideoTrimDetailsViewModel.class)
                    .getBitmapsLiveData()
                    .observe(getViewLifecycleOwner(), new Observer<ArrayList<Bitmap>>() {
                        @Override
                        public void onChanged(ArrayList<Bitmap> bitmaps) {
                            VideoTrimDetailsSpliteFragment.this.bitmaps = bitmaps;
                            updateView();
                        }
                    });
        }
        // Draws once with the range stored before the view existed.
        updateView();
    }

    @NonNull
    @Override
    public VideotrimOneFragmentLayoutBinding createBinding(@NonNull LayoutInflater inflater) {
        return VideotrimOneFragmentLayoutBinding.inflate(inflater);
    }
}
