/*
 * Binds a trim view over a strip of video thumbnails to a player that the host supplies, turning
 * handle drags and scrolls into seeks and pauses. While dragging it posts enable and visibility
 * events on the app bus. The host must call setPlayer before the user touches the view. It should
 * call setRange before setupViews, because the stored handle positions are applied only after
 * setupTrimView's size callback fires. Thumbnails arrive from the activity's shared ViewModel or
 * from addBitmap. Both paths end in updateBitmaps, which also re-reads maxRange.
 */
package com.prisario.videoeditor.fragment.videotrim;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.mediasdk.view.VideoGLTextureView;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.VisibilityEvent;
import com.prisario.videoeditor.Event.EnableEvent;
import com.prisario.videoeditor.activity.videotrim.VideoTrimDetailsActivity;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.VideotrimOneFragmentLayoutBinding;
import com.prisario.videoeditor.utils.LogUtils;
import com.prisario.videoeditor.view.VideoTrimView;
import com.prisario.videoeditor.viewmodel.VideoTrimDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimDetailsTrimFragment extends VideoTrimTabFragment<VideotrimOneFragmentLayoutBinding> {
    /**
     * Set only through setPlayer and used by the seek listener callbacks without a null check.
     */
    private VideoGLTextureView player;
    /**
     * Upper bound, in the trim view's progress units, for scroll seeks. It stays 0 until
     * updateBitmaps or a right-handle move sets it, so until then a scroll seeks only at progress
     * 0.
     */
    private long maxRange;

    /**
     * Handle positions kept until the trim view reports its size, then applied by setTimeRange.
     */
    private int leftX;
    private int rightX;

    private long minRange;
    private int duration;
    /**
     * Records whether the player was playing when a handle was pressed, so that releasing the
     * handle can resume playback.
     */
    private boolean wasPlaying;
    List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Set in setupViews and never cleared, so setUserVisibleHint resets the trim view only after
     * the view has existed.
     */
    private boolean viewCreated = false;

    @Override
    protected void onRestoreState(Bundle bundle) {
    }

    @NonNull
    @Override
    public VideotrimOneFragmentLayoutBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return VideotrimOneFragmentLayoutBinding.inflate(inflater);
    }

    @Override
    protected void updateBitmaps() {
        // Bitmaps can arrive before the view exists. They stay in the list, and setupViews pushes
        // them later.
        if (binding == null) return;
        binding.videoTrimView.setDatas(bitmaps);
        // Each new set of thumbnails overwrites maxRange with the view's maximum, replacing any
        // value a right-handle drag stored.
        maxRange = binding.videoTrimView.getMaxRange();
    }

    @Override
    protected void setupViews(View parent, LayoutInflater inflater, Bundle savedInstanceState) {
        viewCreated = true;
        binding.videoTrimView.setOnSeekToProgressListener(new VideoTrimView.SeekListener() {
            @Override
            public void onProgressScrolled(long progress) {
                // Scroll positions outside the current handle range are logged but not sent to the
                // player.
                if (progress >= minRange && progress <= maxRange) {
                    player.seekTo((int) progress);
                }
                LogUtils.log("test", "onSeekProgress:" + progress);
            }

            @Override
            public void onLeftHandleMoved(long progress) {
                if (binding.videoTrimView.getPlay()) {
                    binding.videoTrimView.setPlay(false);
                }
                // The new start is stored before pausing and seeking, so the preview shows the
                // first frame of the trimmed range.
                minRange = progress;
                if (player.isPlaying()) {
                    player.pause();
                }
                player.seekTo((int) minRange);

                LogUtils.log("test", "onLeftProgress:" + progress);
                AppBus.getInstance().post(new EnableEvent(true));
            }

            @Override
            public void onProgressScrollStart() {
                if (player.isPlaying()) {
                    player.pause();
                }
                AppBus.getInstance().post(new EnableEvent(true));
                LogUtils.log("test", "onProgressTouch:");
            }

            @Override
            public void onRightHandleMoved(long progress) {
                // Same steps as the left handle, but the player seeks to the new end. A visibility
                // event is posted as well.
                maxRange = progress;
                if (binding.videoTrimView.getPlay()) {
                    binding.videoTrimView.setPlay(false);
                }
                if (player.isPlaying()) {
                    player.pause();
                }
                player.seekTo((int) maxRange);
                AppBus.getInstance().post(new EnableEvent(true));
                AppBus.getInstance().post(new VisibilityEvent(true));
                LogUtils.log("test", "onRightProgress:" + progress);
            }

            @Override
            public void onHandleDown(long progress) {
                wasPlaying = player.isPlaying();
            }

            @Override
            public void onHandleReleased(long progress, boolean isRight) {
                // Playback resumes only if it was running at onHandleDown. The EnableEvent(false)
                // here undoes the EnableEvent(true) posted during the drag.
                if (wasPlaying) {
                    player.start();
                    binding.videoTrimView.setPlay(true);
                    AppBus.getInstance().post(new EnableEvent(false));
                }
            }

        });
        // The ViewModel is scoped to the activity, so its data is shared with the host. The
        // observer is tied to the view lifecycle and stops when the view is destroyed.
        if (getActivity() instanceof VideoTrimDetailsActivity) {
            VideoTrimDetailsViewModel viewModel = new ViewModelProvider(getActivity()).get(VideoTrimDetailsViewModel.class);
            viewModel.getBitmapsLiveData().observe(getViewLifecycleOwner(), new Observer<ArrayList<Bitmap>>() {
                @Override
                public void onChanged(ArrayList<Bitmap> bitmaps) {
                    // The observed list replaces the field, so later addBitmap calls append to the
                    // list the ViewModel emitted.
                    VideoTrimDetailsTrimFragment.this.bitmaps = bitmaps;
                    VideoTrimDetailsTrimFragment.this.updateBitmaps();

                }
            });
        }
        // Pushes any bitmaps collected before the view existed, without waiting for LiveData to
        // emit.
        updateBitmaps();
        setupTrimView();
    }


    public long getMaxTrimRange() {
        // When the view is present, the range is read from it and cached. Otherwise the last
        // cached value is returned.
        if (binding.videoTrimView == null) {
            return maxRange;
        }
        maxRange = binding.videoTrimView.getMaxRange();
        return maxRange;
    }

    public long getMinTrimRange() {
        if (binding.videoTrimView == null) {
            return minRange;
        }
        minRange = binding.videoTrimView.getMinRange();
        return minRange;
    }

    /**
     * Only stores the values. The handles move when onTrimViewSizeReady runs after setupTrimView,
     * which is why this must come before setupViews.
     */
    public void setRange(int left, int right, int duration) {
        this.leftX = left;
        this.rightX = right;
        this.duration = duration;
    }

    public void resetTrimView() {
        if (binding != null) {
            binding.videoTrimView.reset();
        }
    }

    private void setupTrimView() {
        binding.videoTrimView.setTimeRange(0, duration);
        binding.videoTrimView.setMode(0);
        // Handle positions depend on the view's measured size, so they are applied only once the
        // view reports that size.
        binding.videoTrimView.setOnSizeReadyListener(this::onTrimViewSizeReady);
    }

    private void onTrimViewSizeReady() {
        setTimeRange(leftX, rightX);
    }

    public void setPlayer(VideoGLTextureView player) {
        this.player = player;
    }

    public void setPlaying(boolean isPlay) {
        if (binding != null) {
            binding.videoTrimView.setPlay(isPlay);
            binding.videoTrimView.setByUser(false);
        }
    }

    public void setTimeRange(int leftX, int rightX) {
        this.leftX = leftX;
        this.rightX = rightX;
        // The view is reset first so that no earlier handle state survives. Then the handles are
        // placed, the cursor moves to the left handle, and play is switched off.
        binding.videoTrimView.reset();
        binding.videoTrimView.setCurLeftX(leftX);
        binding.videoTrimView.setCurRightX(rightX);
        binding.videoTrimView.updateProgress(this.leftX);
        binding.videoTrimView.setPlay(false);
    }

    @Deprecated
    public void addBitmap(Bitmap bitmap) {

        bitmaps.add(bitmap);
        // The bitmap is always kept in the list. The view is refreshed only while the host
        // activity is alive.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            updateBitmaps();
        }
    }

    public void updateProgress(int progress) {
        if (binding != null) {
            binding.videoTrimView.updateProgress(progress);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hiding the tab before its view was created does nothing. Showing it casts the host to
        // PlaybackController and calls onFinish, which throws ClassCastException if the host does
        // not implement that interface.
        if (!isVisibleToUser && viewCreated) {
            resetTrimView();
        } else {
            if (isVisibleToUser) {
                MediaPreviewView.PlaybackController activity = (MediaPreviewView.PlaybackController) getActivity();
                if (activity != null) {
                    activity.onFinish();
                }
            }
        }
    }

}
