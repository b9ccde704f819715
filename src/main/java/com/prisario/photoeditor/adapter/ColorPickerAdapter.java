/*
 * Shows a custom-color entry at position 0 followed by plain palette swatches, and reports taps to
 * a ColorPickerListener. The adapter keeps no selection of its own. On every bind or "check"
 * refresh it asks the listener whether custom mode is on and which color is selected, then tints
 * the custom entry and places a shared border. Three constructors funnel into the four-argument
 * one, where theme and shape are fixed for every holder. Palette index i sits at position i + 1.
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

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorPickerViewHolder> {

    private AppCompatActivity activity;
    private ColorPickerListener listener;
    private List<GradientColor> colors;
    private final GradientDrawable selectionBorder;
    private int theme;
    private int shape;

    public ColorPickerAdapter(AppCompatActivity activity, int shape, ColorPickerListener listener) {
        // Theme defaults to 0, while the caller's shape decides the border's corner radius.
        this(activity, 0, shape, listener);
    }

    public ColorPickerAdapter(AppCompatActivity activity, ColorPickerListener listener) {
        this(activity, 0, 0, listener);
    }

    public ColorPickerAdapter(AppCompatActivity activity, int theme, int shape, ColorPickerListener listener) {
        this.activity = activity;
        this.theme = theme;
        this.shape = shape;
        this.listener = listener;
        // The palette is read once here, and positions index into this list for the adapter's
        // lifetime.
        colors = ColorLibrary.getInstance(activity).getPlainColors();
        selectionBorder = new GradientDrawable();
        // DensityUtil converts the radius from dp to pixels: 20dp for shape 1, and 4dp for any
        // other shape.
        int radius = DensityUtil.dp(activity, shape == 1 ? 20f : 4f);
        selectionBorder.setStroke(DensityUtil.dp(activity, 2f), ContextCompat.getColor(activity, ColorIds.selectedBorder));
        selectionBorder.setCornerRadius(radius);
    }

    public void refreshSelection() {
        // The "check" payload reruns only updateSelection, so the custom entry's color is
        // recomputed without resetting the palette swatches.
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull ColorPickerViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Position 0 is the custom picker entry, palette colors follow.
        return colors.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorPickerViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // No payload means a full rebind through the two-argument onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateSelection(position);
        }
    }

    @NonNull
    @Override
    public ColorPickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorPickerViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.itemColor, parent, false));
    }

    public interface ColorPickerListener {
        void onColorPicked(int position, int color);

        boolean isCustomMode();

        int getSelectedColor();
    }

    class ColorPickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ColorButton colorButton;

        public ColorPickerViewHolder(@NonNull View itemView) {
            super(itemView);

            colorButton = itemView.findViewById(ResourceIds.colorButton);
            colorButton.setTheme(theme);
            colorButton.setShape(shape);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            if (position == 0) {
                colorButton.setStyle(1);
            } else {
                colorButton.setStyle(3);
                // Skips the custom entry at position 0; for example, position 1 shows
                // colors.get(0).
                colorButton.setColor(colors.get(position - 1).getColor0(), false);
            }
            updateSelection(position);
        }

        public void updateSelection(int position) {
            if (position == 0) {
                // In custom mode the custom entry takes the listener's selected color, with true
                // as the second argument, and always gets the border. Otherwise it is reset to
                // color 0 and left unbordered.
                if (listener.isCustomMode()) {
                    colorButton.setColor(listener.getSelectedColor(), true);
                    ((FrameLayout) itemView).setForeground(selectionBorder);
                } else {
                    colorButton.setColor(0, false);
                    ((FrameLayout) itemView).setForeground(null);
                }
            } else {
                // No palette swatch is bordered while custom mode is on, so at most the custom
                // entry or the matching swatches show the border, never both.
                boolean isSelected = !listener.isCustomMode() && listener.getSelectedColor() == colorButton.getColor();
                ((FrameLayout) itemView).setForeground(isSelected ? selectionBorder : null);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == 0) {
                // The custom entry reports color 0, and the listener recognizes it by position 0.
                listener.onColorPicked(position, 0);
            } else {
                listener.onColorPicked(position, colors.get(position - 1).getColor0());
            }
        }
    }
}
