/*
 * Builds the text-style page of the sticker editor and keeps its controls in step with the text
 * sticker currently selected in the shared StickerView. initViews inflates the layout and routes
 * icon clicks to onClick. It also gives each slider a listener that writes straight to that
 * sticker and redraws the view. syncWithSticker works the other way, copying the sticker's format,
 * alignment, style flags and slider values back into icon selection states, progress and labels.
 * Icon clicks go through applyStyleChange, which applies the change, invalidates and then resyncs,
 * so related icons update together. The constructor must run initViews before the first sync.
 */
package com.prisario.videoeditor.view.sticker;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.prisario.videoeditor.base.BaseActivity;
import com.prisario.videoeditor.model.AdConfig;
import com.prisario.videoeditor.view.sticker.pager.BaseStickerPagerItem;

import app.util2.StateDrawableUtils;

import photo.to.video.music.slideshow.R;

public class TextStylePanel extends BaseStickerPagerItem implements View.OnClickListener {
    /**
     * Four format icons. syncWithSticker selects exactly one of them for the codes 0 to 3 and
     * leaves them as they were for any other code.
     */
    private ImageView formatDefaultView;
    private ImageView formatLargeLargeView;
    private ImageView formatLargeSmallView;
    private ImageView formatSmallSmallView;

    /**
     * Alignment icons, mapped in this order to Layout.Alignment NORMAL, CENTER and OPPOSITE.
     */
    private ImageView alignLeftView;
    private ImageView alignCenterView;
    private ImageView alignRightView;

    /**
     * Underline, bold and italic toggle on their own. normalStyleView is a derived indicator,
     * selected only when neither bold nor italic is set, and clicking it clears both.
     */
    private ImageView underlineView;
    private ImageView normalStyleView;
    private ImageView boldView;
    private ImageView italicView;

    /**
     * Slider progress is passed to the sticker as the raw integer, with no scaling in between.
     */
    private SeekBar sizeSeekBar;
    private SeekBar shadowSeekBar;
    private SeekBar shadowDegreeSeekBar;
    private SeekBar wordSpacingSeekBar;
    private SeekBar rowSpacingSeekBar;

    /**
     * Labels that echo each slider's number; both the listeners and syncWithSticker set them.
     */
    private TextView sizeValueText;
    private TextView shadowValueText;
    private TextView shadowDegreeValueText;
    private TextView wordSpacingValueText;
    private TextView rowSpacingValueText;
    /**
     * The current text sticker is read from this view on every event, so the panel follows
     * selection changes without keeping its own sticker reference.
     */
    private StickerView stickerView;

    public TextStylePanel(BaseActivity activity, StickerView stickerView) {
        super(activity);
        this.stickerView = stickerView;
        // Order matters: syncWithSticker uses the views and sliders looked up in initViews and
        // would throw NullPointerException if it ran first.
        initViews();
        syncWithSticker();
    }

    /**
     * Copies the current text sticker's state into the controls. With no text sticker selected it
     * does nothing, and the controls keep whatever was last set.
     */
    private void syncWithSticker() {
        if (stickerView.getCurrentTextSticker() != null) {
            TextSticker textSticker = stickerView.getCurrentTextSticker();

            // Text Format
            int textFormat = textSticker.getTextFormat();
            // Format codes are not in icon order: 3 means large-small and 2 means small-small,
            // matching the setTextFormat calls in onClick. For example, code 3 selects only
            // formatLargeSmallView.
            if (textFormat == 0) {  // DEFAULT
                formatDefaultView.setSelected(true);
                formatLargeLargeView.setSelected(false);
                formatLargeSmallView.setSelected(false);
                formatSmallSmallView.setSelected(false);
            } else if (textFormat == 1) {  // LARGE_LARGE
                formatDefaultView.setSelected(false);
                formatLargeLargeView.setSelected(true);
                formatLargeSmallView.setSelected(false);
                formatSmallSmallView.setSelected(false);
            } else if (textFormat == 3) {  // LARGE_SMALL
                formatDefaultView.setSelected(false);
                formatLargeLargeView.setSelected(false);
                formatLargeSmallView.setSelected(true);
                formatSmallSmallView.setSelected(false);
            } else if (textFormat == 2) {  // SMALL_SMALL
                formatDefaultView.setSelected(false);
                formatLargeLargeView.setSelected(false);
                formatLargeSmallView.setSelected(false);
                formatSmallSmallView.setSelected(true);
            }

            // Alignment
            Layout.Alignment alignment = textSticker.getAlignment();
            // Any alignment outside these three, including null, leaves the alignment icons
            // unchanged.
            if (alignment == Layout.Alignment.ALIGN_NORMAL) {
                alignLeftView.setSelected(true);
                alignCenterView.setSelected(false);
                alignRightView.setSelected(false);
            } else if (alignment == Layout.Alignment.ALIGN_CENTER) {
                alignLeftView.setSelected(false);
                alignCenterView.setSelected(true);
                alignRightView.setSelected(false);
            } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
                alignLeftView.setSelected(false);
                alignCenterView.setSelected(false);
                alignRightView.setSelected(true);
            }

            // Underline
            underlineView.setSelected(textSticker.getUnderline());

            // Bold
            boldView.setSelected(textSticker.getIsBold());

            // Italic
            italicView.setSelected(textSticker.getItalic());

            // Normal style - selected only if NOT bold and NOT italic
            normalStyleView.setSelected(!textSticker.getIsBold() && !textSticker.getItalic());


            // Sliders
            sizeSeekBar.setProgress((int) textSticker.getZoomValue());
            // A fractional zoom is truncated for both the bar and the label; for example, 57.8
            // becomes 57.
            sizeValueText.setText(String.valueOf((int) textSticker.getZoomValue()));

            // These slider listeners don't check fromUser. Each setProgress below that moves a bar
            // also fires its listener, which writes the same value back to the sticker and
            // redraws.
            shadowSeekBar.setProgress(textSticker.getShadowLayer());
            shadowValueText.setText("" + textSticker.getShadowLayer());

            shadowDegreeSeekBar.setProgress(textSticker.getShadowLayerRadius());
            shadowDegreeValueText.setText("" + textSticker.getShadowLayerRadius());

            wordSpacingSeekBar.setProgress(textSticker.getLetterSpacing());
            wordSpacingValueText.setText("" + textSticker.getLetterSpacing());

            rowSpacingSeekBar.setProgress(textSticker.getLineSpacing());
            rowSpacingValueText.setText("" + textSticker.getLineSpacing());
        }
    }

    private void initViews() {
        // Inflated with no parent. The view and activity fields come from BaseStickerPagerItem,
        // and every findViewById below depends on this layout.
        view = activity.getLayoutInflater().inflate(R.layout.sticker_text_style_pager_item, null);

        formatDefaultView = view.findViewById(R.id.iv_text_format_default);
        formatLargeLargeView = view.findViewById(R.id.iv_text_format_large_large);
        formatLargeSmallView = view.findViewById(R.id.iv_text_format_large_small);
        formatSmallSmallView = view.findViewById(R.id.iv_text_format_small_small);
        // All eleven icons share this panel as their click listener; onClick tells them apart by
        // view id.
        formatDefaultView.setOnClickListener(this);
        formatLargeLargeView.setOnClickListener(this);
        formatLargeSmallView.setOnClickListener(this);
        formatSmallSmallView.setOnClickListener(this);

        alignLeftView = view.findViewById(R.id.iv_text_alignment_left);
        alignCenterView = view.findViewById(R.id.iv_text_alignment_center);
        alignRightView = view.findViewById(R.id.iv_text_alignment_right);
        alignLeftView.setOnClickListener(this);
        alignCenterView.setOnClickListener(this);
        alignRightView.setOnClickListener(this);

        underlineView = view.findViewById(R.id.iv_text_underline);
        normalStyleView = view.findViewById(R.id.iv_text_normal);
        boldView = view.findViewById(R.id.iv_text_bold);
        italicView = view.findViewById(R.id.iv_text_italic);
        underlineView.setOnClickListener(this);
        normalStyleView.setOnClickListener(this);
        boldView.setOnClickListener(this);
        italicView.setOnClickListener(this);

        sizeSeekBar = view.findViewById(R.id.seekBar_size);
        shadowSeekBar = view.findViewById(R.id.seekBar_shadow);
        shadowDegreeSeekBar = view.findViewById(R.id.seekBar_shadow_degree);
        wordSpacingSeekBar = view.findViewById(R.id.seekBar_word_spacing);
        rowSpacingSeekBar = view.findViewById(R.id.seekBar_row_spacing);

        sizeValueText = view.findViewById(R.id.tv_size_value);
        shadowValueText = view.findViewById(R.id.tv_shadow_size);
        shadowDegreeValueText = view.findViewById(R.id.tv_shadow_degree_size);
        wordSpacingValueText = view.findViewById(R.id.tv_word_spacing_size);
        rowSpacingValueText = view.findViewById(R.id.tv_row_spacing_size);

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags zoom the sticker. Calls to setProgress from syncWithSticker or
                // updateSizeProgress therefore don't zoom it a second time.
                if (fromUser) {
                    if (stickerView.getCurrentTextSticker() != null) {
                        // Progress 0 is not applied, so the sticker keeps its last size while the
                        // label still shows 0.
                        if (progress > 0) {
                            stickerView.zoomCurrentTextSticker(progress);
                        }
                    }
                    sizeValueText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                TextSticker currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
                // Before a drag starts, a stored zoom above 100 is lowered to 100, matching the
                // label cap in updateSizeProgress. With no sticker selected nothing changes.
                if (currentTextSticker != null && currentTextSticker.getZoomValue() > 100) {
                    currentTextSticker.setZoomValue(100);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // resizeText re-measures the text after the shadow value changes, and invalidate
                // redraws the view. The label below updates even when no sticker is selected.
                if (stickerView.getCurrentTextSticker() != null) {
                    stickerView.getCurrentTextSticker().setShadowLayer(progress).resizeText();
                    stickerView.invalidate();
                }

                shadowValueText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        shadowDegreeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (stickerView.getCurrentTextSticker() != null) {
                    // The shadow radius is applied with a redraw only, without calling resizeText.
                    stickerView.getCurrentTextSticker().setShadowLayerRadius(progress);
                    stickerView.invalidate();
                }
                shadowDegreeValueText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        wordSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (stickerView.getCurrentTextSticker() != null) {
                    // Letter spacing needs resizeText because it changes the text's measured
                    // width.
                    stickerView.getCurrentTextSticker().setLetterSpacing(progress).resizeText();
                    stickerView.invalidate();
                }

                wordSpacingValueText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        rowSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (stickerView.getCurrentTextSticker() != null) {
                    // Line spacing goes through the same resize-then-redraw path as letter
                    // spacing.
                    stickerView.getCurrentTextSticker().setLineSpacing(progress).resizeText();
                    stickerView.invalidate();
                }

                rowSpacingValueText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // One tint list is shared by all eleven icons. Its first color depends on
        // AdConfig.adsEnabled (the black_alpha_50 resource or white), and the theme color is the
        // second color in both cases.
        final ColorStateList colorStateList;
        if (AdConfig.adsEnabled) {
            colorStateList = StateDrawableUtils.createSelectedColorList(ContextCompat.getColor(activity, R.color.black_alpha_50), ContextCompat.getColor(activity, R.color.activity_theme));
        } else {
            colorStateList = StateDrawableUtils.createSelectedColorList(Color.WHITE, ContextCompat.getColor(activity, R.color.activity_theme));
        }
        ImageViewCompat.setImageTintList(formatDefaultView, colorStateList);
        ImageViewCompat.setImageTintList(formatLargeLargeView, colorStateList);
        ImageViewCompat.setImageTintList(formatLargeSmallView, colorStateList);
        ImageViewCompat.setImageTintList(formatSmallSmallView, colorStateList);
        ImageViewCompat.setImageTintList(alignLeftView, colorStateList);
        ImageViewCompat.setImageTintList(alignCenterView, colorStateList);
        ImageViewCompat.setImageTintList(alignRightView, colorStateList);
        ImageViewCompat.setImageTintList(underlineView, colorStateList);
        ImageViewCompat.setImageTintList(normalStyleView, colorStateList);
        ImageViewCompat.setImageTintList(boldView, colorStateList);
        ImageViewCompat.setImageTintList(italicView, colorStateList);
    }

    /**
     * attach, detach and getView only delegate to BaseStickerPagerItem.
     */
    @Override
    public void attach(ViewGroup viewGroup) {
        super.attach(viewGroup);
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
     * Re-reads the current text sticker so the controls reflect its present state whenever this
     * callback fires.
     */
    @Override
    public void onRelease() {
        syncWithSticker();
    }

    /**
     * Enables both shadow bars only when the current text sticker has shadow enabled, and swaps
     * their thumbs to match. With no text sticker selected nothing changes.
     */
    public void updateSeekBarsEnabled() {
        if (stickerView.getCurrentTextSticker() != null) {
            shadowSeekBar.setEnabled(stickerView.getCurrentTextSticker().isShadowEnable());
            shadowDegreeSeekBar.setEnabled(stickerView.getCurrentTextSticker().isShadowEnable());
            if (stickerView.getCurrentTextSticker().isShadowEnable()) {
                // newDrawable gives each bar its own copy of the word-spacing thumb, so the two
                // bars don't share one Drawable instance and its bounds.
                shadowSeekBar.setThumb(wordSpacingSeekBar.getThumb().getConstantState().newDrawable());
                shadowDegreeSeekBar.setThumb(wordSpacingSeekBar.getThumb().getConstantState().newDrawable());
            } else {
                // Disabled bars get the normal_seekbar_thumb drawable, loaded separately for each
                // bar.
                shadowSeekBar.setThumb(activity.getResources().getDrawable(R.drawable.normal_seekbar_thumb));
                shadowDegreeSeekBar.setThumb(activity.getResources().getDrawable(R.drawable.normal_seekbar_thumb));
            }
        }
    }

    /**
     * Sets the size bar from a zoom value supplied by the caller. The label is capped at 100, so a
     * zoom of 150 shows "100" while the bar receives 150.
     */
    public void updateSizeProgress(int zoom) {
        if (sizeSeekBar != null && sizeValueText != null) {
            sizeSeekBar.setProgress(zoom);
            sizeValueText.setText(String.valueOf(Math.min(zoom, 100)));
        }
    }


// Helper method to apply style changes and refresh UI
    public void applyStyleChange(TextSticker sticker, Runnable styleChange) {
        // Order: apply the change, redraw, then resync. The resync lets related icons (format,
        // alignment, and normal versus bold or italic) update together from the sticker's new
        // state.
        styleChange.run();
        stickerView.invalidate();
        syncWithSticker();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no text sticker is selected.
        if (stickerView.getCurrentTextSticker() == null) {
            return;
        }

        TextSticker textSticker = stickerView.getCurrentTextSticker();

        // Format and alignment options return early when already selected, so a repeat click
        // doesn't redo the change or resizeText. For example, clicking large-small sets code 3 and
        // resizes only if it wasn't selected already.
        if (v.getId() == R.id.iv_text_format_default) {
            // Prevent toggling back - if already selected, do nothing
            if (formatDefaultView.isSelected()) return;
            applyStyleChange(textSticker, () -> textSticker.setTextFormat(0).resizeText());
        } else if (v.getId() == R.id.iv_text_format_large_large) {
            if (formatLargeLargeView.isSelected()) return;
            applyStyleChange(textSticker, () -> textSticker.setTextFormat(1).resizeText());
        } else if (v.getId() == R.id.iv_text_format_large_small) {
            if (formatLargeSmallView.isSelected()) return;
            applyStyleChange(textSticker, () -> textSticker.setTextFormat(3).resizeText());
        } else if (v.getId() == R.id.iv_text_format_small_small) {
            if (formatSmallSmallView.isSelected()) return;
            applyStyleChange(textSticker, () -> textSticker.setTextFormat(2).resizeText());
        } else if (v.getId() == R.id.iv_text_alignment_left) {
            if (alignLeftView.isSelected()) return;
            applyStyleChange(textSticker, () -> textSticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL).resizeText());
        } else if (v.getId() == R.id.iv_text_alignment_center) {
            if (alignCenterView.isSelected()) return;
            applyStyleChange(textSticker, () -> textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER).resizeText());
        } else if (v.getId() == R.id.iv_text_alignment_right) {
            if (alignRightView.isSelected()) return;
            applyStyleChange(textSticker, () -> textSticker.setTextAlign(Layout.Alignment.ALIGN_OPPOSITE).resizeText());
        } else if (v.getId() == R.id.iv_text_underline) {
            // Underline can be toggled (on/off)
            applyStyleChange(textSticker, () -> textSticker.setUnderline(!textSticker.getUnderline()));
        } else if (v.getId() == R.id.iv_text_normal) {
            // Normal clears both flags. The resync then selects normalStyleView and deselects the
            // bold and italic icons.
            applyStyleChange(textSticker, () -> {
                textSticker.setBold(false);
                textSticker.setItalic(false);
            });
        } else if (v.getId() == R.id.iv_text_bold) {
            // Bold can be toggled
            applyStyleChange(textSticker, () -> textSticker.setBold(!textSticker.getIsBold()));
        } else if (v.getId() == R.id.iv_text_italic) {
            // Italic can be toggled
            applyStyleChange(textSticker, () -> textSticker.setItalic(!textSticker.getItalic()));
        }
    }
}
