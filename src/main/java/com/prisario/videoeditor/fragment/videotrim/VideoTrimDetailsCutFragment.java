/*
 * Drives a video trim strip in cut mode: the strip shows frame thumbnails over a time range with a
 * left and a right handle, and their values are kept in minRange and maxRange. Stored state
 * reaches the strip only through updateView, which setRange, the ViewModel observer and initView
 * call. setRangeSilently and setRangeLimits only store values for the next redraw. Handle and
 * scroll callbacks pause, seek and resume the shared VideoGLTextureView and post AppBus events.
 */
package com.prisario.videoeditor.fragment.videotrim;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.view.VideoGLTextureView;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.EnableEvent;
import com.prisario.videoeditor.Event.ToggleStateEvent;
import com.prisario.videoeditor.activity.videotrim.VideoTrimDetailsActivity;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.VideotrimOneFragmentLayoutBinding;
import com.prisario.videoeditor.utils.LogUtils;
import com.prisario.videoeditor.view.VideoTrimView;
import com.prisario.videoeditor.viewmodel.VideoTrimDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimDetailsCutFragment extends VideoTrimTabFragment<VideotrimOneFragmentLayoutBinding> {
    /**
     * Thumbnails passed to the strip on each updateView; addBitmap appends here, while the
     * ViewModel observer replaces the whole list.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    private long rangeStart, rangeEnd;
    /**
     * Left and right cut handle positions; 0 means not yet known, and the getters then read the
     * value from the strip.
     */
    private long minRange, maxRange;
    private VideoGLTextureView videoView;
    private boolean prePlaying;
    private boolean viewCreated = false;


    public VideoTrimDetailsCutFragment() {
    }

    public long getRightCutMinRange() {
        // A stored 0 is read again from the strip and cached, so the binding must exist while
        // maxRange is still 0; a real value of 0 is re-read on every call.
        if (this.maxRange == 0) {
            this.maxRange = binding.videoTrimView.getMaxRange();
        }
        return this.maxRange;
    }

    public long getLeftCutMaxRange() {
        if (this.minRange == 0) {
            this.minRange = binding.videoTrimView.getMinRange();
        }
        return this.minRange;
    }

    public void setVideoView(VideoGLTextureView videoView) {
        this.videoView = videoView;
    }

    public void setPlaying(boolean isPlaying) {
        if (binding != null) {
            binding.videoTrimView.setPlay(isPlaying);
            binding.videoTrimView.setByUser(false);
        }
    }

    public void addBitmap(Bitmap bitmap) {
        this.bitmaps.add(bitmap);
        // Before the view exists the bitmap just waits in the list until initView's updateView.
        if (binding != null) binding.videoTrimView.invalidate();
    }

    public void setRange(long start, long end) {
        this.rangeStart = start;
        this.rangeEnd = end;
        updateView();
    }

    public void updateProgress(int progress) {
        if (binding != null) binding.videoTrimView.updateProgress(progress);
    }

    /**
     * Stores handle positions without redrawing; the next updateView applies them once the strip
     * is measured.
     */
    public void setRangeLimits(int min, int max) {
        minRange = min;
        maxRange = max;
    }

    /**
     * Unlike setRange, this does not call updateView, so the strip keeps its old range until the
     * next redraw.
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
        binding.videoTrimView.setMode(1);
        // The fields are copied into locals first because the end of this method overwrites them
        // with the strip's current values. For example, after setRangeLimits(2000, 8000) the size
        // listener still applies 2000 and 8000.
        final int min = (int) minRange;
        final int max = (int) maxRange;
        // Restore the saved cut handles once the view has been measured
        if (min != 0 || max != 0)
            binding.videoTrimView.setOnSizeReadyListener(new VideoTrimView.SizeReadyListener() {
                @Override
                public void onSizeReady() {
                    binding.videoTrimView.setCutLeftX(min);
                    binding.videoTrimView.setCutRightX(max);
                }
            });
        minRange = binding.videoTrimView.getMinRange();
        maxRange = binding.videoTrimView.getMaxRange();
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {

        viewCreated = true;

        // Every callback below uses videoView, so setVideoView must be called before any touch
        // reaches the strip.
        binding.videoTrimView.setOnSeekToProgressListener(new VideoTrimView.SeekListener() {
            @Override
            public void onLeftHandleMoved(long minValue) {
                minRange = minValue;
                // Pausing and clearing the strip's play state before seeking stops the preview on
                // the new edge. ToggleStateEvent's second flag is true for the left handle and its
                // third for the right, and all three are false on release.
                videoView.pause();
                binding.videoTrimView.setPlay(false);
                AppBus.getInstance().post(new EnableEvent(true));
                videoView.seekTo((int) minRange);
                AppBus.getInstance().post(new ToggleStateEvent(false, true, false));
                LogUtil.i("VideoTrimDetailsCutFragment", "onLeftProgress--progress:" + minValue);
            }

            @Override
            public void onRightHandleMoved(long maxValue) {
                maxRange = maxValue;
                videoView.pause();
                binding.videoTrimView.setPlay(false);
                AppBus.getInstance().post(new EnableEvent(true));
                videoView.seekTo((int) maxRange);
                AppBus.getInstance().post(new ToggleStateEvent(false, false, true));
                LogUtil.i("VideoTrimDetailsCutFragment", "onRightProgress--progress:" + maxValue);
            }

            @Override
            public void onHandleReleased(long time, boolean isLeft) {
                // prePlaying was captured in onHandleDown, so playback resumes only if it was
                // running when the handle was pressed.
                if (prePlaying) {
                    videoView.start();
                    binding.videoTrimView.setPlay(true);
                    AppBus.getInstance().post(new EnableEvent(false));
                }
                LogUtil.i("VideoTrimDetailsCutFragment", "onProgressStopTouch:prePlaying" + prePlaying);
                AppBus.getInstance().post(new ToggleStateEvent(false, false, false));
            }

            @Override
            public void onHandleDown(long time) {
                prePlaying = videoView.isPlaying();
            }

            @Override
            public void onProgressScrolled(long time) {
                LogUtils.log("cut_seek", "progress===" + time);
                // This only seeks; playback was already paused in onProgressScrollStart, and
                // nothing here resumes it.
                videoView.seekTo((int) time);
                LogUtil.i("VideoTrimDetailsCutFragment", "onSeekProgress--progress:" + time);
            }

            @Override
            public void onProgressScrollStart() {
                videoView.pause();
                AppBus.getInstance().post(new EnableEvent(true));
            }

        });
        // The ViewModel is scoped to the activity, so its thumbnail list is shared across that
        // activity's fragments. The observer follows the view lifecycle and stops when the view is
        // destroyed. With any other host, thumbnails arrive only through addBitmap.
        if (getActivity() instanceof VideoTrimDetailsActivity) {
            new ViewModelProvider(getActivity()).get(VideoTrimDetailsViewModel.class)
                    .getBitmapsLiveData()
                    .observe(getViewLifecycleOwner(), new Observer<ArrayList<Bitmap>>() {
                        @Override
                        public void onChanged(ArrayList<Bitmap> bitmaps) {
                            VideoTrimDetailsCutFragment.this.bitmaps = bitmaps;
                            updateView();
                        }
                    });
        }
        // Draws once with the range and thumbnails stored before the view existed.
        updateView();
    }

    @Override
    @NonNull
    public VideotrimOneFragmentLayoutBinding createBinding(@NonNull LayoutInflater inflater) {
        return VideotrimOneFragmentLayoutBinding.inflate(inflater);
    }
}
