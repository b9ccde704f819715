/*
 * Shows a row of plain palette swatches led by a "none" entry and reports taps to a
 * ColorNoneListener. The listener owns all selection state: on every bind the adapter asks it
 * whether "none" is selected or which color is chosen, and only draws a rounded border in the
 * item's foreground for the match. After the listener's selection changes, callers run
 * refreshSelection so visible items redraw just their border through the payload path instead of a
 * full rebind. Palette index i sits at adapter position i + 1.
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

public class ColorNoneAdapter extends RecyclerView.Adapter<ColorNoneAdapter.ColorNoneViewHolder> {

    private AppCompatActivity activity;
    private ColorNoneListener listener;
    private List<GradientColor> colors;
    /**
     * One border drawable is shared by every row: a 2dp stroke in the selected-border color, with
     * 20dp corners when shape is 1 and 4dp corners otherwise.
     */
    private final GradientDrawable selectionBorder;
    private int theme;
    private int shape;

    public ColorNoneAdapter(AppCompatActivity activity, ColorNoneListener listener) {
        // Defaults theme and shape to 0, which gives the 4dp corner radius.
        this(activity, 0, 0, listener);
    }

    public ColorNoneAdapter(AppCompatActivity activity, int theme, int shape, ColorNoneListener listener) {
        this.activity = activity;
        this.theme = theme;
        this.shape = shape;
        this.listener = listener;
        // The palette is fetched once here, and positions index into this list from then on.
        colors = ColorLibrary.getInstance(activity).getPlainColors();
        selectionBorder = new GradientDrawable();
        int radius = DensityUtil.dp(activity, shape == 1 ? 20f : 4f);
        selectionBorder.setStroke(DensityUtil.dp(activity, 2f), ContextCompat.getColor(activity, ColorIds.selectedBorder));
        selectionBorder.setCornerRadius(radius);
    }

    public void refreshSelection() {
        // The "check" payload makes the payload overload of onBindViewHolder call updateSelection
        // only, so swatch styles and colors are left untouched.
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull ColorNoneViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Position 0 is the "none" entry, palette colors follow.
        return colors.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorNoneViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // With no payload this is a full bind, and the base implementation routes it to the
            // two-argument onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateSelection(position);
        }
    }

    @NonNull
    @Override
    public ColorNoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorNoneViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.itemColor, parent, false));
    }

    public interface ColorNoneListener {
        void onColorPicked(int position, int color);

        boolean isNoneSelected();

        int getSelectedColor();
    }

    class ColorNoneViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ColorButton colorButton;

        public ColorNoneViewHolder(@NonNull View itemView) {
            super(itemView);

            // Theme and shape are applied once per holder at creation, so every reused holder
            // keeps the adapter's values.
            colorButton = itemView.findViewById(ResourceIds.colorButton);
            colorButton.setTheme(theme);
            colorButton.setShape(shape);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            if (position == 0) {
                colorButton.setStyle(0);
            } else {
                colorButton.setStyle(3);
                // The palette index is position - 1 because position 0 is taken by "none"; for
                // example, position 3 shows colors.get(2).
                colorButton.setColor(colors.get(position - 1).getColor0(), false);
            }
            // Ending bind with updateSelection clears any border a recycled holder carried from
            // its previous position.
            updateSelection(position);
        }

        public void updateSelection(int position) {
            if (position == 0) {
                ((FrameLayout) itemView).setForeground(listener.isNoneSelected() ? selectionBorder : null);
            } else {
                // The comparison uses the color stored on the button in bind, so every palette
                // entry whose color equals the selected value gets the border.
                boolean isSelected = listener.getSelectedColor() == colorButton.getColor();
                ((FrameLayout) itemView).setForeground(isSelected ? selectionBorder : null);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == 0) {
                // "none" reports color 0, so the listener tells it apart from a palette tap by
                // position, not by color.
                listener.onColorPicked(position, 0);
            } else {
                listener.onColorPicked(position, colors.get(position - 1).getColor0());
            }
        }
    }
}
