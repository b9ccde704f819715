/*
 * Lays out a "none" entry at position 0, a custom-color slot at position 1, and then plain palette
 * swatches, and forwards taps to a ColorNonePickerListener. The listener holds the whole
 * selection: whether "none" is chosen, whether custom mode is on, and the selected color.
 * updateSelection reads these on each bind or "check" refresh to place the border and to tint the
 * custom slot. indexOfColor maps a color back to an adapter position, and palette index i sits at
 * position i + 2.
 */
package com.prisario.photoeditor.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.view.ColorButton;

import app.util2.DensityUtil;

import color.ColorLibrary;
import color.GradientColor;

import java.util.List;

import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

public class ColorNonePickerAdapter extends RecyclerView.Adapter<ColorNonePickerAdapter.ColorNonePickerViewHolder> {

    private AppCompatActivity activity;
    private ColorNonePickerListener listener;
    private List<GradientColor> colors;
    /**
     * Shared border: a 2dp stroke in the selected-border color, with a 20dp radius when shape is 1
     * and 4dp otherwise.
     */
    private final GradientDrawable selectionBorder;
    private int theme;
    private int shape;

    public ColorNonePickerAdapter(AppCompatActivity activity, ColorNonePickerListener listener) {
        this.activity = activity;
        this.theme = theme;
        this.shape = shape;
        this.listener = listener;
        // The palette is fetched once, and every position offset below indexes into this list.
        colors = ColorLibrary.getInstance(activity).getPlainColors();
        selectionBorder = new GradientDrawable();
        int radius = DensityUtil.dp(activity, shape == 1 ? 20f : 4f);
        selectionBorder.setStroke(DensityUtil.dp(activity, 2f), ContextCompat.getColor(activity, ColorIds.selectedBorder));
        selectionBorder.setCornerRadius(radius);
    }

    public void refreshSelection() {
        // The "check" payload limits the rebind to updateSelection, so each swatch's style and
        // color stay as bound.
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    /**
     * A transparent color maps straight to slot 1, the custom entry, before any palette lookup.
     * Otherwise the first matching palette entry wins, shifted by two, so a match at index 0
     * returns 2. A color not in the palette returns 0, the same position as "none".
     */
    public int indexOfColor(int color, boolean isTransparent) {
        if (isTransparent) {
            return 1;
        }
        // Palette entries start after the "none" and custom picker slots.
        for (int i = 0; i < colors.size(); i++) {
            if (colors.get(i).getColor0() == color) {
                return i + 2;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Two fixed entries come ahead of the palette: "none" and the custom slot.
        return colors.size() + 2;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorNonePickerViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorNonePickerViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full bind, which the base class sends to holder.bind.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateSelection(position);
        }
    }

    @NonNull
    @Override
    public ColorNonePickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorNonePickerViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.itemColor, parent, false));
    }

    public interface ColorNonePickerListener {
        void onColorPicked(int position, int color);

        boolean isNoneSelected();

        boolean isCustomMode();

        int getSelectedColor();
    }

    class ColorNonePickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ColorButton colorButton;

        public ColorNonePickerViewHolder(@NonNull View itemView) {
            super(itemView);

            colorButton = itemView.findViewById(ResourceIds.colorButton);
            colorButton.setTheme(theme);
            colorButton.setShape(shape);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            if (position == 0) {
                colorButton.setStyle(0);
            } else if (position == 1) {
                colorButton.setStyle(1);
            } else {
                colorButton.setStyle(3);
                // The palette offset is 2 here; for example, position 2 shows colors.get(0).
                colorButton.setColor(colors.get(position - 2).getColor0(), false);
            }
            updateSelection(position);
        }

        public void updateSelection(int position) {
            if (position == 0) {
                ((FrameLayout) itemView).setForeground(listener.isNoneSelected() ? selectionBorder : null);
            } else if (position == 1) {
                // In custom mode the custom slot shows the listener's selected color, with true as
                // the second argument, and always carries the border. Outside custom mode it is
                // reset to color 0 with false and left unbordered.
                if (listener.isCustomMode()) {
                    colorButton.setColor(listener.getSelectedColor(), true);
                    ((FrameLayout) itemView).setForeground(selectionBorder);
                } else {
                    colorButton.setColor(0, false);
                    ((FrameLayout) itemView).setForeground(null);
                }
            } else {
                // Palette swatches are never bordered while custom mode is on, even when their
                // color equals the selected one, so the border sits only on the custom slot.
                boolean isSelected = !listener.isCustomMode() && listener.getSelectedColor() == colorButton.getColor();
                ((FrameLayout) itemView).setForeground(isSelected ? selectionBorder : null);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == 0) {
                // Both fixed entries report color 0; the listener distinguishes them by position,
                // 0 versus 1.
                listener.onColorPicked(position, 0);
            } else if (position == 1) {
                listener.onColorPicked(position, 0);
            } else {
                listener.onColorPicked(position, colors.get(position - 2).getColor0());
            }
        }
    }
}
