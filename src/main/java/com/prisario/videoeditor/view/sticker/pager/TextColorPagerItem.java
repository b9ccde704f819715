/*
 * Builds the text-color page of the sticker editor. Four tabs (text, background, border and
 * shadow) share one solid color list, a gradient list, a ratio seek bar and a list of text style
 * presets. The selected tab, held in selectedTab, decides which property of the StickerView's
 * current text sticker each click or seek bar drag writes, and which cell each list marks as
 * selected. Swatch clicks that change the sticker run between a StickerEditRecorder begin and
 * commit, then redraw the view and rebind the lists with a "check" payload so only their selection
 * markers update. Text configs for the preset list are loaded on an IO dispatcher and handed back
 * to the UI thread, so that list stays empty until loading finishes.
 */
package com.prisario.videoeditor.view.sticker.pager;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.videoeditor.base.BaseActivity;
import com.prisario.videoeditor.entity.ColorEntity;
import com.prisario.videoeditor.entity.ColorType;
import com.prisario.videoeditor.entity.TextConfig;
import com.prisario.videoeditor.model.AdConfig;
import com.prisario.videoeditor.utils.ColorParserHelper;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.utils.TextConfigLoader;
import com.prisario.videoeditor.utils.bitmap.ColorOverlayTransformation;
import com.prisario.videoeditor.view.recyclerview.LinearItemDecoration;
import com.prisario.videoeditor.view.recyclerview.RecyclerItemDecoration;
import com.prisario.videoeditor.view.seekbar.CustomSeekBar;
import com.prisario.videoeditor.view.sticker.StickerEditRecorder;
import com.prisario.videoeditor.view.sticker.StickerView;
import com.prisario.videoeditor.view.sticker.TextSticker;
import com.prisario.videoeditor.view.sticker.TextStickerEditor;

import app.util2.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

/**
 * Page item that inflates and owns the panel view and handles the four tab clicks itself; it edits
 * whatever text sticker the given StickerView reports as current.
 */
public class TextColorPagerItem extends BaseStickerPagerItem implements View.OnClickListener {

    protected StickerView stickerView;
    protected RecyclerView colorRecyclerView;
    private RecyclerView shaderRecyclerView;
    protected LinearLayoutManager colorLayoutManager;
    protected ColorAdapter colorAdapter;
    protected RecyclerView gradientRecyclerView = null;
    protected TextShaderAdapter shaderAdapter = null;
    protected LinearLayoutManager gradientLayoutManager = null;
    protected GradientAdapter gradientAdapter = null;
    private boolean tracking;
    private StickerEditRecorder editRecorder;
    protected ImageView sizeIcon;
    protected CustomSeekBar ratioSeekBar;
    private TextView ratioText;
    private boolean ratioAdjustable;
    /**
     * Presets shown by the shader list; null until loadTextConfigs assigns it, which getItemCount
     * treats as zero items.
     */
    private List<TextConfig> textConfigs;

    private TextStickerEditor listener;
    /**
     * The tab whose sticker property the lists and seek bar edit; compared by identity against the
     * four tab fields everywhere below and changed only through selectTab.
     */
    protected View selectedTab;

    /**
     * Order matters: initViews must find every view and select the text tab before refreshPanel
     * reads selectedTab and the sticker. Passing true keeps the text-tab branch from scrolling the
     * lists on first show.
     */
    public TextColorPagerItem(BaseActivity activity, TextStickerEditor listener, StickerView stickerView) {
        super(activity);
        this.listener = listener;
        this.stickerView = stickerView;
        initViews();
        refreshPanel(true);
    }

    /**
     * Tab views from the inflated layout; each one's view id picks its branch in onClick.
     */
    protected View textColorTab;
    protected View backgroundColorTab;
    protected View borderColorTab;
    protected View shadowColorTab;

    private void initViews() {
        // Inflated with a null root, so the root element's layout_ attributes are not applied
        // until the view is added to a parent.
        view = activity.getLayoutInflater().inflate(getLayoutRes(), null);
        textColorTab = view.findViewById(R.id.text_color);
        backgroundColorTab = view.findViewById(R.id.background_color);
        borderColorTab = view.findViewById(R.id.border_color);
        shadowColorTab = view.findViewById(R.id.shadow_color);
        ratioAdjustable = true;
        // Both list setups call findViewById on view, so they must run after inflation.
        initColorLists();
        initShaderList();
        sizeIcon = view.findViewById(R.id.iv_seekBar_icon);
        ratioSeekBar = view.findViewById(R.id.ratio_seekBar);
        ratioText = view.findViewById(R.id.tv_ratio_size);
        textColorTab.setOnClickListener(this);
        backgroundColorTab.setOnClickListener(this);
        borderColorTab.setOnClickListener(this);
        shadowColorTab.setOnClickListener(this);
        // Starts on the text tab, so selectedTab is non-null once construction finishes.
        selectTab(textColorTab);

        // One seek bar serves all four tabs and holds the ratio of whichever tab is selected. The
        // sticker is written only for user drags, so setProgress calls from refreshPanel and the
        // swatch handlers do not write back into it.
        ratioSeekBar.setOnSeekBarChangeListener(new CustomSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && stickerView.getCurrentTextSticker() != null) {
                    TextSticker textSticker = stickerView.getCurrentTextSticker();
                    if (selectedTab == textColorTab) {
                        textSticker.setTextColorRatio(progress);
                    } else if (selectedTab == backgroundColorTab) {
                        textSticker.setBackgroundColorRatio(progress);
                    } else if (selectedTab == borderColorTab) {
                        textSticker.setBorderColorRatio(progress);
                    } else if (selectedTab == shadowColorTab) {
                        textSticker.setShadowColorRatio(progress);
                    }

                    // Re-measures the text after the ratio change, then redraws the sticker view.
                    textSticker.resizeText();
                    stickerView.invalidate();
                }
                // The label follows every progress change, programmatic ones included; for
                // example, setProgress(50) from a border swatch shows 50.
                ratioText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(CustomSeekBar seekBar) {
                if (tracking && stickerView.getCurrentTextSticker() != null) {
                    if (editRecorder != null) {
                        editRecorder.commit();
                        editRecorder = null;
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(CustomSeekBar seekBar) {
                if (tracking && stickerView.getCurrentTextSticker() != null) {
                    editRecorder = new StickerEditRecorder(stickerView.getCurrentTextSticker());
                    editRecorder.begin();
                }
            }
        });
        if (shaderAdapter != null) {
            // Text configs are loaded off the main thread, then the shader list is refreshed on the UI thread
            VideoEditorUtils.INSTANCE.launchWithLifecycle(activity, VideoEditorUtils.DispatcherProvider.INSTANCE.getIoDispatcher(), this::loadTextConfigs);
        }
    }

    /**
     * Runs on the IO dispatcher chosen in initViews. The field is assigned before the runnable is
     * posted to the UI thread, so code run from that runnable sees the loaded list.
     */
    private void loadTextConfigs() {
        List<TextConfig> textConfigs = TextConfigLoader.loadTextConfigs(activity);
        this.textConfigs = textConfigs;
        activity.runOnUiThread(new TextColorNotifyRunnable(this));
    }


    /**
     * attach, detach and getView only delegate to the base page item.
     */
    @Override
    public void attach(ViewGroup group) {
        super.attach(group);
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
     * Refreshes with needScroll false, so the text tab's lists also scroll to the sticker's
     * current color.
     */
    @Override
    public void onRelease() {
        refreshPanel(false);
    }

    /**
     * Overridable layout; any replacement must contain every id looked up in initViews,
     * initColorLists and initShaderList, because those views are used without null checks.
     */
    @LayoutRes
    protected int getLayoutRes() {
        return R.layout.vm_layout_sticker_text_color_pager;
    }


    /**
     * Sets up two horizontal lists with 16dp side padding: solid colors with a leading no-color
     * entry, and two-color gradients. refreshPanel hides the gradient list on the background and
     * shadow tabs.
     */
    protected void initColorLists() {
        int padding = DensityUtil.dp2px(activity, 16f);
        colorRecyclerView = view.findViewById(R.id.color_recyclerView);
        colorRecyclerView.setHasFixedSize(true);
        colorRecyclerView.addItemDecoration(new RecyclerItemDecoration(0, true, false, padding, padding, false));
        colorLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        colorRecyclerView.setLayoutManager(colorLayoutManager);
        colorAdapter = new ColorAdapter();
        colorRecyclerView.setAdapter(colorAdapter);

        gradientRecyclerView = view.findViewById(R.id.gradient_recyclerView);
        gradientRecyclerView.setHasFixedSize(true);
        gradientRecyclerView.addItemDecoration(new LinearItemDecoration(0, true, false, padding, padding));
        gradientLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        gradientRecyclerView.setLayoutManager(gradientLayoutManager);
        gradientAdapter = new GradientAdapter();
        gradientRecyclerView.setAdapter(gradientAdapter);
    }

    /**
     * Aligns the panel with selectedTab and the current sticker. It swaps the size icon, shows or
     * hides the gradient list and re-marks the selected cells, then enables and sets the seek bar
     * and scrolls the lists to the sticker's color. A needScroll of true suppresses scrolling only
     * on the text tab; the other tabs scroll either way.
     */
    public void refreshPanel(boolean needScroll) {

        // Only the border tab shows a size icon; every other tab gets the transparent drawable.
        if (selectedTab == borderColorTab) {
            sizeIcon.setImageResource(R.drawable.vm_vector_text_border_size);
        } else {
            sizeIcon.setImageResource(R.drawable.vm_shape_transparent_icon);
        }

        // With no gradient list, the whole color list is rebound instead of receiving the payload
        // update.
        if (gradientRecyclerView == null) {
            colorRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            // Both branches re-mark the two lists; the only difference is gradient visibility,
            // visible for text and border and gone for background and shadow.
            if (selectedTab == textColorTab || selectedTab == borderColorTab) {
                gradientRecyclerView.setVisibility(View.VISIBLE);
                colorAdapter.notifyChecked();
                gradientAdapter.notifyChecked();
            } else {
                gradientRecyclerView.setVisibility(View.GONE);
                colorAdapter.notifyChecked();
                gradientAdapter.notifyChecked();
            }
        }
        // With no current text sticker, the seek bar and scroll positions are left as they were.
        if (stickerView.getCurrentTextSticker() != null) {
            TextSticker textSticker = stickerView.getCurrentTextSticker();
            if (selectedTab == textColorTab) {
                // The seek bar is disabled while the property equals the no-color entry, which
                // sits at index 0 of the solid list.
                ratioSeekBar.setEnabled(!textSticker.getTextColorEntity().equals(new ColorEntity(0, 0)));
                ratioSeekBar.setProgress(textSticker.getTextColorRatio());
                // Scrolls only when isColorText holds and this is not the first-show call.
                if (textSticker.isColorText() && !needScroll) {
                    ColorEntity color = textSticker.getTextColorEntity();
                    int position = colorAdapter.positionOf(color);
                    // indexOf returns -1 for a color missing from the list, such as a gradient
                    // looked up in the solid list; max clamps that to the first item.
                    colorLayoutManager.scrollToPosition(Math.max(position, 0));
                    if (gradientLayoutManager != null) {
                        position = gradientAdapter.positionOf(color);
                        gradientLayoutManager.scrollToPosition(Math.max(position, 0));
                    }
                }
            } else if (selectedTab == backgroundColorTab) {
                ratioSeekBar.setEnabled(!textSticker.getBgColorEntity().equals(new ColorEntity(0, 0)));
                // The background tab reads getBgColorRatioShow for the seek bar, whereas a drag
                // writes through setBackgroundColorRatio.
                ratioSeekBar.setProgress(textSticker.getBgColorRatioShow());
                ratioAdjustable = false;
                ColorEntity color = textSticker.getBgColorEntity();
                int position = colorAdapter.positionOf(color);
                colorLayoutManager.scrollToPosition(Math.max(position, 0));
            } else if (selectedTab == borderColorTab) {
                ratioSeekBar.setEnabled(!textSticker.getBorderColorEntity().equals(new ColorEntity(0, 0)));
                // The border tab scrolls both lists, since border accepts solid and gradient
                // colors alike.
                ratioSeekBar.setProgress(textSticker.getBorderColorRatio());
                ColorEntity color = textSticker.getBorderColorEntity();
                int position = colorAdapter.positionOf(color);
                colorLayoutManager.scrollToPosition(Math.max(position, 0));
                if (gradientLayoutManager != null) {
                    position = gradientAdapter.positionOf(color);
                    gradientLayoutManager.scrollToPosition(Math.max(position, 0));
                }
            } else if (selectedTab == shadowColorTab) {
                ratioSeekBar.setEnabled(!textSticker.getShadowColorEntity().equals(new ColorEntity(0, 0)));
                // Like the background tab, the shadow tab reads its seek bar value from a Show
                // getter.
                ratioSeekBar.setProgress(textSticker.getShadowColorRatioShow());
                ColorEntity color = textSticker.getShadowColorEntity();
                int position = colorAdapter.positionOf(color);
                colorLayoutManager.scrollToPosition(Math.max(position, 0));
            }
        }

        // Preset selection depends on the sticker's config path, so the preset list is re-marked
        // on every refresh.
        if (shaderAdapter != null) {
            shaderAdapter.notifyChecked();
        }
    }

    /**
     * Horizontal preset list whose decoration is built from 4dp and 12dp values.
     */
    protected void initShaderList() {
        shaderRecyclerView = view.findViewById(R.id.rv_text_shader);
        int horizontalSpace = DensityUtil.dp2px(activity, 12f);
        shaderRecyclerView.addItemDecoration(
            new LinearItemDecoration(
                DensityUtil.dp2px(activity, 4f),
                true, false, horizontalSpace, horizontalSpace)
        );
        shaderRecyclerView.setHasFixedSize(true);
        shaderRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The adapter reports zero items until textConfigs is loaded.
        shaderAdapter = new TextShaderAdapter();
        shaderRecyclerView.setAdapter(shaderAdapter);
    }


    /**
     * A click on the tab that is already selected returns early, so refreshPanel runs only on a
     * real tab change.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_color) {
            if (textColorTab.isSelected()) return;
            selectTab(textColorTab);
            refreshPanel(false);
        } else if (id == R.id.background_color) {
            if (backgroundColorTab.isSelected()) return;
            selectTab(backgroundColorTab);
            refreshPanel(false);
        } else if (id == R.id.border_color) {
            if (borderColorTab.isSelected()) return;
            selectTab(borderColorTab);
            refreshPanel(false);
        } else if (id == R.id.shadow_color) {
            if (shadowColorTab.isSelected()) return;
            selectTab(shadowColorTab);
            refreshPanel(false);
        }
    }


    /**
     * Keeps exactly one tab in the selected state by clearing the previous one first; selectedTab
     * is null only before the first call.
     */
    protected void selectTab(View newSelectedTab) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        selectedTab = newSelectedTab;
        selectedTab.setSelected(true);
    }

    /**
     * Solid color list built with the no-color entry at position 0. getItemViewType sends that
     * position to ColorNullHolder and every other position to ColorHolder. Positions match the
     * colors list, so positionOf can be passed to scrollToPosition.
     */
    public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type for position 0; every other position is type 0.
         */
        private static final int NULL = -1;
        protected List<ColorEntity> colors;

        public ColorAdapter() {
            colors = new ArrayList<>();
            // The first entry stands for "no color"
            colors.add(new ColorEntity(0, 0));
            // Appends the helper's colors only when it returns a list; otherwise the adapter holds
            // just the no-color entry.
            if (ColorParserHelper.getInstance(activity).getColors(ColorType.COLOR) != null) {
                colors.addAll(ColorParserHelper.getInstance(activity).getColors(ColorType.COLOR));
            }
        }

        /**
         * Depends on ColorEntity.equals; returns -1 when the color is absent, which callers clamp
         * to 0.
         */
        public int positionOf(ColorEntity color) {
            return colors.indexOf(color);
        }

        /**
         * Rebinds every item with the "check" payload, which the three-argument onBindViewHolder
         * turns into a selection-only update instead of a full bind.
         */
        public void notifyChecked() {
            notifyItemRangeChanged(0, getItemCount(), "check");
        }


        /**
         * Replaces the backing list without notifying, so the caller must notify the adapter
         * itself; a null list gives zero items.
         */
        public void setColors(List<ColorEntity> colors) {
            this.colors = colors;
        }

        @Override
        public int getItemCount() {
            return colors == null ? 0 : colors.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast matches because onCreateViewHolder builds its holder from the same view
            // type.
            if (getItemViewType(position) == NULL) {
                ColorNullHolder tempHolder = (ColorNullHolder) holder;
                tempHolder.bind(colors.get(position));
            } else {
                ColorHolder tempHolder = (ColorHolder) holder;
                tempHolder.bind(colors.get(position));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Empty payloads fall back to the full bind; any payload, such as "check", only
            // refreshes the selection marker.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                if (getItemViewType(position) == NULL) {
                    ((ColorNullHolder) holder).updateSelectedState(position);
                } else {
                    ((ColorHolder) holder).updateSelectedState(position);
                }
            }
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == NULL) {
                return new ColorNullHolder(LayoutInflater.from(activity).inflate(R.layout.item_color_null, parent, false));
            }
            return new ColorHolder(LayoutInflater.from(activity).inflate(R.layout.vm_item_color, parent, false));
        }


        /**
         * Example: positions 0, 1 and 2 give types -1, 0 and 0, so only the first cell is the null
         * cell.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return NULL;
            }
            return 0;
        }
    }

    /**
     * Gradient list in which every position is bound to GradientColorHolder, using the same item
     * layout as the solid colors.
     */
    protected class GradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        protected List<ColorEntity> colors;

        public GradientAdapter() {
            colors = new ArrayList<>();
            if (ColorParserHelper.getInstance(activity).getColors(ColorType.COLOR) != null) {
                colors.addAll(ColorParserHelper.getInstance(activity).getColors(ColorType.GRADIENT_COLOR));
            }
        }

        public int positionOf(ColorEntity color) {
            return colors.indexOf(color);
        }

        protected void notifyChecked() {
            notifyItemRangeChanged(0, getItemCount(), "check");
        }


        @Override
        public int getItemCount() {
            return colors.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GradientColorHolder tempHolder = (GradientColorHolder) holder;
            tempHolder.bind(colors.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GradientColorHolder(LayoutInflater.from(activity).inflate(R.layout.vm_item_color, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                ((GradientColorHolder) holder).updateSelectedState();
            }
        }
    }

    /**
     * Cell for one solid color: its background is the color itself, and iv_select shows when the
     * selected tab's sticker property equals it.
     */
    public class ColorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView selectIcon;
        private ColorEntity colorEntity;

        public ColorHolder(@NonNull View itemView) {
            super(itemView);
            selectIcon = this.itemView.findViewById(R.id.iv_select);
            itemView.setOnClickListener(this);
        }

        public void bind(ColorEntity colorEntity) {
            this.colorEntity = colorEntity;
            itemView.setBackgroundColor(this.colorEntity.getColor0());
            // When the ads flag is on, a white swatch gets a stroked outline drawable in place of
            // the plain white background.
            if (colorEntity.getColor0() == Color.WHITE && AdConfig.adsEnabled) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setStroke(
                    DensityUtil.dp2px(activity, 2f),
                    ContextCompat.getColor(activity, R.color.text_color_alpha0d)
                );
                itemView.setBackground(gradientDrawable);
            }
            // The position is passed through, but the selection test uses only colorEntity and the
            // sticker.
            updateSelectedState(getAdapterPosition());
        }

        /**
         * Marks the cell when the selected tab's sticker color equals this entry. On the text tab
         * the sticker must also report isColorText, so no solid cell is marked while that is
         * false.
         */
        public void updateSelectedState(int position) {
            boolean selected = false;
            if (stickerView.getCurrentTextSticker() != null) {
                TextSticker textSticker = stickerView.getCurrentTextSticker();
                if (selectedTab == textColorTab) {
                    selected = colorEntity.equals(textSticker.getTextColorEntity()) && textSticker.isColorText();
                } else if (selectedTab == backgroundColorTab) {
                    selected = colorEntity.equals(textSticker.getBgColorEntity());
                } else if (selectedTab == borderColorTab) {
                    selected = colorEntity.equals(textSticker.getBorderColorEntity());
                } else if (selectedTab == shadowColorTab) {
                    selected = colorEntity.equals(textSticker.getShadowColorEntity());
                }
            }
            selectIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        /**
         * Applies this color to the selected tab's property, and a click on the color already in
         * use returns before anything changes. A ratio of 0 is first raised to a default: 100 for
         * text and background, 50 for border, and the Show value for shadow.
         */
        @Override
        public void onClick(View v) {
            if (stickerView.getCurrentTextSticker() != null) {
                TextSticker textSticker = stickerView.getCurrentTextSticker();
                // begin is called before any change, so every setter below runs between begin and
                // commit.
                StickerEditRecorder recorder = new StickerEditRecorder(textSticker);
                recorder.begin();
                if (selectedTab == textColorTab) {
                    if (colorEntity.equals(textSticker.getTextColorEntity()) && textSticker.isColorText()) {
                        return;
                    }
                    ratioSeekBar.setEnabled(true);
                    if (textSticker.getTextColorRatio() == 0) {
                        textSticker.setTextColorRatio(100);
                        ratioSeekBar.setProgress(100);
                    }
                    textSticker.setTextColorEntity(colorEntity).resizeText();
                } else if (selectedTab == backgroundColorTab) {
                    if (colorEntity.equals(textSticker.getBgColorEntity())) {
                        return;
                    }
                    ratioSeekBar.setEnabled(true);
                    // The background seek bar is moved to 100 only if it still reads 0, so a
                    // non-zero shown value is kept.
                    if (textSticker.getBgColorRatio() == 0) {
                        textSticker.setBackgroundColorRatio(100);
                        if (ratioSeekBar.getProgress() == 0) {
                            ratioSeekBar.setProgress(100);
                        }
                    }
                    textSticker.setBgColorEntity(colorEntity);
                } else if (selectedTab == borderColorTab) {
                    if (colorEntity.equals(textSticker.getBorderColorEntity())) {
                        return;
                    }
                    ratioSeekBar.setEnabled(true);
                    if (textSticker.getBorderColorRatio() == 0) {
                        textSticker.setBorderColorRatio(50);
                        ratioSeekBar.setProgress(50);
                    }
                    textSticker.setBorderColorEntity(colorEntity);
                } else if (selectedTab == shadowColorTab) {
                    if (colorEntity.equals(textSticker.getShadowColorEntity())) {
                        return;
                    }
                    ratioSeekBar.setEnabled(true);
                    if (textSticker.getShadowColorRatio() == 0) {
                        // The shadow ratio is restored from getShadowColorRatioShow rather than
                        // from a fixed default.
                        textSticker.setShadowColorRatio(textSticker.getShadowColorRatioShow());
                        ratioSeekBar.setProgress(textSticker.getShadowColorRatioShow());
                    }
                    // Choosing a real shadow color switches the shadow on; the null cell switches
                    // it off.
                    textSticker.setShadowEnable(true);
                    textSticker.setShadowColorEntity(colorEntity);
                }
                stickerView.invalidate();
                recorder.commit();
                // After the change every list is re-marked; the gradient list only for the text
                // and border tabs, where it is visible.
                if (colorAdapter != null) {
                    colorAdapter.notifyChecked();
                }
                if (shaderAdapter != null) {
                    shaderAdapter.notifyChecked();
                }
                if (gradientAdapter != null) {
                    if (selectedTab == textColorTab || selectedTab == borderColorTab) {
                        gradientAdapter.notifyChecked();
                    }
                }
            }
        }
    }

    /**
     * Cell for a two-color gradient, drawn from color0 to color1 running top-left to bottom-right.
     */
    public class GradientColorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView selectIcon;
        private GradientDrawable gradientDrawable;
        private ColorEntity colorEntity;

        public GradientColorHolder(@NonNull View itemView) {
            super(itemView);
            selectIcon = this.itemView.findViewById(R.id.iv_select);
            itemView.setOnClickListener(this);
        }

        public void bind(ColorEntity colorEntity) {
            this.colorEntity = colorEntity;
            // A new drawable is built on each bind, since a recycled cell can show a different
            // pair.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{this.colorEntity.getColor0(), this.colorEntity.getColor1()});
            itemView.setBackground(gradientDrawable);
            updateSelectedState();
        }

        public void updateSelectedState() {
            boolean selected = false;
            if (stickerView.getCurrentTextSticker() != null) {
                TextSticker textSticker = stickerView.getCurrentTextSticker();
                if (selectedTab == textColorTab) {
                    selected = colorEntity.equals(textSticker.getTextColorEntity()) && textSticker.isColorText();
                } else if (selectedTab == backgroundColorTab) {
                    selected = colorEntity.equals(textSticker.getBgColorEntity());
                } else if (selectedTab == borderColorTab) {
                    selected = colorEntity.equals(textSticker.getBorderColorEntity());
                } else if (selectedTab == shadowColorTab) {
                    selected = colorEntity.equals(textSticker.getShadowColorEntity());
                }
            }
            selectIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        /**
         * Only the text and border tabs change the sticker here, matching the tabs on which
         * refreshPanel shows this list; on any other tab the click still redraws, commits and
         * re-marks without changing anything.
         */
        @Override
        public void onClick(View v) {
            if (stickerView.getCurrentTextSticker() != null) {
                TextSticker textSticker = stickerView.getCurrentTextSticker();
                StickerEditRecorder recorder = new StickerEditRecorder(textSticker);
                recorder.begin();
                if (selectedTab == textColorTab) {
                    if (colorEntity.equals(textSticker.getTextColorEntity()) && textSticker.isColorText()) {
                        return;
                    }
                    ratioSeekBar.setEnabled(true);
                    if (textSticker.getTextColorRatio() == 0) {
                        textSticker.setTextColorRatio(100);
                        ratioSeekBar.setProgress(100);
                    }
                    textSticker.setTextColorEntity(colorEntity).resizeText();
                } else if (selectedTab == borderColorTab) {
                    if (colorEntity.equals(textSticker.getBorderColorEntity())) {
                        return;
                    }
                    ratioSeekBar.setEnabled(true);
                    if (textSticker.getBorderColorRatio() == 0) {
                        textSticker.setBorderColorRatio(50);
                        ratioSeekBar.setProgress(50);
                    }
                    textSticker.setBorderColorEntity(colorEntity);
                }
                stickerView.invalidate();
                recorder.commit();
                // The solid list is re-marked too, so its cell for the old color loses its marker.
                colorAdapter.notifyChecked();
                if (gradientAdapter != null) {
                    if (selectedTab == textColorTab || selectedTab == borderColorTab) {
                        gradientAdapter.notifyChecked();
                    }
                }
            }
        }
    }

    /**
     * Cell for the no-color entry: a rounded tinted background, with a 2dp colorPrimary outline
     * set as the foreground while it is selected.
     */
    public class ColorNullHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FrameLayout frameNull;
        private ImageView nullIcon;
        private ColorEntity colorEntity;
        private GradientDrawable selectedBorder;
        private GradientDrawable normalBackground;

        public ColorNullHolder(@NonNull View itemView) {
            super(itemView);
            frameNull = this.itemView.findViewById(R.id.frame_null);
            nullIcon = this.itemView.findViewById(R.id.iv_null);
            itemView.setOnClickListener(this);
            // Both drawables are built once per holder and reused on every bind.
            normalBackground = new GradientDrawable();
            normalBackground.setCornerRadius(DensityUtil.dp2px(activity, 5f));
            normalBackground.setColor(ContextCompat.getColor(activity, R.color.text_color_alpha0d));

            selectedBorder = new GradientDrawable();
            selectedBorder.setCornerRadius(DensityUtil.dp2px(activity, 5f));
            selectedBorder.setStroke(DensityUtil.dp2px(activity, 2f), ContextCompat.getColor(activity, R.color.colorPrimary));
        }

        public void bind(ColorEntity colorEntity) {
            this.colorEntity = colorEntity;
            frameNull.setBackground(normalBackground);
            updateSelectedState(getAdapterPosition());
        }

        public void updateSelectedState(int position) {
            boolean selected = false;
            if (stickerView.getCurrentTextSticker() != null) {
                TextSticker textSticker = stickerView.getCurrentTextSticker();
                if (selectedTab == textColorTab) {
                    selected = colorEntity.equals(textSticker.getTextColorEntity()) && textSticker.isColorText();
                } else if (selectedTab == backgroundColorTab) {
                    selected = colorEntity.equals(textSticker.getBgColorEntity());
                } else if (selectedTab == borderColorTab) {
                    selected = colorEntity.equals(textSticker.getBorderColorEntity());
                } else if (selectedTab == shadowColorTab) {
                    selected = colorEntity.equals(textSticker.getShadowColorEntity());
                }
            }
            // Selection is shown through the frame's foreground, leaving the background drawable
            // in place.
            frameNull.setForeground(selected ? selectedBorder : null);
        }

        /**
         * Stores the no-color entry on the selected tab's property and disables the seek bar.
         * Background and shadow also get their ratio set to 0, and the shadow is switched off,
         * while text and border keep their ratio. The text-tab early return checks equality only,
         * without the isColorText test the solid cells use.
         */
        @Override
        public void onClick(View v) {
            if (stickerView.getCurrentTextSticker() != null) {
                TextSticker textSticker = stickerView.getCurrentTextSticker();
                StickerEditRecorder recorder = new StickerEditRecorder(textSticker);
                recorder.begin();
                if (selectedTab == textColorTab) {
                    if (colorEntity.equals(textSticker.getTextColorEntity())) {
                        return;
                    }
                    ratioSeekBar.setEnabled(false);
                    textSticker.setTextColorEntity(colorEntity).resizeText();
                } else if (selectedTab == backgroundColorTab) {
                    if (colorEntity.equals(textSticker.getBgColorEntity())) {
                        return;
                    }
                    ratioSeekBar.setEnabled(false);
                    textSticker.setBackgroundColorRatio(0);
                    textSticker.setBgColorEntity(colorEntity);
                } else if (selectedTab == borderColorTab) {
                    if (colorEntity.equals(textSticker.getBorderColorEntity())) {
                        return;
                    }
                    ratioSeekBar.setEnabled(false);
                    textSticker.setBorderColorEntity(colorEntity);
                } else if (selectedTab == shadowColorTab) {
                    if (colorEntity.equals(textSticker.getShadowColorEntity())) {
                        return;
                    }
                    ratioSeekBar.setEnabled(false);
                    textSticker.setShadowColorRatio(0);
                    textSticker.setShadowColorEntity(colorEntity);
                    textSticker.setShadowEnable(false);
                }
                stickerView.invalidate();
                recorder.commit();
                colorAdapter.notifyChecked();
                if (gradientAdapter != null) {
                    if (selectedTab == textColorTab || selectedTab == borderColorTab) {
                        gradientAdapter.notifyChecked();
                    }
                }
            }
        }
    }


    /**
     * Cell for one entry of textConfigs: it shows the preview icon and a frame foreground when the
     * entry matches the sticker's config path.
     */
    private class TextShaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView thumbView;
        private TextConfig textConfig;

        public TextShaderHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumb);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            // For a destroyed activity no image is loaded and textConfig keeps whatever this
            // holder held before.
            if (activity.isDestroyed()) {
                return;
            }
            textConfig = textConfigs.get(position);
            // Disk caching is off for the preview, so an icon that is not in Glide's memory cache
            // is loaded from its source again.
            RequestBuilder<Drawable> drawableRequest = com.bumptech.glide.Glide
                .with(activity)
                .load(textConfig.getPreviewIcon())
                .diskCacheStrategy(DiskCacheStrategy.NONE);
            // With the ads flag on, the first preset's preview gets a ColorOverlayTransformation.
            if (position == 0 && AdConfig.adsEnabled) {
                drawableRequest.transform(new ColorOverlayTransformation(getView().getContext()));
            }
            drawableRequest.into(thumbView);
            updateSelectedState(position);
        }

        /**
         * A preset counts as selected when its preview icon string equals the sticker's text
         * config path; the comparison runs only if the sticker has a config object or a non-empty
         * path.
         */
        public void updateSelectedState(int position) {
            TextSticker textSticker = stickerView.getCurrentTextSticker();
            boolean selected = false;
            if (textSticker != null) {
                if (textSticker.getTextConfig() != null || !ArrayUtils.isEmpty(textSticker.getTextConfigPath())) {
                    selected = textConfig.getPreviewIcon().equals(textSticker.getTextConfigPath());
                }
            }
            if (selected) {
                FrameLayout frameLayout = (FrameLayout) itemView;
                frameLayout.setForeground(ContextCompat.getDrawable(activity, R.drawable.shape_text_shader_frame));
            } else {
                FrameLayout frameLayout = (FrameLayout) itemView;
                frameLayout.setForeground(null);
            }
        }

        /**
         * Applies the preset to the current sticker. The drawable id is read before setTextConfig
         * and, when it is non-zero, set again afterwards followed by a re-measure, so the value
         * from before the change is the one re-applied.
         */
        @Override
        public void onClick(View v) {
            TextSticker textSticker = stickerView.getCurrentTextSticker();
            if (textSticker == null) {
                return;
            }
            int drawableId = textSticker.getDrawableId();
            textSticker.setTextConfig(textConfig);
            if (drawableId != 0) {
                textSticker.setStickerBackgroundDrawable(drawableId).resizeText();
            }
            stickerView.invalidate();

            // After the preset is applied, all three lists are re-marked, the gradient list
            // regardless of the selected tab.
            shaderAdapter.notifyChecked();
            colorAdapter.notifyChecked();
            if (gradientAdapter != null) {
                gradientAdapter.notifyChecked();
            }
        }
    }

    /**
     * Binds presets by position into textConfigs; as in the color adapters, the payload path
     * updates only the selection frame.
     */
    class TextShaderAdapter extends RecyclerView.Adapter<TextShaderHolder> {
        @NonNull
        @Override
        public TextShaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TextShaderHolder(
                LayoutInflater.from(activity)
                    .inflate(R.layout.text_shader_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TextShaderHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public void onBindViewHolder(@NonNull TextShaderHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateSelectedState(position);
            }
        }

        public void notifyChecked() {
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public int getItemCount() {
            // Zero until the background load assigns textConfigs.
            return textConfigs == null ? 0 : textConfigs.size();
        }
    }
}
