/*
 * Shows the theme catalogue as a row of category tabs above a pager with one theme fragment per
 * category, and keeps the two in step through the shared currentItem index. The buttons open the
 * downloaded and favourite screens; a theme picked there, or passed to onThemeSelected, is handled
 * according to openType. With openType 0 the theme becomes the current slideshow theme and clip
 * selection opens. With any other value it is returned to the caller.
 */
package com.prisario.videoeditor.theme.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.OwnerRequestEvent;
import com.prisario.videoeditor.activity.DeleteThemeActivity;
import com.prisario.videoeditor.activity.FavoriteThemeActivity;
import com.prisario.videoeditor.activity.SelectClipActivity;
import com.prisario.videoeditor.adapter.MusicPagerAdapter;
import com.prisario.videoeditor.base.BaseActivity;
import com.prisario.videoeditor.base.BaseFragment;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.SlideshowEntity;
import com.prisario.videoeditor.fragment.TypeThemeFragment;
import com.prisario.videoeditor.model.AdActionHelper;
import com.prisario.videoeditor.utils.ClickUtils;
import com.welmerix.common.view.recycler.CenterLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import photo.to.video.music.slideshow.R;

public class AllThemeActivity extends BaseActivity {
    private MusicTypeAdapter musicTypeAdapter;
    private CenterLayoutManager centerLayoutManager;
    private RecyclerView recyclerView;
    private ViewPager viewPager;
    private MusicPagerAdapter musicPagerAdapter;
    /**
     * The index of the selected category, shared by the pager listener and the tab holders. Each
     * side updates it before it moves the other, which stops the pager and the tabs from
     * re-triggering each other.
     */
    private int currentItem;
    /**
     * The value comes from the "open_type" extra and is -1 when that extra is missing. It is also
     * passed to both result screens.
     */
    private int openType;
    private Resources resources;
    /** The downloaded-themes screen: the positions it reports are posted, a theme it returns is picked. */
    private final ActivityResultLauncher<Integer> deleteThemeLauncher = registerForActivityResult(
            new DeleteThemeActivity.DeleteThemeActivityContract(), result -> {
                if (result == null) return;
                for (Integer position : result.getFirst()) {
                    // Each reported position is posted with this activity as the owner. Listeners
                    // that filter on the owner can then ignore events that they posted themselves.
                    AppBus.getInstance().post(OwnerRequestEvent.of(this, position));
                }
                if (result.getSecond() != null) onThemeSelected(result.getSecond());
            });
    /** The favourite themes: a theme picked there is picked here. */
    private final ActivityResultLauncher<Integer> favoriteThemeLauncher = registerForActivityResult(
            new FavoriteThemeActivity.FavoriteActivityContract(), entity -> {
                if (entity != null) onThemeSelected(entity);
            });

    private void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllThemeActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.iv_download).setOnClickListener(v -> deleteThemeLauncher.launch(openType));
        findViewById(R.id.iv_favorite).setOnClickListener(v -> favoriteThemeLauncher.launch(openType));
        recyclerView = findViewById(R.id.theme_recyclerview);
        viewPager = findViewById(R.id.theme_viewpager);
        recyclerView.setHasFixedSize(true);
        centerLayoutManager = new CenterLayoutManager(this, 0, false);
        recyclerView.setLayoutManager(centerLayoutManager);
        musicTypeAdapter = new MusicTypeAdapter();
        recyclerView.setAdapter(musicTypeAdapter);

        List<BaseFragment> fragments = new ArrayList<>();
        // The eleven pages pair up by index with the eleven entries of labelResIds. For example,
        // page 0 is built from type 9 and labelled hot, and page 2 is built from type 0 and
        // labelled birthday. Reordering either list without the other mislabels the tabs.
        fragments.add(TypeThemeFragment.newInstance(9));
        fragments.add(TypeThemeFragment.newInstance(99));
        fragments.add(TypeThemeFragment.newInstance(0));
        fragments.add(TypeThemeFragment.newInstance(1));
        fragments.add(TypeThemeFragment.newInstance(2));
        fragments.add(TypeThemeFragment.newInstance(3));
        fragments.add(TypeThemeFragment.newInstance(5));
        fragments.add(TypeThemeFragment.newInstance(4));

        fragments.add(TypeThemeFragment.newInstance(6));
        fragments.add(TypeThemeFragment.newInstance(7));
        fragments.add(TypeThemeFragment.newInstance(8));
        musicPagerAdapter = new MusicPagerAdapter(getSupportFragmentManager(), fragments, null);
        // Keeps up to three pages on each side of the current one alive, so nearby categories are
        // not rebuilt when the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(musicPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When a tab click has already moved the pager, currentItem equals the position,
                // so the tabs are neither refreshed nor scrolled a second time.
                if (currentItem != position) {
                    currentItem = position;
                    musicTypeAdapter.refreshSelection();
                    centerLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), position);
                }
            }
        });
    }

    public static void start(BaseActivity baseActivity, int openType) {
        Intent intent = new Intent(baseActivity, AllThemeActivity.class);
        intent.putExtra("open_type", openType);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void afterInit() {
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        openType = getIntent().getIntExtra("open_type", -1);
        // The tab labels are read from English resources, so they stay in English whatever the
        // device locale is.
        resources = ClickUtils.getLocaleResources(this, Locale.ENGLISH); //get English
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_theme;
    }

    /** The catalogue opens before any project exists, so there is nothing to restore. */
    @Override
    protected void restoreMediaData(Bundle savedInstanceState) {
    }

    @Override
    protected boolean isOptionEnabled() {
        return false;
    }

    public void onThemeSelected(SlideshowEntity slideshowEntity) {
        // Only type 0 stores the theme and opens clip selection, after the ad helper runs. Every
        // other type, including the default -1, returns the theme under "select_theme" with result
        // code 0 and closes.
        if (openType == 0) {
            MediaDataRepository.getInstance().setCurrentSlideEntity(slideshowEntity);
            AdActionHelper.runAction(this, new Runnable() {
                @Override
                public void run() {
                    openActivity(SelectClipActivity.class);
                }
            });
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("select_theme", slideshowEntity);
        setResult(0, intent);
        finish();
    }

    private class MusicTypeAdapter extends RecyclerView.Adapter<MusicTypeHolder> {
        private int[] labelResIds = {R.string.hot, R.string.common, R.string.birthday, R.string.valentine,
                R.string.wedding, R.string.baby, R.string.greeting,R.string.holiday,
                R.string.celebration, R.string.love, R.string.traveling};
        private LayoutInflater inflater;

        public MusicTypeAdapter() {
            inflater = getLayoutInflater();
        }

        private void refreshSelection() {
            // The "check" payload makes each visible tab take the partial bind, which only updates
            // its selected state and leaves the text as it is.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public void onBindViewHolder(@NonNull MusicTypeHolder musicTypeHolder, int position) {
            musicTypeHolder.bind(position);
        }

        @Override
        public void onBindViewHolder(@NonNull MusicTypeHolder musicTypeHolder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                // Without a payload, the superclass routes to the two-argument bind, which sets
                // the label as well as the selection.
                super.onBindViewHolder(musicTypeHolder, position, payloads);
            } else {
                musicTypeHolder.updateSelected();
            }
        }

        @Override
        @NonNull
        public MusicTypeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new MusicTypeHolder(inflater.inflate(R.layout.item_music_type, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return labelResIds.length;
        }
    }

    private class MusicTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;

        public MusicTypeHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_music_type);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            String label = resources.getString(musicTypeAdapter.labelResIds[position]);
            titleView.setText(label);
            updateSelected();
        }

        public void updateSelected() {
            // A tab is selected only when its current adapter position equals currentItem.
            titleView.setSelected(getAdapterPosition() == currentItem);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            if (currentItem != pos) {
                // currentItem is set before setCurrentItem, so the pager's onPageSelected finds it
                // unchanged and does nothing. The pager jumps to the page without animation.
                currentItem = pos;
                viewPager.setCurrentItem(currentItem, false);
                musicTypeAdapter.refreshSelection();
                centerLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), pos);
            }
        }
    }
}
