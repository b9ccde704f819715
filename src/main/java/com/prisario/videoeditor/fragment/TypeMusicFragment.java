/*
 * Shows one category of music tracks in a searchable list, starts downloads on tap and posts the
 * picked local track on the app bus. initView reads the category from the fragment arguments and
 * calls loadData; loadMusicList builds the track list, filling in duration and size for files
 * already on disk, and showData passes it to MusicAdapter. The adapter keeps the full list plus a
 * filtered copy driven by the keyword given to filterMusic. Each MusicViewHolder registers itself
 * with DownloadManager for its track URL, moves its progress view from the download callbacks, and
 * in onError asks the adapter to rebind the state of every row through a payload.
 */
package com.prisario.videoeditor.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.videoeditor.utils.TimeFormatUtils;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.MediaEntityEvent;
import com.prisario.videoeditor.Event.PathPairEvent;
import com.prisario.videoeditor.Event.PauseEvent;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.FragmentMusicBinding;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.entity.MusicEntity;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.prisario.videoeditor.model.MusicLibrary;
import com.prisario.videoeditor.utils.SharedPreferencesUtil;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.utils.MusicUtils;
import com.prisario.videoeditor.utils.TextHighlighter;
import com.prisario.videoeditor.utils.ClickUtils;

import app.util2.NetworkUtils;
import app.util2.ToastUtils;
import app.util2.FileUtils;

import download.task.DownloadCallback;
import download.task.DownloadManager;

import org.greenrobot.eventbus.Subscribe;
import app.coroutine.FilterDownloadHelper;

import photo.to.video.music.slideshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TypeMusicFragment extends ViewBindingFragment<FragmentMusicBinding> {
    private MusicAdapter adapter;
    /**
     * Category key read from the "musicType" argument; it stays null when the fragment has no
     * arguments, and onClick stamps it on the entity it posts.
     */
    private String musicType;

    /**
     * Stores the category under the same "musicType" key that initView reads back, so the two must
     * change together.
     */
    public static TypeMusicFragment newInstance(String type) {
        TypeMusicFragment fragment = new TypeMusicFragment();
        final Bundle args = new Bundle();
        args.putString("musicType", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same result as newInstance.
     */
    public static TypeMusicFragment create(String type) {
        return newInstance(type);
    }

    @Override
    @NonNull
    public FragmentMusicBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return FragmentMusicBinding.inflate(inflater);
    }


    @Override
    protected void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // A missing "musicType" entry gives an empty category rather than null, but a fragment
        // built without arguments leaves musicType null.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            musicType = bundle.getString("musicType", "");
        }
        binding.tvEmpty.setText(R.string.no_data);
        binding.recyclerview.setHasFixedSize(true);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new MusicAdapter();
        binding.recyclerview.setAdapter(adapter);
        loadData();
    }

    @Override
    protected Object loadMusicList() {
        // Clearing the empty view while the list reloads keeps the empty message hidden until
        // showData puts it back after the new list is set.
        if (binding != null) {
            binding.recyclerview.setEmptyView(null);
        }
        LogUtil.debug(getClass().getSimpleName(),"musicType:" + musicType);
        // Copies the library list so the reordering below does not change the list held by
        // MusicLibrary.
        List<MusicEntity> musicEntities = new ArrayList<>(MusicLibrary.INSTANCE.getEntitiesOfType(musicType));
        for (MusicEntity musicEntity : musicEntities) {
            File musicFile = musicEntity.getLocalPath() == null ? null : new File(musicEntity.getLocalPath());
            if (musicFile != null && musicFile.exists()) {
                // Cache the duration so the file is only parsed once
                long duration = SharedPreferencesUtil.getDuration(musicEntity.getLocalPath());
                // A stored duration of 0 counts as not cached, so a file whose measured duration
                // is 0 is measured again on every load.
                if (duration == 0) {
                    duration = ClickUtils.getAudioDuration(musicEntity.getLocalPath());
                    SharedPreferencesUtil.putDuration(musicEntity.getLocalPath(), duration);
                }
                // The long duration is narrowed to int to fit MusicEntity.
                musicEntity.setDuration((int) duration);
                musicEntity.setSize(musicFile.length());
            }
        }
        // Example: category list [A, B, C] and top list [C, D] give [C, D, A, B]; removeAll relies
        // on MusicEntity equality, and top entries missing from the category are still added.
        if ("general".equals(musicType)) {
            // Move these entries to the front of the general list
            List<MusicEntity> generalList = MusicUtils.getTopMusicList();
            musicEntities.removeAll(generalList);
            musicEntities.addAll(0, generalList);
        }
        // showData casts this value back to List<MusicEntity>, so it must stay a list of that
        // type.
        return musicEntities;
    }

    @Override
    protected void showData(Object data) {
        adapter.setMusicList((List<MusicEntity>) data);

        if (binding != null) {
            // The empty view is restored only after the adapter has the new list, so it reflects
            // the loaded data and not the loading gap.
            binding.recyclerview.setEmptyView(binding.emptyView);
        }
    }

    /**
     * Safe to call before initView has run, since a missing adapter just drops the keyword.
     */
    public void filterMusic(String filterKeyword) {
        if (adapter != null) {
            adapter.setKeyword(filterKeyword);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class MusicAdapter extends RecyclerView.Adapter<MusicViewHolder> {

        private final LayoutInflater inflater;
        /**
         * Full list from showData; filteredMusic is what the RecyclerView shows and is rebuilt
         * from this one on every applyFilter.
         */
        private List<MusicEntity> allMusic;
        private List<MusicEntity> filteredMusic = new ArrayList<>();
        private String keyword = "";

        public MusicAdapter() {
            this.inflater = activity.getLayoutInflater();
        }

        public void setMusicList(List<MusicEntity> musicList) {
            this.allMusic = musicList;
            applyFilter();
        }

        /**
         * Repeating the current keyword skips the rebuild and the full notifyDataSetChanged.
         */
        public void setKeyword(String keyword) {
            if (!this.keyword.equals(keyword)) {
                this.keyword = keyword;
                applyFilter();
            }
        }

        public void applyFilter() {
            // Filtering touches binding views, so it does nothing when ArrayUtils.isNull reports
            // no empty view.
            if (ArrayUtils.isNull(binding.emptyView)) {
                return;
            }
            filteredMusic.clear();
            if (allMusic != null) {
                // An empty keyword shows every track with the plain no-data message; a non-empty
                // one switches the empty text to the search-not-found message.
                if (TextUtils.isEmpty(keyword)) {
                    binding.tvEmpty.setText(R.string.no_data);
                    filteredMusic.addAll(allMusic);
                } else {
                    binding.tvEmpty.setText(R.string.search_not_found);
                    // Matching is a case-insensitive substring test on the name, so keyword "Rock"
                    // keeps "Soft rock"; tracks with an empty name never match.
                    String searchLower = keyword.toLowerCase();
                    for (MusicEntity musicEntity : allMusic) {
                        if (!ArrayUtils.isEmpty(musicEntity.getName())
                                && musicEntity.getName().toLowerCase().contains(searchLower)) {
                            filteredMusic.add(musicEntity);
                        }
                    }
                }
            }

            // Positions can shift arbitrarily after filtering, so the whole list is refreshed.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MusicViewHolder(inflater.inflate(R.layout.item_music, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
            holder.bind(filteredMusic.get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull MusicViewHolder holder, final int position, @NonNull List<Object> payloads) {
            // Bindings that carry a payload, such as the "state" one sent by notifyStateChanged,
            // only refresh the download state and leave the name and duration text unchanged.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateState();
            }
        }

        private void notifyStateChanged() {
            // Sends the "state" payload to every visible position, so each row reruns updateState
            // instead of a full bind.
            notifyItemRangeChanged(0, getItemCount(), "state");
        }

        @Override
        public int getItemCount() {
            return filteredMusic == null ? 0 : filteredMusic.size();
        }
    }

    private class MusicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadCallback {
        private TextView nameView;
        private TextView durationView;
        /**
         * Track currently bound to this recycled holder; the download callbacks compare its path
         * with the callback URL so events for a track this holder used to show are ignored.
         */
        private MusicEntity entity;
        private DownloadProgressView downloadProgress;
        private ValueAnimator downloadAnim;
        private ImageView copyRightView;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_music_name);
            durationView = itemView.findViewById(R.id.tv_music_duration);
            downloadProgress = itemView.findViewById(R.id.download_progress);
            copyRightView = itemView.findViewById(R.id.iv_copy_right);
            itemView.setOnClickListener(this);
            copyRightView.setOnClickListener(this);
        }

        private MediaEntity toMediaEntity(MusicEntity musicEntity) {
            MediaEntity media = new MediaEntity();
            // The long id is narrowed to int, and the size is passed on as text.
            media.id = (int) musicEntity.getId();
            media.path = musicEntity.getPath();
            media.title = musicEntity.getName();
            media.duration = musicEntity.getDuration();
            media.size = String.valueOf(musicEntity.getSize());
            // The type is the index of the entity's type name in MusicLibrary; onClick sets that
            // name to this fragment's musicType.
            int type = MusicLibrary.INSTANCE.indexOfType(musicEntity.getTypeName());
            media.type = type;
            return media;
        }

        /**
         * Replaces any earlier animator with a fresh linear one whose updates are written straight
         * into the progress view.
         */
        private void startDownloadEndAnim() {
            downloadAnim = ValueAnimator.ofFloat(0, 100);
            downloadAnim.setDuration(1000);
            downloadAnim.setInterpolator(new LinearInterpolator());
            downloadAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    LogUtil.info("MusicHolder", "onAnimationUpdate:" + animation.getAnimatedValue());
                    downloadProgress.setProgress((float) animation.getAnimatedValue());
                }
            });
        }

        private void showDuration(long duration) {
            durationView.setText(TimeFormatUtils.formatDuration(duration));
        }

        /**
         * Runs on the IO dispatcher from updateState; the duration is cached in preferences and
         * the text update is posted back to the UI thread because views may only be changed there.
         */
        private void loadDuration() {
            long duration = ClickUtils.getAudioDuration(entity.getLocalPath());
            SharedPreferencesUtil.putDuration(entity.getLocalPath(), duration);
            LogUtil.info("MusicHolder", ":" + duration);
            entity.setDuration((int) duration);
            getActivity().runOnUiThread(() -> showDuration(duration));
        }

        @Override
        public void onProgress(String url, long totalRead, long responseSize) {
            // Holders are recycled and registered per URL, so a callback for any URL other than
            // the bound track's is dropped.
            if (entity.getPath() == null || !entity.getPath().equals(url)) {
                return;
            }
            downloadProgress.setState(2);
            float start = downloadProgress.getProgress();
            // Progress is the fraction read: 512 of 2048 bytes gives 0.25.
            float end = (1.0f * totalRead) / responseSize;
            if (downloadAnim == null) {
                startDownloadEndAnim();
            }
            LogUtil.info("MusicHolder", "start" + start + ",current:"
                    + end + ",downloadAnim.getDuration():" + downloadAnim.getDuration());
            // Each progress event cancels the running animation and animates from the current
            // value to the new fraction, so only one animation drives the view at a time.
            downloadAnim.cancel();
            // Below half progress the step animates over 1000 ms, above it over 100 ms, so the bar
            // moves quickly near the end.
            if (downloadProgress.getProgress() < 0.5f) {
                downloadAnim.setDuration(1000);
            } else {
                downloadAnim.setDuration(100);
            }
            downloadAnim.setFloatValues(downloadProgress.getProgress(), end);
            downloadAnim.start();
        }

        @Override
        public void onSuccess(String url) {
            if (entity.getPath() == null || !entity.getPath().equals(url)) {
                return;
            }
            downloadProgress.setState(2);
            // Resets the bar to 0 and builds a new animator, replacing the one used during
            // progress.
            downloadProgress.setProgress(0);
            startDownloadEndAnim();
        }

        @Override
        public void onError(String url, int errorCode) {
            LogUtil.info("MusicHolder", "onDownloadEnd,,,");
            if (entity.getPath() == null || !entity.getPath().equals(url)) {
                return;
            }
            // Below half progress the bar first animates to full over 1000 ms and the row state is
            // set when that ends; otherwise the state is set at once.
            if (downloadProgress.getProgress() < 0.5f) {
                downloadAnim.setDuration(1000);
                downloadAnim.setFloatValues(downloadProgress.getProgress(), 1);
                downloadAnim.start();
                downloadAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        // Rebinds every row's state, then sets this row's view to state 3 when
                        // errorCode is 0 and to state 0 otherwise.
                        adapter.notifyStateChanged();
                        if (errorCode == 0) {
                            downloadProgress.setState(3);
                        } else {
                            downloadProgress.setState(0);
                        }
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {

                    }
                });
            } else {
                adapter.notifyStateChanged();
                if (errorCode == 0) {
                    downloadProgress.setState(3);
                } else {
                    downloadProgress.setState(0);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_copy_right) {
                if (!ArrayUtils.isEmpty(entity.getCopyRight())) {
                    AppBus.getInstance().post(new PathPairEvent(entity.getName(), entity.getCopyRight()));
                }
                return;
            }
            // Taps are ignored while a progress animation is still running.
            if (downloadAnim != null && downloadAnim.isRunning()) {
                return;
            }
            // A local file with a known non-zero size counts as ready: a copy pointing at the
            // absolute local path and tagged with this fragment's category is posted instead of
            // downloading.
            if (FileUtils.exists(entity.getLocalPath()) && entity.getSize() != 0) {
                MusicEntity fullEntity = new MusicEntity();
                File musicFile = new File(entity.getLocalPath());
                fullEntity.setId(entity.getId());
                fullEntity.setName(entity.getName());
                fullEntity.setPath(musicFile.getAbsolutePath());
                fullEntity.setTypeName(musicType);
                fullEntity.setSize(musicFile.length());
                fullEntity.setDuration(entity.getDuration());
                AppBus.getInstance().post(new MediaEntityEvent(toMediaEntity(fullEntity)));
                return;
            }
            int state = FilterDownloadHelper.getState(entity.getPath(), entity.getLocalPath());
            // States 1 and 2 return here, so repeated taps do not start a second download for the
            // same track.
            if (state == 2 || state == 1) {
                return;
            }
            if (state == 0 || entity.getSize() == 0) {
                // Without a network connection only a short toast is shown and the row state is
                // left unchanged.
                if (!NetworkUtils.isConnected(activity.getApplicationContext())) {
                    ToastUtils.show(activity, R.string.network_request_exception, 500);
                    return;
                }
                downloadProgress.setState(1);
                // The anonymous callback forwards each event to this holder, whose URL check drops
                // it if the holder has since been rebound to another track.
                FilterDownloadHelper.download(entity.getPath(), entity.getLocalPath(), true, new DownloadCallback() {
                    @Override
                    public void onProgress(String url, long totalRead, long responseSize) {
                        MusicViewHolder.this.onProgress(url, totalRead, responseSize);
                    }

                    @Override
                    public void onSuccess(String url) {
                        MusicViewHolder.this.onSuccess(url);
                    }

                    @Override
                    public void onError(String url, int errorCode) {
                        MusicViewHolder.this.onError(url, errorCode);
                    }
                });
            }
        }

        public void bind(MusicEntity entity) {
            this.entity = entity;
            // The part of the name that matches the adapter's current keyword is highlighted in
            // the theme color.
            nameView.setText(TextHighlighter.highlight(entity.getName(), adapter.keyword,
                    ContextCompat.getColor(activity, R.color.activity_theme)));
            durationView.setText(TimeFormatUtils.formatDuration(entity.getDuration()));
            copyRightView.setVisibility(View.GONE);
            if (entity.getCopyRight() != null) {
                copyRightView.setVisibility(View.VISIBLE);
            }
            updateState();
        }

        public void updateState() {
            // The state comes from the remote path and the local path, and this holder is
            // registered for the track URL again on every bind and state refresh.
            int state = FilterDownloadHelper.getState(entity.getPath(), entity.getLocalPath());
            downloadProgress.setState(state);
            DownloadManager.addCallback(entity.getPath(), this);
            // State 3 hides the progress view and shows the duration; every other state does the
            // opposite.
            if (state == 3) {
                downloadProgress.setVisibility(View.GONE);
                durationView.setVisibility(View.VISIBLE);
                if (SharedPreferencesUtil.getDuration(entity.getLocalPath()) == 0) {
                    // Read the duration off the main thread
                    VideoEditorUtils.instance.launchWithLifecycle(TypeMusicFragment.this,
                            VideoEditorUtils.DispatcherProvider.instance.getIoDispatcher(), () -> MusicViewHolder.this.loadDuration());
                }
                // Fills in a missing size from the file on disk, since onClick treats a size of 0
                // as needing a download.
                if (entity.getSize() == 0) {
                    File musicFile = new File(entity.getLocalPath());
                    if (musicFile.exists()) {
                        entity.setSize(musicFile.length());
                    }
                }
            } else {
                downloadProgress.setVisibility(View.VISIBLE);
                durationView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reloads the whole list whenever a PauseEvent is delivered, which rebuilds durations, sizes
     * and the order of the general list.
     */
    @Subscribe
    public void refreshMusic(PauseEvent pauseEvent) {
        loadData();
    }
}
