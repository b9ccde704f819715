/*
 * Shows a five-column grid of bubble backgrounds and applies the tapped one to the StickerView's
 * current text sticker. The constructor builds the grid and starts loading bubble text configs
 * from a JSON asset under a lifecycle. When the load finishes, onConfigsLoaded stores the configs,
 * gives the adapter its drawable and icon arrays, and redraws. A tap copies the cell's config and
 * drawable into the sticker, asks the editor to refresh its pagers, and moves the selection frame.
 * selectedId, shared by all holders, decides which cell shows that frame.
 */
package com.prisario.videoeditor.view.sticker.pager;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.prisario.videoeditor.base.BaseActivity;
import com.prisario.videoeditor.entity.ColorEntity;
import com.prisario.videoeditor.entity.TextConfig;
import com.prisario.videoeditor.utils.GsonConfig;
import com.prisario.videoeditor.utils.LifecycleTasks;
import com.prisario.videoeditor.utils.MaterialResources;
import com.prisario.videoeditor.view.recyclerview.RecyclerItemDecoration;
import com.prisario.videoeditor.view.sticker.StickerView;
import com.prisario.videoeditor.view.sticker.TextSticker;
import com.prisario.videoeditor.view.sticker.TextStickerEditor;

import app.util2.DensityUtil;
import app.util2.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import photo.to.video.music.slideshow.R;

import kotlin.Unit;

public class TextBubblePagerItem extends BaseStickerPagerItem {

    /**
     * Null until the asset load finishes; item i pairs the config at index i with the drawable at
     * index i.
     */
    private List<TextConfig> textConfigs;
    private BubbleAdapter adapter;
    private StickerView stickerView;
    private TextStickerEditor stickerListener;
    /**
     * Drawable id of the framed bubble. It starts at 0 and is compared with each holder's
     * drawableId.
     */
    private int selectedId;

    public TextBubblePagerItem(BaseActivity activity, TextStickerEditor listener, StickerView stickerView) {
        super(activity);
        this.stickerListener = listener;
        this.stickerView = stickerView;

        // initViews must run first, because applySelection calls the adapter it creates.
        initViews();
        applySelection();
    }

    @SuppressLint("NotifyDataSetChanged")
    private Unit onConfigsLoaded(List<TextConfig> configs) {
        this.textConfigs = configs;
        // The item count comes from drawableIds, so each index below its length must also exist in
        // textConfigs and iconIds.
        this.adapter.drawableIds = MaterialResources.getStickerBackgrounds();
        this.adapter.iconIds = MaterialResources.getDefaultStickerBackgrounds();
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    @Override
    public void onRelease() {
        applySelection();
    }

    // 同步当前文本贴纸的气泡选中状态
    private void applySelection() {
        // With no current text sticker, selectedId and the frames are left unchanged.
        if (stickerView.getCurrentTextSticker() != null) {
            selectedId = stickerView.getCurrentTextSticker().getDrawableId();
            // The "check" payload makes holders only update their foreground instead of rebinding.
            adapter.notifyChanged();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        View v = activity.getLayoutInflater().inflate(R.layout.sticker_text_bubble_pager_item, null);
        RecyclerView recyclerView = v.findViewById(R.id.sticker_bg_recycler_view);
        // Sets a 4 dp gap between cells, converted to pixels for the decoration.
        int space = DensityUtil.dpToPx(activity, 4);
        recyclerView.addItemDecoration(new RecyclerItemDecoration(space, true, true));

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BubbleAdapter();
        recyclerView.setAdapter(adapter);
        this.view = v;

        // Ties loading to the owner of the inflated view: a hosting fragment's lifecycle if one is
        // found, otherwise the activity's.
        Fragment fragment = null;
        try {
            fragment = FragmentManager.findFragment(v); // fails if root of in-activity layout
        } catch (IllegalStateException ignore) {
        }
        Lifecycle lifecycle = fragment == null ? activity.getLifecycle() : fragment.getLifecycle();
        // The first lambda reads and parses the asset, and its result is passed to
        // onConfigsLoaded.
        LifecycleTasks.INSTANCE.runWithLifecycle(lifecycle, () ->{
            String json = null;
            try {
                InputStream inputStream = activity.getResources().getAssets().open("vm_textSticker/bubble_config.json");
                json = IoUtils.readText(inputStream);
            } catch (IOException e) {
                // On a read failure an empty list is returned, so onConfigsLoaded still runs.
                e.printStackTrace();
                return Collections.emptyList();
            }
            // The TypeToken keeps the List<TextConfig> element type, which erasure would otherwise
            // drop from the parse.
            return (List<TextConfig>) GsonConfig.gson.fromJson(json, new TypeToken<List<TextConfig>>() {
            }.getType());
        }, this::onConfigsLoaded);
    }

    /**
     * Runs the change, then invalidates the StickerView so the edited sticker is redrawn.
     */
    public void applyToSticker(TextSticker sticker, Runnable action){
        action.run();
        stickerView.invalidate();
    }

    @Override
    public void attach(ViewGroup parent) {
        super.attach(parent);
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public View getView() {
        return super.getView();
    }


    /**
     * drawableIds stays empty until configs load, so no cell binds before textConfigs is set.
     */
    private class BubbleAdapter extends RecyclerView.Adapter<BubbleHolder> {

        private int[] drawableIds = new int[0];
        private int[] iconIds = new int[0];

        @NonNull
        @Override
        public BubbleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BubbleHolder(LayoutInflater.from(activity).inflate(R.layout.text_sticker_bg_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BubbleHolder holder, int arg1) {
            holder.bind(arg1);
        }

        /**
         * A non-empty payload, such as "check" from notifyChanged, only refreshes the frame. An
         * empty one falls back to a full bind.
         */
        @Override
        public void onBindViewHolder(@NonNull BubbleHolder holder, int idx, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, idx, payloads);
            } else {
                holder.updateForeground();
            }
        }

        @Override
        public int getItemCount() {
            return drawableIds.length;
        }

        @SuppressLint("NotifyDataSetChanged")
        private void notifyChanged() {
            notifyItemRangeChanged(0, getItemCount(), "check");
        }
    }


    /**
     * Each cell keeps the config and drawable id from its last bind, so a tap applies what the
     * cell shows.
     */
    private class BubbleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        @DrawableRes
        private int drawableId;
        /**
         * One drawable per holder, reused across binds and recolored on each bind.
         */
        private final GradientDrawable background;
        private TextConfig config;

        public BubbleHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.sticker_bg_icon);
            itemView.setOnClickListener(this);
            background = new GradientDrawable();
            background.setCornerRadius(DensityUtil.dpToPx(activity, 4));
        }

        public void bind(int index) {
            config = textConfigs.get(index);
            // Cycles four colors by position. For example, index 5 gives 5 % 4 = 1, which selects
            // sticker_bg_color0. Non-negative indices never reach the default branch.
            switch (index % 4) {
                case 0:
                    background.setColor(activity.getResources().getColor(R.color.sticker_bg_color1));
                    break;
                case 1:
                    background.setColor(activity.getResources().getColor(R.color.sticker_bg_color0));
                    break;
                case 2:
                    background.setColor(activity.getResources().getColor(R.color.sticker_bg_color2));
                    break;
                case 3:
                    background.setColor(activity.getResources().getColor(R.color.sticker_bg_color3));
                    break;
                default:
                    background.setColor(Color.WHITE);
                    break;
            }
            itemView.setBackground(background);
            drawableId = adapter.drawableIds[index];
            icon.setImageResource(adapter.iconIds[index]);
            updateForeground();
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onClick(View p1) {
            // A tap does nothing without a current text sticker, or when that sticker already uses
            // this bubble.
            if (stickerView.getCurrentTextSticker() == null)
                return;
            TextSticker sticker = stickerView.getCurrentTextSticker();
            if (drawableId == sticker.getDrawableId())
                return;

            applyToSticker(sticker, new Runnable() {
                @Override
                public void run() {
                    // If the shadow color entity equals ColorEntity(0x00, 0x00), the shadow is
                    // enabled with black, and its ratio is set to 100 if it was 0. This happens
                    // before the bubble config is applied.
                    if (new ColorEntity(0x00, 0x00).equals(sticker.getShadowColorEntity())) {
                        if (sticker.getShadowColorRatio() == 0) {
                            sticker.setShadowColorRatio(100);
                        }
                        sticker.setShadowEnable(true);
                        sticker.setShadowColorEntity(new ColorEntity(0x00, Color.BLACK));
                    }
                    sticker.setTextConfig(config);
                    // The config is set before the background drawable, and resizeText runs after
                    // both have changed.
                    sticker.setStickerBackgroundDrawable(drawableId).resizeText();
                }
            });

            // The editor refreshes its pagers after the sticker has changed. The frame then moves
            // to this cell through a "check" update.
            stickerListener.refreshPagerItems();
            selectedId = drawableId;
            adapter.notifyChanged();
        }

        public void updateForeground() {
            // Only the cell whose drawableId equals selectedId gets the frame. The cast requires
            // the item layout's root to be a FrameLayout.
            if (drawableId == selectedId) {
                ((FrameLayout) itemView).setForeground(ContextCompat.getDrawable(activity, R.drawable.sticker_text_bubble_frame));
            } else {
                ((FrameLayout) itemView).setForeground(null);
            }
        }
    }
}
