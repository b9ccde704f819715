/*
 * Lists the downloaded themes in a grid, with the list loaded on a worker thread and applied on
 * the UI thread. An empty-state view appears when there are no themes. An OwnerRequestEvent posted
 * by any other owner triggers a reload. The reload runs at once if the screen is started, and
 * otherwise when it next starts. Tapping a theme makes it the current slideshow theme.
 */
package com.prisario.videoeditor.theme.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.videoeditor.Event.OwnerRequestEvent;
import com.prisario.videoeditor.base.BaseActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.SlideshowEntity;
import com.prisario.videoeditor.model.AdActionHelper;
import com.prisario.videoeditor.utils.ImageHelper;
import com.prisario.videoeditor.view.recyclerview.GalleryRecyclerView;
import com.prisario.videoeditor.view.recyclerview.SpacesItemDecoration;
import com.lb.library.DisplayUtils;
import app.util2.ScreenUtils;
import com.lb.library.executor.ThreadExecutor;

import app.download.SlideshowThemeFactory;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class DownloadThemeActivity extends BaseActivity {
    private ThemeAdapter adapter;
    private GalleryRecyclerView recyclerView;
    private View emptyView;

    /**
     * Registered only when an event arrives while the screen is below STARTED, so the list reloads
     * once the screen starts.
     */
    private final AdapterRefreshStateObserver refreshObserver = new AdapterRefreshStateObserver();

    /**
     * 在后台线程读取主题列表，完成后在主线程刷新适配器并设置空视图
     */
    private void loadThemes() {
        ThreadExecutor.getInstance().execute(() -> {
            // The repository read runs on the executor thread, and only the adapter and view
            // updates are sent to the UI thread.
            List<SlideshowEntity> themes = MediaDataRepository.getInstance().getAllTheme();

            runOnUiThread(() -> {
                adapter.setThemes(themes);

                // The empty view is attached only after the adapter has data, so it is not decided
                // before the first load finishes.
                recyclerView.setEmptyView(emptyView);
            });
        });
    }

    private void setupLayoutManager() {
        // Wide screens get three columns and others get two.
        int spanCount = ScreenUtils.isWideScreen(this) ? 3 : 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_theme;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    /**
     * 初始化界面控件与数据源
     */
    public void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.empty_view);
        TextView messageView = emptyView.findViewById(R.id.empty_message);
        TextView messageInfoView = emptyView.findViewById(R.id.empty_message_info);
        messageView.setText(getString(R.string.image_no_items));
        messageInfoView.setText("");
        //Add Drawable
        Drawable drawable = getResources().getDrawable(R.mipmap.download_ematy);
        // setCompoundDrawables draws a drawable using the bounds it already has, so without these
        // bounds the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        messageView.setCompoundDrawables(null, drawable, null, null);
        recyclerView.setHasFixedSize(false);
        // Add item spacing
        recyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dp2px(this, 5.0F), DisplayUtils.dp2px(this, 10.0F)));
        adapter = new ThemeAdapter(this);
        adapter.setHasStableIds(false);
        recyclerView.setAdapter(adapter);
        setupLayoutManager();

        loadThemes();
    }

    @Subscribe
    public void onDownloadStateChange(OwnerRequestEvent stateEvent) {
        // Events this activity posted itself are ignored. The lifecycle registry adds the same
        // observer instance only once, and because it is never removed, every later start also
        // reloads the list.
        if (stateEvent.getOwner() != this) {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                loadThemes();
            } else {
                getLifecycle().addObserver(refreshObserver);
            }
        }
    }

    public class AdapterRefreshStateObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStarted() {
            loadThemes();
        }
    }

    public class ThemeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView nameView;
        private SlideshowEntity entity;

        public ThemeHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_theme_icon);
            nameView = itemView.findViewById(R.id.tv_theme_name);
            itemView.setOnClickListener(this);
        }

        public void bind(SlideshowEntity slideshowEntity) {
            this.entity = slideshowEntity;
            iconView.setTag(R.id.iv_theme_icon, slideshowEntity.getIndex());
            // 检查是否为 Asset 主题
            boolean isAsset = SlideshowThemeFactory.isNone(entity.getThemeEnum());
            // 封面加载，通过 ThemeImageLoader 工具类加载
            String coverPath = isAsset ?
                    "file:///android_asset/cover/cover_" + entity.getThemeEnum().getName() + ".webp" :
                    entity.getResRequestPath();

            // The entity index is stored on the icon under R.id.iv_theme_icon above, and the same
            // id and index are passed to the loader.
            ImageHelper.loadImageWithTimer(DownloadThemeActivity.this, coverPath, iconView, R.id.iv_theme_icon, entity.getIndex(), isAsset);
            nameView.setText(slideshowEntity.getResName());
        }

        @Override
        public void onClick(View v) {
            MediaDataRepository.getInstance().setCurrentSlideEntity(entity);
            AdActionHelper.runAction(DownloadThemeActivity.this, new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    private class ThemeAdapter extends RecyclerView.Adapter<ThemeHolder> {
        private LayoutInflater inflater;
        private List<SlideshowEntity> themes;

        public ThemeAdapter(BaseActivity baseActivity) {
            themes = new ArrayList<>();
            inflater = baseActivity.getLayoutInflater();
        }

        @Override
        public void onBindViewHolder(@NonNull ThemeHolder holder, int position) {
            holder.bind(themes.get(position));
        }

        @Override
        @NonNull
        public ThemeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThemeHolder(inflater.inflate(R.layout.item_download_theme, parent, false));
        }

        public void setThemes(List<SlideshowEntity> list) {
            // The given list replaces the current one by reference, and the whole grid is redrawn.
            themes = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list from the repository shows as zero items instead of failing.
            if (themes == null) {
                return 0;
            }
            return themes.size();
        }
    }
}
