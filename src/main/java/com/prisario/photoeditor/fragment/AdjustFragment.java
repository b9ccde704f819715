/*
 * Runs the photo adjustment screen: it loads the activity's current bitmap into a GPUImageView,
 * builds fourteen filters with the tone curve at index 0, and applies them together through an
 * AdjustGlFilter. A row of tab buttons sets selectedIndex, and that index picks which filter the
 * seek bar or the curve panel edits. Seek bar moves and curve edits write straight into the filter
 * objects the group holds. Holding a compare button swaps back to the view's earlier filter.
 * Confirming renders the result on a background thread and hands the bitmap to PhotoEditorActivity
 * before leaving.
 */
package com.prisario.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.manager.thread.BackgroundExecutor;
import com.prisario.photoeditor.model.glfilter.BrightnessFilter;
import com.prisario.photoeditor.model.glfilter.ColorSeparationFilter;
import com.prisario.photoeditor.model.glfilter.ContrastFilter;
import com.prisario.photoeditor.model.glfilter.DoubleOriFilter;
import com.prisario.photoeditor.model.glfilter.EdgeGlowFilter;
import com.prisario.photoeditor.model.glfilter.ExposureFilter;
import com.prisario.photoeditor.model.glfilter.FishEyeFilter;
import com.prisario.photoeditor.model.glfilter.GrainFilter;
import com.prisario.photoeditor.model.glfilter.HueFilter;
import com.prisario.photoeditor.model.glfilter.SaturationFilter;
import com.prisario.photoeditor.model.glfilter.SharpenFilter;
import com.prisario.photoeditor.model.glfilter.ShadowFilter;
import com.prisario.photoeditor.model.glfilter.SingleValueFilter;
import com.prisario.photoeditor.model.glfilter.TemperatureFilter;
import com.prisario.photoeditor.model.glfilter.ToneCurveFilter;
import com.prisario.photoeditor.model.glfilter.VignetteFilter;
import com.prisario.photoeditor.model.glfilter.filterparam.AdjustGlFilter;
import com.prisario.photoeditor.model.glfilter.filterparam.GlFilter;
import com.prisario.photoeditor.view.DoubleOriSeekBar;
import com.prisario.photoeditor.view.GPUImageView;
import com.prisario.photoeditor.view.editor.curve.ColorAdjustButton;
import com.prisario.photoeditor.view.editor.curve.ColorAdjustType;
import com.prisario.photoeditor.view.editor.curve.CurveView;
import app.util2.ScreenUtils;

import photo.editor.res.ColorRes;
import photo.editor.res.IdRes;
import photo.editor.res.LayoutRes;
import photo.editor.res.ResDimen;

import java.util.ArrayList;

public class AdjustFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private PhotoEditorActivity activity;
    /**
     * List order is the tab index used throughout: 0 tone curve, 1 brightness, 2 contrast, 3 hue,
     * 4 saturation, 5 exposure, 6 shadow, 7 temperature, 8 vignette, 9 sharpen, 10 grain, 11 fish
     * eye, 12 color separation, 13 edge glow.
     */
    private ArrayList<GlFilter> filters;
    /**
     * The same object sits at index 0 of filters, so curve edits copied into it reach the group
     * without rebuilding anything.
     */
    private ToneCurveFilter curveFilter;
    private GPUImageView gpuImageView;
    /**
     * Assigned only inside the runnable posted from initView, so it is null until that runnable
     * has run.
     */
    private AdjustGlFilter filterGroup;
    /**
     * Whatever filter the view held before the group was set; it is shown while a compare button
     * is held down.
     */
    private GlFilter originalFilter;
    private LinearLayout colorAdjustLayout;
    private LinearLayout seekBarLayout;
    private ColorAdjustButton whiteButton;
    private ColorAdjustButton redButton;
    private ColorAdjustButton greenButton;
    private ColorAdjustButton blueButton;
    private ImageView resetColorButton;
    private CurveView curveView;
    private ImageView curveCompareView;
    private DoubleOriSeekBar adjustSeekBar;
    /**
     * Reassigned by updateTabViews to the value label of the newly selected tab, so seek bar
     * updates always write into the active tab's label.
     */
    private TextView valueText;

    private LinearLayout currentTabLayout;
    private LinearLayout previousTabLayout;

    /**
     * Index into filters for the active tab; it starts at 0, so the tone curve tab is active when
     * the screen opens.
     */
    private int selectedIndex;

    /**
     * Returns the filter's isDefaultValue result for the two slider filter kinds and true for
     * anything else, such as the tone curve. Callers pass it as the transparency flag, so a tab
     * left at its default value hides its number once deselected, while a changed tab keeps
     * showing it.
     */
    private boolean isFilterEnabled(GlFilter filter) {
        boolean enabled = true;
        if (filter instanceof DoubleOriFilter) {
            enabled = ((DoubleOriFilter) filter).isDefaultValue();
        } else if (filter instanceof SingleValueFilter) {
            enabled = ((SingleValueFilter) filter).isDefaultValue();
        }
        return enabled;
    }

    /**
     * Expects each tab layout to hold the icon at child 1, the title at child 2 and the value
     * label at child 3; the casts fail if that order changes. The selected tab turns the primary
     * color and decides which panel shows, and the deselected one turns the secondary white.
     */
    private void updateTabViews(LinearLayout barLayout, LinearLayout unSelectedLayout, boolean transparency) {
        if (barLayout != null) {
            AppCompatImageView icon = (AppCompatImageView) barLayout.getChildAt(1);
            TextView textView = (TextView) barLayout.getChildAt(2);
            valueText = (TextView) barLayout.getChildAt(3);
            int color = getResources().getColor(ColorRes.colorPrimary);
            icon.setColorFilter(color);
            textView.setTextColor(color);
            valueText.setTextColor(color);
            // The tone curve tab has no single number, so its label is hidden.
            valueText.setVisibility(selectedIndex == 0 ? View.INVISIBLE : View.VISIBLE);
            GlFilter glFilter = filters.get(selectedIndex);
            if (glFilter instanceof DoubleOriFilter) {
                curveView.setVisibility(View.GONE);
                colorAdjustLayout.setVisibility(View.GONE);
                curveCompareView.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.VISIBLE);
                int value = ((DoubleOriFilter) glFilter).getProgress();
                // A default of 50 marks a centred slider whose label shows the offset from the
                // middle: progress 80 shows "30" and progress 20 shows "-30". Any other default
                // shows the raw progress.
                boolean isDoubleMode = ((DoubleOriFilter) glFilter).getDefaultProgress() == 50;
                adjustSeekBar.setDoubleOri(isDoubleMode);
                valueText.setText(isDoubleMode ? ("" + (value - 50)) : ("" + value));
                adjustSeekBar.setProgress(value);
            } else if (glFilter instanceof SingleValueFilter) {
                curveView.setVisibility(View.GONE);
                colorAdjustLayout.setVisibility(View.GONE);
                curveCompareView.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.VISIBLE);
                int value = ((SingleValueFilter) glFilter).getProgress();
                boolean isDoubleMode = ((SingleValueFilter) glFilter).getDefaultProgress() == 50;
                adjustSeekBar.setDoubleOri(isDoubleMode);
                valueText.setText(isDoubleMode ? ("" + (value - 50)) : ("" + value));
                adjustSeekBar.setProgress(value);
            } else {
                curveView.setVisibility(View.VISIBLE);
                colorAdjustLayout.setVisibility(View.VISIBLE);
                curveCompareView.setVisibility(View.VISIBLE);
                seekBarLayout.setVisibility(View.GONE);
            }
        }
        // Null on the first call from initView, when no tab has been selected before.
        if (unSelectedLayout != null) {
            AppCompatImageView icon = (AppCompatImageView) unSelectedLayout.getChildAt(1);
            TextView textView = (TextView) unSelectedLayout.getChildAt(2);
            TextView tvValue = (TextView) unSelectedLayout.getChildAt(3);
            int color = getResources().getColor(ColorRes.white_secondary);
            icon.setColorFilter(color);
            textView.setTextColor(color);
            tvValue.setTextColor(color);
            // transparency true, meaning the tab being left is at its default, hides its number;
            // false keeps it visible.
            tvValue.setVisibility(!transparency ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The old current tab must be copied into previousTabLayout before currentTabLayout is
     * overwritten, or both arguments would name the new tab.
     */
    public void switchTab(View barLayout, boolean transparency) {
        previousTabLayout = currentTabLayout;
        currentTabLayout = (LinearLayout) barLayout;
        updateTabViews(currentTabLayout, previousTabLayout, transparency);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the hosting activity is not a PhotoEditorActivity.
        activity = (PhotoEditorActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.fragment_adjust;
    }

    /**
     * Each tab branch ignores a click on the tab that is already active, reads the default state
     * of the filter being left, and only then changes selectedIndex. Reading it afterwards would
     * test the new filter instead. For example, leaving brightness at its default passes true,
     * which hides brightness's number.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.curve_btn) {
            if (selectedIndex != 0) {
                GlFilter glFilter = filters.get(selectedIndex);
                boolean enabled = isFilterEnabled(glFilter);
                selectedIndex = 0;
                switchTab(view, enabled);
            }
            return;
        } else if (id == IdRes.brightness_btn) {
            if (selectedIndex == 1) {
                return;
            }
            GlFilter glFilter = filters.get(selectedIndex);
            boolean enabled = isFilterEnabled(glFilter);
            selectedIndex = 1;
            switchTab(view, enabled);
            return;
        } else if (id == IdRes.contrast_btn) {
            if (selectedIndex == 2) {
                return;
            }
            GlFilter glFilter = filters.get(selectedIndex);
            boolean enabled = isFilterEnabled(glFilter);
            selectedIndex = 2;
            switchTab(view, enabled);
            return;
        } else if (id == IdRes.hue_btn) {
            if (selectedIndex == 3) {
                return;
            }
            GlFilter glFilter = filters.get(selectedIndex);
            boolean enabled = isFilterEnabled(glFilter);
            selectedIndex = 3;
            switchTab(view, enabled);
            return;
        } else if (id == IdRes.saturation_btn) {
            if (selectedIndex == 4) {
                return;
            }
            GlFilter glFilter = filters.get(selectedIndex);
            boolean enabled = isFilterEnabled(glFilter);
            selectedIndex = 4;
            switchTab(view, enabled);
            return;
        } else if (id == IdRes.exposure_btn) {
            if (selectedIndex == 5) {
                return;
            }
            GlFilter glFilter = filters.get(selectedIndex);
            boolean enabled = isFilterEnabled(glFilter);
            selectedIndex = 5;
            switchTab(view, enabled);
            return;
        } else if (id == IdRes.shadow_btn) {
            if (selectedIndex == 6) {
                return;
            }
            GlFilter glFilter = filters.get(selectedIndex);
            boolean enabled = isFilterEnabled(glFilter);
            selectedIndex = 6;
            switchTab(view, enabled);
            return;
        } else if (id == IdRes.temperature_btn) {
            if (selectedIndex == 7) {
                return;
            }
            GlFilter glFilter = filters.get(selectedIndex);
            boolean enabled = isFilterEnabled(glFilter);
            selectedIndex = 7;
            switchTab(view, enabled);
            return;
        } else if (id == IdRes.vignette_btn) {
            if (selectedIndex == 8) {
                return;
            }
            GlFilter glFilter = filters.get(selectedIndex);
            boolean enabled = isFilterEnabled(glFilter);
            selectedIndex = 8;
            switchTab(view, enabled);
            return;
        } else if (id == IdRes.sharpen_btn) {
            if (selectedIndex == 9) {
                return;
            }
            GlFilter glFilter = filters.get(selectedIndex);
            boolean enabled = isFilterEnabled(glFilter);
            selectedIndex = 9;
            switchTab(view, enabled);
            return;
        } else if (id == IdRes.grain_btn) {
            if (selectedIndex == 10) {
                return;
            }
            GlFilter glFilter = filters.get(selectedIndex);
            boolean enabled = isFilterEnabled(glFilter);
            selectedIndex = 10;
            switchTab(view, enabled);
            return;
        } else if (id == IdRes.fish_eye_btn) {
            if (selectedIndex == 11) {
                return;
            }
            GlFilter glFilter = filters.get(selectedIndex);
            boolean enabled = isFilterEnabled(glFilter);
            selectedIndex = 11;
            switchTab(view, enabled);
            return;
        } else if (id == IdRes.color_separation_btn) {
            if (selectedIndex == 12) {
                return;
            }
            GlFilter glFilter = filters.get(selectedIndex);
            boolean enabled = isFilterEnabled(glFilter);
            selectedIndex = 12;
            switchTab(view, enabled);
            return;
        } else if (id == IdRes.edge_glow_btn) {
            if (selectedIndex == 13) {
                return;
            }
            GlFilter glFilter = filters.get(selectedIndex);
            boolean enabled = isFilterEnabled(glFilter);
            selectedIndex = 13;
            switchTab(view, enabled);
            return;
        } else if (id == IdRes.btn_color_white) {
            // The four channel buttons behave as a radio group: the clicked one is checked, the
            // rest are cleared, and the curve view switches to editing that channel.
            if (whiteButton.isChecked()) {
                return;
            }
            whiteButton.setChecked(true);
            redButton.setChecked(false);
            greenButton.setChecked(false);
            blueButton.setChecked(false);
            curveView.setColorAdjustType(ColorAdjustType.RGB);
            return;
        } else if (id == IdRes.btn_color_red) {
            if (redButton.isChecked()) {
                return;
            }
            whiteButton.setChecked(false);
            redButton.setChecked(true);
            greenButton.setChecked(false);
            blueButton.setChecked(false);
            curveView.setColorAdjustType(ColorAdjustType.R);
            return;
        } else if (id == IdRes.btn_color_green) {
            if (greenButton.isChecked()) {
                return;
            }
            whiteButton.setChecked(false);
            redButton.setChecked(false);
            greenButton.setChecked(true);
            blueButton.setChecked(false);
            curveView.setColorAdjustType(ColorAdjustType.G);
            return;
        } else if (id == IdRes.btn_color_blue) {
            if (blueButton.isChecked()) {
                return;
            }
            whiteButton.setChecked(false);
            redButton.setChecked(false);
            greenButton.setChecked(false);
            blueButton.setChecked(true);
            curveView.setColorAdjustType(ColorAdjustType.B);
            return;
        } else if (id == IdRes.btn_color_reset) {
            // Resets only the channel being edited, then enables the reset button and sets it to
            // full alpha only while that channel differs from its default; otherwise it is dimmed
            // to 0.4.
            curveView.resetCurrentAdjust();
            resetColorButton.setEnabled(!curveView.getCurrentAdjustIsDefault());
            resetColorButton.setAlpha(curveView.getCurrentAdjustIsDefault() ? 0.4f : 1.0f);
            return;
        } else if (id == IdRes.btn_reset) {
            GlFilter glFilter = filters.get(selectedIndex);
            // Any filter that is not a DoubleOriFilter is cast to SingleValueFilter here. The
            // filter itself is not written here; it gets the value when the seek bar reports the
            // new progress to onProgressChanged.
            int defaultValue = glFilter instanceof DoubleOriFilter ? ((DoubleOriFilter) glFilter).getDefaultProgress() : ((SingleValueFilter) glFilter).getDefaultProgress();
            adjustSeekBar.setProgress(defaultValue);
            return;
        } else if (id == IdRes.cancel_btn) {
            // Leaves without calling setCurrentBitmap, so the activity keeps the bitmap it had
            // before this screen.
            activity.onBackPressed();
            return;
        } else if (id == IdRes.ok_btn) {
            // Shows the progress indicator and hides the preview and curve views while the result
            // is produced off the main thread.
            activity.showProgress(true);
            gpuImageView.setVisibility(View.GONE);
            curveView.setVisibility(View.GONE);
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // This call runs on the background executor; activity updates are posted back
                    // through runOnUiThread because views must be touched on the main thread.
                    final Bitmap bitmap = gpuImageView.getGPUImage().h();
                    // 回到主线程
                    activity.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    activity.showProgress(false);
                                    activity.setCurrentBitmap(bitmap);
                                    activity.onBackPressed();
                                }
                            });
                }
            });
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        synchronized (this) {
            GlFilter filter = filters.get(selectedIndex);
            String valueString;
            if (filter instanceof DoubleOriFilter) {
                ((DoubleOriFilter) filter).setProgress(progress);
                valueString = ((DoubleOriFilter) filter).getDefaultProgress() == 50 ? ("" + (progress - 50)) : ("" + progress);
            } else {
                ((SingleValueFilter) filter).setProgress(progress);
                valueString = "" + progress;
            }
            valueText.setText(valueString);
            gpuImageView.b();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Fades the bar's text while the user drags and restores it on release.
        adjustSeekBar.fadeText(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        adjustSeekBar.fadeText(false);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == IdRes.adjust_compare || id == IdRes.curve_compare) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                gpuImageView.setFilter(originalFilter);
                v.setPressed(true);
                return true;
            } else if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_CANCEL ||
                    action == 4) {
                gpuImageView.setFilter(filterGroup);
                v.setPressed(false);
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    protected void initView(@Nullable View view) {
        view.setOnTouchListener(this);
        // 按钮总宽度小于屏幕宽度时水平居中
        LinearLayout layouts = (LinearLayout) view.findViewById(IdRes.image_button_layouts);
        // The buttons count times one button's width is compared with the screen width. For
        // example, 14 buttons of 60 px give 840 px, which is under a 1080 px screen, so the row is
        // centred; a wider row keeps its layout gravity.
        if (layouts.getChildCount() * activity.getResources().getDimensionPixelSize(ResDimen.adjust_image_button_w) < ScreenUtils.getScreenWidth(activity)) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layouts.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        view.findViewById(IdRes.cancel_btn).setOnClickListener(this);
        view.findViewById(IdRes.ok_btn).setOnClickListener(this);
        curveCompareView = (ImageView) view.findViewById(IdRes.curve_compare);
        curveCompareView.setOnTouchListener(this);
        view.findViewById(IdRes.adjust_compare).setOnTouchListener(this);
        view.findViewById(IdRes.btn_reset).setOnClickListener(this);

        Bitmap bitmap = activity.getCurrentBitmap();
        curveFilter = new ToneCurveFilter();
        curveView = (CurveView) view.findViewById(IdRes.curveView);
        // Entry i of each filter curve takes entry 2i of the curve view's array, so every second
        // sample is used. Each source array must therefore have at least twice as many entries as
        // the filter's array, minus one. After copying, updateToneCurve is called and the reset
        // button's state is refreshed the same way as on a manual channel reset.
        curveView.setOnCurveChangeListener(new CurveView.OnCurveChangeListener() {
            @Override
            public void onCurveChanged(float[] rgb, float[] r, float[] g, float[] b) {
                float[] rgbArray = curveFilter.getRgbCurve();
                float[] rArray = curveFilter.getRedCurve();
                float[] gArray = curveFilter.getGreenCurve();
                float[] bArray = curveFilter.getBlueCurve();
                for (int i = 0; i < rgbArray.length; i++) {
                    rgbArray[i] = rgb[i * 2];
                    rArray[i] = r[i * 2];
                    gArray[i] = g[i * 2];
                    bArray[i] = b[i * 2];
                }
                curveFilter.updateToneCurve();
                gpuImageView.b();
                resetColorButton.setEnabled(!curveView.getCurrentAdjustIsDefault());
                resetColorButton.setAlpha(curveView.getCurrentAdjustIsDefault() ? 0.4f : 1.0f);
            }
        });
        gpuImageView = (GPUImageView) view.findViewById(IdRes.gpuimage);
        // The ratio is width over height; for example, a 4000×3000 bitmap gives 1.333.
        gpuImageView.setRatio(1.0F * bitmap.getWidth() / bitmap.getHeight());
        gpuImageView.setImage(bitmap);
        // The add order must match the tab indices checked in onClick, since selectedIndex looks
        // filters up by position.
        filters = new ArrayList<>();
        filters.add(curveFilter);
        filters.add(new BrightnessFilter());
        filters.add(new ContrastFilter());
        filters.add(new HueFilter());
        filters.add(new SaturationFilter());
        filters.add(new ExposureFilter());
        filters.add(new ShadowFilter());
        filters.add(new TemperatureFilter());
        filters.add(new VignetteFilter());
        filters.add(new SharpenFilter());
        filters.add(new GrainFilter(activity));
        filters.add(new FishEyeFilter());
        filters.add(new ColorSeparationFilter(activity));
        filters.add(new EdgeGlowFilter(activity));
        // post defers this until the view's message queue runs it, after initView has returned, so
        // the view's own filter is captured as originalFilter before the group replaces it.
        gpuImageView.post(new Runnable() {
            @Override
            public void run() {
                originalFilter = gpuImageView.getFilter();
                filterGroup = new AdjustGlFilter(filters);
                gpuImageView.setFilter(filterGroup);
            }
        });

        colorAdjustLayout = (LinearLayout) view.findViewById(IdRes.layout_color_adjust);
        seekBarLayout = (LinearLayout) view.findViewById(IdRes.layout_seekbar_adjust);
        //颜色调整按键
        whiteButton = (ColorAdjustButton) view.findViewById(IdRes.btn_color_white);
        redButton = (ColorAdjustButton) view.findViewById(IdRes.btn_color_red);
        greenButton = (ColorAdjustButton) view.findViewById(IdRes.btn_color_green);
        blueButton = (ColorAdjustButton) view.findViewById(IdRes.btn_color_blue);
        whiteButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        resetColorButton = (ImageView) view.findViewById(IdRes.btn_color_reset);
        resetColorButton.setOnClickListener(this);

        LinearLayout curveBtnLayout = (LinearLayout) view.findViewById(IdRes.curve_btn);
        curveBtnLayout.setOnClickListener(this);
        LinearLayout brightnessBtnLayout = (LinearLayout) view.findViewById(IdRes.brightness_btn);
        brightnessBtnLayout.setOnClickListener(this);
        LinearLayout contrastBtnLayout = (LinearLayout) view.findViewById(IdRes.contrast_btn);
        contrastBtnLayout.setOnClickListener(this);
        LinearLayout hueBtnLayout = (LinearLayout) view.findViewById(IdRes.hue_btn);
        hueBtnLayout.setOnClickListener(this);
        LinearLayout saturationBtnLayout = (LinearLayout) view.findViewById(IdRes.saturation_btn);
        saturationBtnLayout.setOnClickListener(this);
        LinearLayout exposureBtnLayout = (LinearLayout) view.findViewById(IdRes.exposure_btn);
        exposureBtnLayout.setOnClickListener(this);
        LinearLayout shadowBtnLayout = (LinearLayout) view.findViewById(IdRes.shadow_btn);
        shadowBtnLayout.setOnClickListener(this);
        LinearLayout temperatureBtnLayout = (LinearLayout) view.findViewById(IdRes.temperature_btn);
        temperatureBtnLayout.setOnClickListener(this);
        LinearLayout vignetteBtnLayout = (LinearLayout) view.findViewById(IdRes.vignette_btn);
        vignetteBtnLayout.setOnClickListener(this);
        LinearLayout sharpenBtnLayout = (LinearLayout) view.findViewById(IdRes.sharpen_btn);
        sharpenBtnLayout.setOnClickListener(this);
        LinearLayout grainBtnLayout = (LinearLayout) view.findViewById(IdRes.grain_btn);
        grainBtnLayout.setOnClickListener(this);
        LinearLayout fishEyeBtnLayout = (LinearLayout) view.findViewById(IdRes.fish_eye_btn);
        fishEyeBtnLayout.setOnClickListener(this);
        LinearLayout colorSeparationBtnLayout = (LinearLayout) view.findViewById(IdRes.color_separation_btn);
        colorSeparationBtnLayout.setOnClickListener(this);
        LinearLayout edgeGlowBtnLayout = (LinearLayout) view.findViewById(IdRes.edge_glow_btn);
        edgeGlowBtnLayout.setOnClickListener(this);

        adjustSeekBar = (DoubleOriSeekBar) view.findViewById(IdRes.adjust_seek_bar);
        adjustSeekBar.setOnSeekBarChangeListener(this);

        // Opens on the tone curve tab with no previous tab, passing true so nothing is shown for a
        // deselected tab.
        currentTabLayout = curveBtnLayout;
        previousTabLayout = null;
        updateTabViews(currentTabLayout, previousTabLayout, true);
    }
}
