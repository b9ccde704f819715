/*
 * Shows a strip of color swatches from a list of GradientColor entries, drawing only each entry's
 * first color. Selection is kept by the caller as a color value through ColorCallback, and the row
 * whose first color matches it gets an outline foreground. The shape passed at construction sets
 * both each button's shape and the outline's corner radius. A click only reports the color;
 * redrawing the check is left to the caller through refreshChecked.
 */
package com.prisario.photoeditor.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ColorIds;
import resources.LayoutIds;
import resources.ViewIds;
import app.util2.DensityUtil;

import color.GradientColor;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.view.ColorButton;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    private BaseActivity activity;
    private final ColorCallback listener;

    /**
     * One outline drawable shared by all checked rows.
     */
    private final GradientDrawable selectedForeground;
    private List<GradientColor> colors;
    private int shape;

    public ColorAdapter(BaseActivity activity, List<GradientColor> color, ColorCallback listener) {
        // Defaults to shape 0, which gives a 4dp outline radius.
        this(activity, 0, color, listener);
    }

    /**
     * Linear search on each entry's first color; returns the first match, or -1 when none matches.
     */
    public int indexOfColor(int color) {
        for (int i = 0; i < colors.size(); i++) {
            if (colors.get(i).getColor0() == color) {
                return i;
            }
        }
        return -1;
    }

    public void refreshChecked() {
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The "check" payload redraws only the outline; no payload does a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateState(position);
        }
    }

    @Override
    public @NonNull
    ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(activity).inflate(LayoutIds.colorItem, parent, false));
    }

    /**
     * Replaces the list reference and redraws all rows, since the count may change.
     */
    public void setColors(List<GradientColor> colors) {
        this.colors = colors;
        notifyDataSetChanged();
    }


    public ColorAdapter(BaseActivity activity, int shape, List<GradientColor> color, ColorCallback listener) {
        this.activity = activity;
        this.shape = shape;
        this.colors = color;
        this.listener = listener;
        selectedForeground = new GradientDrawable();
        // Shape 1 gets a 20dp outline corner, any other shape 4dp, so the outline follows the
        // button's shape.
        int cornerRadius = DensityUtil.dpToPx(activity, shape == 1 ? 20 : 4);
        selectedForeground.setStroke(DensityUtil.dpToPx(activity, 2), ContextCompat.getColor(activity, ColorIds.strokeColor));
        selectedForeground.setCornerRadius(cornerRadius);
    }

    public interface ColorCallback {
        void onColorSelected(int pos, int color);

        int getCheckedColor();
    }

    class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ColorButton colorButton;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorButton = itemView.findViewById(ViewIds.colorButton);
            // The shape is fixed per adapter, so it is set once when the holder is created.
            colorButton.setShape(shape);
            itemView.setOnClickListener(this);
        }

        public void bind(int pos) {
            colorButton.setColor(colors.get(pos).getColor0(), false);
            updateState(pos);
        }

        public void updateState(int pos) {
            FrameLayout frameLayout = (FrameLayout) itemView;
            // Matching is by color value, so every row whose first color equals the checked color
            // is outlined.
            frameLayout.setForeground(listener.getCheckedColor() == colors.get(pos).getColor0() ? selectedForeground : null);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // No refresh happens here; the outline moves only after the host updates its checked
            // color and calls refreshChecked.
            listener.onColorSelected(pos, colors.get(pos).getColor0());
        }
    }
}
