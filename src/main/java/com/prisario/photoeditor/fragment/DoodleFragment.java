/*
 * Lets the user draw over a photo and hands the combined picture back to the hosting
 * PhotoEditorActivity. initView fits a frame to the photo's aspect ratio, layers the photo and a
 * DrawView inside it, and wires the buttons, a seek bar and two horizontal lists, one of preset
 * colors and one of pen styles. The seek bar sets either pen size or pen opacity, chosen by the
 * adjust label's text, which AdjustPopup toggles. colorIndex, typeIndex and the eraser button's
 * selected state are shared by the fragment and its adapters, and each click handler keeps them in
 * step. On confirm, the frame is redrawn at the original bitmap's size on a background thread and
 * the result is returned on the UI thread.
 */
package com.prisario.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.manager.thread.BackgroundExecutor;
import com.prisario.photoeditor.utils.DoodleUtils;
import com.prisario.photoeditor.view.DoodlePenPreviewView;
import com.prisario.photoeditor.view.DrawView;
import com.prisario.photoeditor.view.DrawView.PathStackListener;
import com.prisario.photoeditor.view.DrawView.PenStyle;
import com.prisario.photoeditor.view.SquareFrameLayout;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.lb.library.DisplayUtils;
import app.util2.ScreenUtils;

import app.photo.editor.ArrayRes;
import app.photo.editor.ColorRes;
import app.photo.editor.DrawableRes2;
import app.photo.editor.IdRes;
import app.photo.editor.LayoutRes;
import app.photo.editor.ResString;
import app.photo.editor.popup.AdjustPopup;

import java.util.List;

public class DoodleFragment extends BaseFragment implements OnClickListener, PathStackListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Taken from the activity in initView; its width sets the output scale and its width-to-height
     * ratio sizes parentView.
     */
    private Bitmap originalBitmap;
    private DrawView drawView;
    private DoodlePenPreviewView penPreviewView;
    /**
     * Set in onAttach; the cast throws ClassCastException if the host is any other activity type.
     */
    private PhotoEditorActivity activity;
    private View undoButton, redoButton;
    private AppCompatSeekBar seekBar;
    private ImageView eraserButton;
    private TextView adjustTypeText;
    private TextView progressText;
    private AdjustPopup adjustPopup;
    private ColorAdapter colorAdapter;
    private DoodleTypeAdapter typeAdapter;
    private FrameLayout parentView;
    private ImageView originalImage;
    private int penColor;
    /**
     * Raw seek bar progress for size mode, put back on the seek bar when the popup switches to
     * size; starts at 20 in initView.
     */
    private int penSize;
    /**
     * Raw seek bar progress for opacity mode, put back on the seek bar when the popup switches to
     * opacity.
     */
    private int penAlpha = 100;
    /**
     * Position of the checked color; the ColorAdapter constructor sets it to 5.
     */
    private int colorIndex;
    /**
     * Position of the highlighted pen style, 0 by default, and -1 while the eraser is on so that
     * no style is highlighted.
     */
    private int typeIndex;
    /**
     * Style position and pen style saved when the eraser is turned on, so turning it off restores
     * the earlier choice.
     */
    private int lastTypeIndex;
    private PenStyle lastPenStyle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (PhotoEditorActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.cancel_btn) {
            activity.onBackPressed();
        } else if (id == IdRes.doodle_undo_btn) {
            drawView.undo();
        } else if (id == IdRes.doodle_redo_btn) {
            drawView.redo();
        } else if (id == IdRes.ok_btn) {// 确定
            // The loading indicator is shown here and hidden only in the UI-thread callback below,
            // after the result bitmap exists.
            activity.showLoading(true);
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
                    // Maps on-screen frame pixels to original pixels: a 2000 px wide photo in a
                    // 500 px wide frame gives 4.0. Because the frame keeps the photo's aspect
                    // ratio, the same factor also fills the height, give or take the int rounding
                    // in initView.
                    float scale = originalBitmap.getWidth() * 1.0f / parentView.getWidth();
                    Canvas canvas = new Canvas(bitmap);
                    canvas.scale(scale, scale);
                    // Drawing parentView renders both the photo ImageView and the doodle layer, so
                    // the output holds the photo with the strokes on top.
                    parentView.draw(canvas);
                    // Activity calls and view changes go back to the UI thread; finishing with
                    // onBackPressed closes the fragment after the result is set.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showLoading(false);
                            activity.setResultBitmap(bitmap);
                            activity.onBackPressed();
                        }
                    });
                }
            });
        } else if (id == IdRes.tv_adjust_type) {// 调整点击事件
            // The popup is built on first use and reused later. Its switch callback toggles the
            // label and loads that mode's stored progress into the seek bar, so onProgressChanged
            // runs if the value differs.
            if (adjustPopup == null) {
                adjustPopup = new AdjustPopup(activity, new AdjustPopup.OnSwitchListener() {
                    @Override
                    public void onSwitch() {
                        if (adjustTypeText.getText().equals(activity.getString(ResString.p_size))) {
                            adjustTypeText.setText(activity.getString(ResString.p_opacity));
                            seekBar.setProgress(penAlpha);
                        } else {
                            adjustTypeText.setText(activity.getString(ResString.p_size));
                            seekBar.setProgress(penSize);
                        }
                    }
                });
            }
            // The popup title follows the current mode, which is read from the label text.
            if (adjustTypeText.getText().equals(activity.getString(ResString.p_size))) {
                adjustPopup.setTitle(activity.getString(ResString.p_size));
            } else {
                adjustPopup.setTitle(activity.getString(ResString.p_opacity));
            }
            adjustPopup.show(v);
        } else if (id == IdRes.doodle_eraser) {// 橡皮擦
            // Turning the eraser on saves the current style and position before DrawView switches
            // to ERASER.
            if (!eraserButton.isSelected()) {
                lastTypeIndex = typeIndex;
                lastPenStyle = drawView.getPenStyle();
                eraserButton.setSelected(true);
                drawView.setPenStyle(PenStyle.ERASER);
                typeIndex = -1;
            } else {
                eraserButton.setSelected(false);
                drawView.setPenStyle(lastPenStyle);
                typeIndex = lastTypeIndex;
            }
            // Uses the payload refresh, so only the highlight frames of the style items are
            // redrawn.
            typeAdapter.refreshSelection();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label text decides whether this progress is a size or an opacity.
        progressText.setText(String.valueOf(progress));
        if (adjustTypeText.getText().equals(activity.getString(ResString.p_size))) {
            penSize = progress;
            // Converts progress to a stroke width between 2 and 22 with truncation: 0 gives 2, 20
            // gives 6, 50 gives 12, 100 gives 22.
            drawView.setPenSize((int) (progress / 100.0f * 20 + 2));
            // While erasing, the preview circle is drawn at twice the pen size, otherwise at the
            // pen size itself.
            penPreviewView.setPaintStrokeWidth(drawView.getPenStyle() == PenStyle.ERASER ?
                drawView.getPenSize() * 2 : drawView.getPenSize());
        } else {
            penAlpha = progress;
            // Opacity goes to DrawView as the raw progress value, unscaled.
            drawView.setPenAlpha(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The preview shows only while the size is being dragged and is hidden again in
        // onStopTrackingTouch.
        if (adjustTypeText.getText().equals(activity.getString(ResString.p_size))) {
            penPreviewView.setPaintStrokeWidth(drawView.getPenStyle() == PenStyle.ERASER ?
                drawView.getPenSize() * 2 : drawView.getPenSize());
            penPreviewView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (adjustTypeText.getText().equals(activity.getString(ResString.p_size))) {
            penPreviewView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPathStackChanged(int undoSize, int redoSize) {
        // Each button is dimmed to 0.4 and disabled when its stack is empty, and fully opaque and
        // enabled otherwise.
        undoButton.setAlpha(undoSize > 0 ? 1f : 0.4f);
        undoButton.setEnabled(undoSize > 0);
        redoButton.setAlpha(redoSize > 0 ? 1f : 0.4f);
        redoButton.setEnabled(redoSize > 0);
    }

    @Override
    protected void initView(@Nullable View view) {
        // Returning true consumes every touch that reaches the root, so touches do not fall
        // through to views beneath the fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        originalBitmap = activity.getOriginalBitmap();
        parentView = view.findViewById(IdRes.parentView);
        originalImage = view.findViewById(IdRes.original_image);
        drawView = view.findViewById(IdRes.draw_view);
        penPreviewView = view.findViewById(IdRes.penPreviewView);
        // Posted so it runs after layout, when parentView has real dimensions. The frame is fitted
        // inside its space: a 4000x3000 photo (ratio 1.33) in a 1000x1500 area (0.67) is wider, so
        // the width stays 1000 and the height becomes 750. Otherwise the height is kept and the
        // width shrinks.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                LayoutParams params = (LayoutParams) parentView.getLayoutParams();
                float proportion = originalBitmap.getWidth() * 1.0f / originalBitmap.getHeight();
                if (proportion > parentView.getWidth() * 1.0f / parentView.getHeight()) {
                    params.width = parentView.getWidth();
                    params.height = (int) (parentView.getWidth() / proportion);
                } else {
                    params.height = parentView.getHeight();
                    params.width = (int) (parentView.getHeight() * proportion);
                }
                parentView.setLayoutParams(params);
                originalImage.setImageBitmap(originalBitmap);
                // Drawing is enabled only after the frame has been resized and the photo set, so
                // strokes land on the final geometry.
                drawView.setDrawEnable(true);
            }
        });
        penColor = activity.getResources().getColor(ColorRes.color_picker_preset_color8);
        penSize = 20;
        // Uses the same mapping as onProgressChanged, so the starting size of 20 gives a 6 px
        // stroke.
        drawView.setPenSize((int) (penSize / 100.0f * 20 + 2));
        drawView.setOnPathStackChanged(this);

        view.findViewById(IdRes.cancel_btn).setOnClickListener(this);
        view.findViewById(IdRes.ok_btn).setOnClickListener(this);
        undoButton = view.findViewById(IdRes.doodle_undo_btn);
        undoButton.setOnClickListener(this);
        // Both buttons start disabled and are updated afterwards only through onPathStackChanged.
        undoButton.setAlpha(0.4f);
        undoButton.setEnabled(false);
        redoButton = view.findViewById(IdRes.doodle_redo_btn);
        redoButton.setOnClickListener(this);
        redoButton.setAlpha(0.4f);
        redoButton.setEnabled(false);
        adjustTypeText = view.findViewById(IdRes.tv_adjust_type);
        adjustTypeText.setOnClickListener(this);
        progressText = view.findViewById(IdRes.tv_progress_size);
        seekBar = view.findViewById(IdRes.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        eraserButton = view.findViewById(IdRes.doodle_eraser);
        eraserButton.setOnClickListener(this);
        eraserButton.setSelected(false);

        RecyclerView colorRecyclerView = view.findViewById(IdRes.doodle_pen_recycler_view);
        int spacing3dp = DisplayUtils.dp2px(activity, 3.0f);
        colorRecyclerView.addItemDecoration(new LinearItemDecoration(spacing3dp, true, false));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        colorRecyclerView.setLayoutManager(layoutManager);
        // The ColorAdapter constructor sets colorIndex and the pen color, so it must run before
        // the scroll below reads colorIndex.
        colorAdapter = new ColorAdapter();
        colorRecyclerView.setAdapter(colorAdapter);
        layoutManager.scrollToPositionWithOffset(colorIndex, 0);

        int spacing8dp = DisplayUtils.dp2px(activity, 8.0f);
        RecyclerView typeRecyclerView = view.findViewById(IdRes.doodle_type_recycler_view);
        typeRecyclerView.addItemDecoration(new LinearItemDecoration(spacing8dp, true, false, spacing8dp, spacing8dp));
        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        typeRecyclerView.setLayoutManager(manager);
        typeAdapter = new DoodleTypeAdapter();
        typeRecyclerView.setAdapter(typeAdapter);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) typeRecyclerView.getLayoutParams();
        // Centers the style list when its declared width is below the screen width. The negative
        // MATCH_PARENT and WRAP_CONTENT constants also pass this test.
        if (layoutParams.width < ScreenUtils.getScreenWidth(activity)) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            typeRecyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.fragment_doodle;
    }

    /**
     * Shows the preset color array as tinted swatches, with a check mark on colorIndex.
     */
    private class ColorAdapter extends RecyclerView.Adapter<ColorHolder> {
        private final int[] colors;

        public ColorAdapter() {
            colors = activity.getResources().getIntArray(ArrayRes.photoeditor_color_picker_colors_pro);
            // The default color is position 5, so the array needs at least six entries.
            colorIndex = 5;
            drawView.setPenColor(colors[colorIndex]);
        }

        @NonNull
        @Override
        public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ColorHolder(LayoutInflater.from(activity).inflate(LayoutRes.item_doodle_pen_color,
                parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }
    }

    private class ColorHolder extends RecyclerView.ViewHolder implements OnClickListener {

        private final ImageView colorView;

        public ColorHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(IdRes.color_item);
            itemView.setOnClickListener(this);
        }

        public void bindData(int position) {
            Drawable drawable = ContextCompat.getDrawable(activity, DrawableRes2.shape_color_item_background);
            // LightingColorFilter multiplies the shape's RGB by the color and adds 0, which tints
            // a white shape to that color.
            drawable.setColorFilter(new LightingColorFilter(colorAdapter.colors[position], 0));
            colorView.setBackground(drawable);
            if (colorIndex == position) {
                colorView.setImageResource(DrawableRes2.vector_p_check);
            } else {
                colorView.setImageDrawable(null);
            }
        }

        @Override
        public void onClick(View v) {
            // Refreshes the previously checked row, then the newly clicked one, so the check mark
            // moves.
            colorAdapter.notifyItemChanged(colorIndex);
            colorIndex = getAdapterPosition();
            colorAdapter.notifyItemChanged(colorIndex);
            penColor = colorAdapter.colors[colorIndex];
            drawView.setPenColor(penColor);
            // Choosing a color while erasing switches to the plain pen at position 0 rather than
            // the style saved in lastPenStyle.
            if (drawView.getPenStyle() == PenStyle.ERASER) {
                drawView.setPenStyle(PenStyle.PEN);
                typeIndex = 0;
                typeAdapter.refreshSelection();
                eraserButton.setSelected(false);
            }
        }
    }

    /**
     * Lists the doodle style icons and outlines the item at typeIndex with a shared selector
     * drawable.
     */
    private class DoodleTypeAdapter extends RecyclerView.Adapter<DoodleTypeHolder> {
        private final int[] icons = DoodleUtils.getDoodleIcons();
        private Drawable selectedForeground;

        public DoodleTypeAdapter() {
            selectedForeground = ContextCompat.getDrawable(activity, DrawableRes2.selector_border_radius);
        }

        @NonNull
        @Override
        public DoodleTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DoodleTypeHolder(LayoutInflater.from(activity).inflate(LayoutRes.item_doodle_type,
                parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DoodleTypeHolder holder, int position) {
            holder.bindData(position);
        }

        /**
         * A non-empty payload only refreshes the highlight and keeps the icon; an empty one falls
         * through to a full bind.
         */
        @Override
        public void onBindViewHolder(@NonNull DoodleTypeHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateSelection(position);
            }
        }

        @Override
        public int getItemCount() {
            return icons.length;
        }

        private void refreshSelection() {
            // Refreshes every item with a payload, so each holder re-checks its position against
            // typeIndex.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }
    }

    private class DoodleTypeHolder extends RecyclerView.ViewHolder implements OnClickListener {
        private SquareFrameLayout frame;
        private ImageView thumb;

        public DoodleTypeHolder(@NonNull View itemView) {
            super(itemView);
            frame = itemView.findViewById(IdRes.frame);
            thumb = itemView.findViewById(IdRes.thumb);
            itemView.setOnClickListener(this);
        }

        public void bindData(int position) {
            thumb.setImageResource(typeAdapter.icons[position]);
            updateSelection(position);
        }

        public void updateSelection(int position) {
            // All items share one foreground drawable, and it is set only on the item matching
            // typeIndex.
            frame.setForeground(typeIndex == position ? typeAdapter.selectedForeground : null);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Positions 0 to 6 map to fixed pen styles. Any other position leaves the style
            // unchanged but still moves the highlight.
            switch (position) {
                case 0:
                    drawView.setPenStyle(PenStyle.PEN);
                    break;
                case 1:
                    drawView.setPenStyle(PenStyle.DASH);
                    break;
                case 2:
                    drawView.setPenStyle(PenStyle.BLUR);
                    break;
                case 3:
                    drawView.setPenStyle(PenStyle.LINE);
                    break;
                case 4:
                    drawView.setPenStyle(PenStyle.RECT);
                    break;
                case 5:
                    drawView.setPenStyle(PenStyle.OVAL);
                    break;
                case 6:
                    drawView.setPenStyle(PenStyle.ARROW);
                    break;
            }
            // Choosing a style ends eraser mode; lastPenStyle is not used on this path.
            if (eraserButton.isSelected()) {
                eraserButton.setSelected(false);
            }
            typeIndex = position;
            typeAdapter.refreshSelection();
        }
    }
}
