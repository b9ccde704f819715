/*
 * Lists the music the user picked recently and lets them filter it by a search keyword. loadData
 * reads the saved list from shared preferences and keeps only entries whose file still exists on
 * disk. onDataLoaded then hands that list to RecentMusicAdapter, which rebuilds its display list
 * on each data or keyword change. When a search matches nothing, the list shows a not-found row
 * followed by featured library tracks, bound with the search fragment's MusicHolder. Tapping a
 * recent track posts a MediaEntityEvent on AppBus, and a header row posts a ReadyEvent whose flag
 * depends on the voice state shown in its tip text.
 */
package com.prisario.videoeditor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.MediaEntityEvent;
import com.prisario.videoeditor.Event.ReadyEvent;
import com.prisario.videoeditor.adapter.ItemMusicEmptyHolder;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.FragmentMusicRecentBinding;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.entity.MusicEntity;
import com.prisario.videoeditor.model.MusicLibrary;
import com.prisario.videoeditor.utils.SharedPreferencesUtil;
import com.prisario.videoeditor.utils.TextHighlighter;
import com.prisario.videoeditor.utils.TimeFormatUtils;
import com.prisario.videoeditor.utils.VideoEditorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class RecentMusicFragment extends ViewBindingFragment<FragmentMusicRecentBinding> implements EditMusicListener, View.OnClickListener {

    private RecentMusicAdapter adapter;

    @Override
    protected Object loadData() {
        // The empty view is detached here and attached again in onDataLoaded, so the empty
        // placeholder appears only once the adapter holds the result.
        binding.recyclerview.setEmptyView(null);
        final List<MediaEntity> list = SharedPreferencesUtil.getList("save_local_recent_music", MediaEntity.class);
        List<MediaEntity> ret = new ArrayList<>();
        if (list == null) {
            // Nothing was picked yet.
            return ret;
        }
        for (int i = 0; i < list.size(); i++) {
            MediaEntity music = list.get(i);
            // Null entries and entries whose file has been deleted or moved are dropped, so an
            // empty result is normal and leads to the empty view.
            if (music != null && new File(music.path).exists()) {
                ret.add(music);
            }
        }
        return ret;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        binding.llCloseOriginalAudio.setOnClickListener(this);
        binding.tvEmpty.setText(R.string.recent_music_empty);

        RecyclerView recyclerView = binding.recyclerview;

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new RecentMusicAdapter();
        recyclerView.setAdapter(adapter);

        // Loading must start after the adapter is assigned, because onDataLoaded calls
        // adapter.setData directly.
        startLoadData();

        // The row that toggles the original audio stays hidden unless checkExistVideo returns
        // true.
        if (MediaDataRepository.getInstance().checkExistVideo()) {
            binding.llCloseOriginalAudio.setVisibility(View.VISIBLE);
        }

        // Icon and tip start in the same pairing updateVoiceState uses: when checkNotSilenceVoice
        // is false the tip shows the recover text, which onClick later reads as the current state.
        if (MediaDataRepository.getInstance().checkNotSilenceVoice()) {
            binding.ivCloseMusic.setImageResource(R.drawable.vector_volume_off);
            binding.tvCloseTip.setText(getString(R.string.remove_voice_close));
        } else {
            binding.ivCloseMusic.setImageResource(R.drawable.vector_volume_on);
            binding.tvCloseTip.setText(getString(R.string.recover_voice_close));
        }
    }

    @Override
    protected void onDataLoaded(Object data) {
        // The unchecked cast holds because loadData returns a List of MediaEntity on every path.
        adapter.setData((List<MediaEntity>) data);
        // Reattached only after setData, so whether the placeholder shows is decided from the
        // filtered list.
        binding.recyclerview.setEmptyView(binding.emptyView);
    }

    @Override
    public void onSearchTextChanged(String keyword) {
        if (adapter != null) {
            // The adapter is null until initView runs, so a keyword arriving earlier is dropped
            // rather than stored.
            adapter.setSearchKeyword(keyword);
        }
    }

    @Override
    public void onAppBarOffset(AppBarLayout appBarLayout) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_close_orginal_audio) {
            // The tip text doubles as state: when it shows the recover string, ReadyEvent(false)
            // is posted, otherwise ReadyEvent(true). The text must therefore stay in step with
            // updateVoiceState.
            if (binding.tvCloseTip.getText().toString().equals(getString(R.string.recover_voice_close))) {
                AppBus.getInstance().post(new ReadyEvent(false));
            } else {
                AppBus.getInstance().post(new ReadyEvent(true));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Row for one recently used MediaEntity; it keeps the bound entity so a tap can post it.
     */
    private class RecentMusicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private TextView durationView;
        private MediaEntity music;

        public RecentMusicHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_music_name);
            durationView = itemView.findViewById(R.id.tv_music_duration);
            // The iv_copy_right view of the shared item_music layout is hidden for these rows.
            itemView.findViewById(R.id.iv_copy_right).setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        public void bind(MediaEntity music) {
            this.music = music;
            // The title is highlighted with the adapter's current keyword in the theme color, so
            // rows must be rebound after a keyword change, which applyFilter triggers through
            // notifyDataSetChanged.
            nameView.setText(TextHighlighter.highlightKeyword(music.title, adapter.searchKeyword, ContextCompat.getColor(activity, R.color.activity_theme)));
            long musicDuration = music.duration;
            // Durations are in milliseconds. One hour or more, e.g. 3,725,000, uses formatHms;
            // anything shorter, e.g. 185,000, uses the mm:ss pattern.
            if (musicDuration >= 60 * 60 * 1000) {
                durationView.setText(TimeFormatUtils.formatHms(musicDuration));
            } else {
                durationView.setText(TimeFormatUtils.formatDuration(musicDuration, "mm:ss"));
            }
        }

        @Override
        public void onClick(View v) {
            AppBus.getInstance().post(new MediaEntityEvent(music));
        }
    }

    private class RecentMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<MediaEntity> mediaList;
        /**
         * A raw list because it mixes recent MediaEntity items with the not-found entity and
         * featured MusicEntity items; getItemViewType tells them apart.
         */
        private List displayList = new ArrayList<>();
        private LayoutInflater inflater;
        private String searchKeyword = "";
        /**
         * Lets the shared MusicHolder read the keyword for highlighting and ask for a redraw.
         * refreshItems sends the "state" payload, so only the partial-bind path runs.
         */
        private TypeMusicSearchFragment.MusicSearchCallback searchCallback = new TypeMusicSearchFragment.MusicSearchCallback() {
            @Override
            public String getMatchText() {
                return searchKeyword;
            }

            @Override
            public void refreshItems() {
                notifyItemRangeChanged(0, getItemCount(), "state");
            }
        };

        public RecentMusicAdapter() {
            this.inflater = activity.getLayoutInflater();
        }

        /**
         * Rebuilds displayList from mediaList and the keyword, then redraws every row. With
         * mediaList null the list stays empty. Matching is a case-insensitive substring test on
         * the title, and titles that isEmptyText rejects never match. Example: keyword "Rain"
         * keeps "Summer rain" and drops "Sunny day".
         */
        public void applyFilter() {
            displayList.clear();
            if (mediaList != null) {
                if (TextUtils.isEmpty(searchKeyword)) {
                    displayList.addAll(mediaList);
                } else {
                    for (MediaEntity m : mediaList) {
                        if (!ArrayUtils.isEmptyText(m.title) && m.title.toLowerCase().contains(searchKeyword.toLowerCase())) {
                            displayList.add(m);
                        }
                    }
                    // nothing matched: show the empty placeholder followed by suggested music
                    if (displayList.isEmpty()) {
                        displayList.add(ItemMusicEmptyHolder.Companion.getEmptyEntity());
                        displayList.addAll(MusicLibrary.INSTANCE.getFeaturedEntities());
                    }
                }
            }
            notifyDataSetChanged();
        }

        public void setData(List<MediaEntity> mediaList) {
            this.mediaList = mediaList;
            applyFilter();
        }

        public void setSearchKeyword(String kw) {
            // Refilters only when the keyword differs from the current one, so passing the same
            // keyword again does no work.
            if (!searchKeyword.equals(kw)) {
                searchKeyword = kw;
                applyFilter();
            }
        }

        @Override
        public int getItemCount() {
            return displayList == null ? 0 : displayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 2 is the not-found entity. It is compared by reference, so only the exact
            // object getEmptyEntity returns matches. Other MusicEntity items are featured tracks
            // (1), and everything else is a recent MediaEntity (0). The identity check sits inside
            // the MusicEntity branch because the not-found entity must itself be a MusicEntity to
            // reach it.
            Object o = displayList.get(position);
            if (o instanceof MusicEntity) {
                if (o == ItemMusicEmptyHolder.Companion.getEmptyEntity()) {
                    return 2;
                }
                return 1;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // An empty payload list means a full bind, which super routes to the two-argument
            // onBindViewHolder. A payload such as "state" only refreshes MusicHolder rows and
            // leaves other rows as they are.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
                return;
            }
            if (holder instanceof TypeMusicSearchFragment.MusicHolder) {
                ((TypeMusicSearchFragment.MusicHolder) holder).refreshState();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View types must match getItemViewType: 2 inflates the not-found row, 0 a
            // RecentMusicHolder, and any other value a MusicHolder given the scope
            // getFragmentScope returns for this fragment.
            if (viewType == 2) {
                return new ItemMusicEmptyHolder(inflater.inflate(R.layout.item_search_empty, parent, false), R.string.search_not_found);
            } else if (viewType == 0) {
                return new RecentMusicHolder(inflater.inflate(R.layout.item_music, parent, false));
            } else {
                return new TypeMusicSearchFragment.MusicHolder(inflater.inflate(R.layout.item_music, parent, false), searchCallback, VideoEditorUtils.INSTANCE.getFragmentScope(RecentMusicFragment.this));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = displayList.get(position);
            // The casts follow the holder class, which follows the view type, so each item reaches
            // a holder of its own kind. The not-found holder gets no bind call here.
            if (holder instanceof RecentMusicHolder) {
                ((RecentMusicHolder) holder).bind((MediaEntity) item);
            } else if (holder instanceof TypeMusicSearchFragment.MusicHolder) {
                ((TypeMusicSearchFragment.MusicHolder) holder).bind((MusicEntity) item);
            }
        }
    }

    @NonNull
    @Override
    public FragmentMusicRecentBinding createBinding(@NonNull LayoutInflater inflater) {
        return FragmentMusicRecentBinding.inflate(inflater);
    }

    public void updateVolumeIcon(boolean isSilence) {
        updateVoiceState(isSilence);
    }

    public void updateVoiceState(boolean isSilence) {
        // Does nothing when hasBinding reports no binding.
        if (!hasBinding()) {
            return;
        }
        // Silent pairs the volume-on icon with the recover text; onClick reads that text back to
        // choose the ReadyEvent flag.
        if (isSilence) {
            binding.ivCloseMusic.setImageResource(R.drawable.vector_volume_on);
            binding.tvCloseTip.setText(getString(R.string.recover_voice_close));
        } else {
            binding.ivCloseMusic.setImageResource(R.drawable.vector_volume_off);
            binding.tvCloseTip.setText(getString(R.string.remove_voice_close));
        }
    }
}
