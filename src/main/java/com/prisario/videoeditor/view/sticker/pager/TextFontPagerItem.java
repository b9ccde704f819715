/*
 * Shows the stored fonts in a three-column grid and applies a chosen font to the StickerView's
 * current text sticker. fetchFonts reads all fonts from FontDao in a lifecycle-bound launch on the
 * IO dispatcher. On the UI thread it then replaces fonts and, through FontNotifyRunnable, redraws
 * the adapter and runs any follow-up task. A font can arrive from a tap, from the
 * EditSubTitleActivity listener, or from the EditorViewModel's selected font; the last two refetch
 * the list before applying it. Applying a font clears the sticker's text config and refreshes the
 * check frames with the "check" payload.
 */
package com.prisario.videoeditor.view.sticker.pager;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.videoeditor.activity.edit.EditSubTitleActivity;
import com.prisario.videoeditor.base.BaseActivity;
import com.prisario.videoeditor.model.AdConfig;
import com.prisario.videoeditor.model.viewmodel.EditorViewModel;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.view.sticker.StickerView;
import com.prisario.videoeditor.view.sticker.TextSticker;

import app.catalog.ImageLoader;

import app.database.FontDao;

import config.resource.ResourceConfigs;

import itemdrag.SelectionAnimatable;

import java.util.List;

import photo.to.video.music.slideshow.R;

import kotlin.Unit;

public class TextFontPagerItem extends BaseStickerPagerItem {
    protected RecyclerView recyclerView;
    protected FontAdapter fontAdapter;
    protected StickerView stickerView;
    protected AppCompatImageView addButton;
    /**
     * Null until the first fetch finishes, then replaced by each fetchFonts. After a drag its
     * order is saved back as sort values.
     */
    protected List<FontEntity> fonts;
    /**
     * Created only when the host is not an EditSubTitleActivity; otherwise it stays null.
     */
    protected EditorViewModel viewModel;

    public TextFontPagerItem(BaseActivity activity, StickerView stickerView, boolean isMergeOpen) {
        super(activity);
        this.stickerView = stickerView;
        // initViews creates fontAdapter, which refreshFontItems needs right after.
        this.initViews();
        this.refreshFontItems();
    }

    /**
     * 点击添加
     */
    private void onAddClicked(View view) {
        viewModel.requestAddFont();
    }

    /**
     * 选中字体
     */
    public void onFontSelected(FontEntity entity) {
        // Refetches the list first, then applies the font once the adapter has been notified.
        this.fetchFonts(() -> this.applyFontToSticker(entity));
    }

    /**
     * 应用字体
     */
    private void applyFontToSticker(FontEntity entity) {
        // Ignores a null font and a missing current sticker.
        if (entity == null) {
            return;
        }
        TextSticker sticker = stickerView.getCurrentTextSticker();
        if (sticker == null) {
            return;
        }
        this.applyStickerChange(sticker, () -> applyFont(entity));
    }

    private void applyFont(FontEntity entity) {
        applyFontToCurrentSticker(entity);
    }

    /**
     * 初始化视图
     */
    @SuppressLint("NotifyDataSetChanged")
    protected void initViews() {
        View v = activity.getLayoutInflater().inflate(R.layout.sticker_text_font_pager_item, null);
        addButton = (AppCompatImageView)v.findViewById(R.id.btn_add);
        recyclerView = v.findViewById(R.id.rv_text_font);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(fontAdapter = new FontAdapter());
        // 从数据库中加载字体
        this.fetchFonts(null);
        this.view = v;
        // The subtitle editor supplies fonts through its own listener and launcher. Any other host
        // goes through the EditorViewModel.
        if ((activity instanceof EditSubTitleActivity)) {
            ((EditSubTitleActivity)activity).setFontSelectedListener(font -> {
                onFontSelected(font);
            });
            
            // Add button launches the activity's font launcher.
            addButton.setOnClickListener(b -> {
                ((EditSubTitleActivity)activity).getFontEditorLauncher().launch(Unit.INSTANCE);
            });
        } else {
            if (viewModel == null) {
                // Scoped to the activity, so every user in that activity gets the same instance.
                viewModel = new ViewModelProvider(activity).get(EditorViewModel.class);
            }
            
            // observe(lifecycleOwner)
            VideoEditorUtils.INSTANCE.collectWithLifecycleOwner(
                    VideoEditorUtils.INSTANCE.findLifecycleOwner(stickerView),
                    viewModel.getSelectedFont(),
                    new Observer<FontEntity>() {
                        @Override
                        public void onChanged(FontEntity selectedFont) {
                            // 更新
                            fetchFonts(() -> {
                                applyFontToCurrentSticker(selectedFont);
                                stickerView.invalidate();
                            });
                        }
                    }
            );

            // 添加
            addButton.setOnClickListener(v1 -> {
                onAddClicked(v1);
            });
        }
    }

    /**
     * 在后台加载字体列表，然后在主线程刷新列表并执行任务
     * @param task 刷新后执行的任务，可为空
     */
    @SuppressLint("NotifyDataSetChanged")
    public void fetchFonts(Runnable task) {
        // The DAO read runs on the IO dispatcher, but fonts is only assigned on the UI thread,
        // where the adapter reads it.
        VideoEditorUtils.INSTANCE.launchWithLifecycle(activity, VideoEditorUtils.DispatcherProvider.INSTANCE.getIoDispatcher(), () -> {
            List<FontEntity> loaded = FontDao.getInstance().getAllFonts();
            this.activity.runOnUiThread(() -> {
                this.fonts = loaded;
                new FontNotifyRunnable(this, task).run();
            });
        });
    }

    @Override
    public void onRelease() {
        this.refreshFontItems();
    }

    protected void refreshFontItems() {
        this.fontAdapter.refreshCheckState();
    }
    
    @Override
    public void attach(ViewGroup parent) {
        super.attach(parent);
        // Each attach asks ResourceConfigs to load the font config, passing true and no callback.
        ResourceConfigs.loadFontConfig(true, null);
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public View getView() {
        return super.getView();
    }

    public void updateFontItems() {
        this.fontAdapter.refreshCheckState();
    }

    /**
     * Runs the change, then invalidates the StickerView so it redraws.
     */
    public void applyStickerChange(TextSticker t, Runnable task) {
        task.run();
        this.stickerView.invalidate();
    }

    // 应用所选择的字体到当前的文本贴纸上
    protected void applyFontToCurrentSticker(FontEntity f) {
        TextSticker t = this.stickerView.getCurrentTextSticker();
        if (t != null) {
            // Sets the font and resizes the text before redrawing. The text config is then
            // cleared, and the check marks are refreshed against the new font.
            t.setFontEntity(f).resizeText();
            this.stickerView.invalidate();
            t.setTextConfig(null);
            this.fontAdapter.refreshCheckState();
        }
    }
    
    protected class FontAdapter extends RecyclerView.Adapter<FontHolder> {
        /**
         * A single frame drawable, created once and used as the foreground of whichever cell is
         * checked.
         */
        protected Drawable selectFrame;

        public FontAdapter() {
            this.selectFrame = ContextCompat.getDrawable(activity, R.drawable.select_frame_radius_5);
        }

        public void refreshCheckState() {
            // The "check" payload makes holders re-evaluate only their selection styling, without
            // reloading thumbnails.
            this.notifyItemRangeChanged(0, this.getItemCount(), "check");
        }

        @Override
        public int getItemCount() {
            return fonts == null ? 0 : fonts.size();
        }

        @NonNull
        @Override
        public FontHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new FontHolder(LayoutInflater.from(activity).inflate(R.layout.vm_item_text_font, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FontHolder holder, int position, @NonNull List<Object> payloads) {
            // A payload only restyles the selection; an empty list falls back to bindFont.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateSelection(position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull FontHolder holder, int position) {
            holder.bindFont(position);
        }
    }

    protected class FontHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SelectionAnimatable {
        protected FrameLayout frame;
        protected ImageView icon;
        protected FontEntity font;

        public FontHolder(@NonNull View itemView) {
            super(itemView);
            this.frame = itemView.findViewById(R.id.frame);
            this.icon = itemView.findViewById(R.id.font_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onDragStarted() {
            AnimationSet animationSet = new AnimationSet(true);
            // Scales the cell to 110% around its centre and fades it to 0.8 alpha over 200 ms.
            // fillAfter keeps that state until onDragFinished clears it.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.8f);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setDuration(200);
            animationSet.setFillAfter(true);
            this.itemView.startAnimation(animationSet);
        }

        @Override
        public void onDragFinished() {
            this.itemView.clearAnimation();
            // Writes each font's list position as its sort value, so the third font gets 2, then
            // saves the whole list.
            for (int i = 0; i < fonts.size(); ++i) {
                fonts.get(i).setSort(i);
            }
            FontDao.getInstance().updateFonts(fonts);
        }

        public void bindFont(int idx) {
            font = fonts.get(idx);
            // Fonts whose language is "Local" load their thumbnail path; others load a "preview"
            // file inside their unzip directory.
            if (font.getLanguage().equals("Local")) {
                ImageLoader.load(activity, font.getThumbPath(), icon);
            } else {
                ImageLoader.load(activity, font.getUnzipPath().concat("/preview"), icon);
            }
            this.updateSelection(idx);
        }

        public void updateSelection(int idx) {
            TextSticker t = stickerView.getCurrentTextSticker();
            // A cell is checked when the current sticker's font equals its font. With no sticker,
            // no cell is checked.
            boolean isChecked = t != null && font.equals(t.getFontEntity());
            frame.setForeground(isChecked ? fontAdapter.selectFrame : null);
            // The tint depends on AdConfig.adsEnabled: colorAccent or black_alpha_50 when it is
            // set, white or white_secondary otherwise.
            if (AdConfig.adsEnabled) {
                icon.setColorFilter(ContextCompat.getColor(activity, isChecked ? R.color.colorAccent : R.color.black_alpha_50), PorterDuff.Mode.SRC_IN);
            } else {
                icon.setColorFilter(isChecked ? Color.WHITE : ContextCompat.getColor(activity, R.color.white_secondary), PorterDuff.Mode.SRC_IN);
            }
        }
        
        @Override
        public void onClick(View p1) {
            TextSticker t = stickerView.getCurrentTextSticker();
            if (t == null) return;
            // Tapping the font the sticker already has does nothing. Any other font goes through
            // applyStickerChange, which redraws afterwards.
            if (!this.font.equals(t.getFontEntity())) {
                TextFontPagerItem.this.applyStickerChange(t, new Runnable() {
                    @Override
                    public void run() {
                        applyFontToCurrentSticker(font);
                    }
                });
            }
        }
    }
}
