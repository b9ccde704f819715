/*
 * Lays out collage templates under 18 numbered headers, one per template amount from 1 to 18, in
 * one flat RecyclerView list. Header positions are computed on demand from how many templates have
 * a smaller amount, and a template's list index is its row position minus its group number. This
 * mapping lines up only when the list is ordered by amount. Clicking a template calls
 * ShopActivity.onTemplateSelected, so the adapter must be created with a ShopActivity.
 */
package com.prisario.photoeditor.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.ImageLoader;
import app.catalog.PathConstants;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.view.collage.template.Template;

import java.util.List;

public class ShopLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AppCompatActivity activity;
    private List<Template> templates;

    public ShopLayoutAdapter(AppCompatActivity activity) {
        this.activity = activity;
    }

    private int getTotalCount() {
        // A null list gives no rows; otherwise every template plus all 18 headers, e.g. 10
        // templates give 28 rows.
        return templates == null ? 0 : templates.size() + 18;
    }

    private Template getTemplate(int position) {
        int group = getGroupForPosition(position);
        // Subtracts the headers up to and including this group; for amounts [1,1,2], position 4
        // falls in group 2 and maps to index 2.
        return templates.get(position - group);
    }

    /**
     * The count of templates with a smaller amount plus the (amount - 1) earlier headers; for
     * amounts [1,1,2], group 2's header sits at 2 + 1 = 3.
     */
    public int getHeaderPosition(@IntRange(from = 1, to = 18) int amount) {
        int count = 0;
        for (Template template : templates) {
            if (template.getAmount() < amount) {
                count++;
            }
        }
        return count + (amount - 1);
    }

    /**
     * Returns the last group whose header is at or before the position; empty groups get adjacent
     * headers, e.g. groups 3 and 4 at 5 and 6 for amounts [1,1,2].
     */
    public int getGroupForPosition(int position) {
        int group = 1;
        for (int i = 1; i <= 18; i++) {
            // Each check rescans the whole template list, so one lookup costs up to 18 passes.
            if (position >= getHeaderPosition(i)) {
                group = i;
            } else {
                break;
            }
        }
        return group;
    }

    /**
     * A row is a header exactly when it sits at its own group's header position.
     */
    public boolean isHeaderPosition(int position) {
        int group = getGroupForPosition(position);
        return position == getHeaderPosition(group);
    }

    @Override
    public int getItemCount() {
        return getTotalCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setTemplates(List<Template> templates) {
        this.templates = templates;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            ((TemplateViewHolder) holder).bind(position);
        } else {
            ((HeaderViewHolder2) holder).bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TemplateViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.itemTemplate, parent, false));
        } else {
            return new HeaderViewHolder2(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.itemTemplateHeader, parent, false));
        }
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumb;
        private ImageView shape;

        private Template template;

        public TemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(ResourceIds.templateThumb);
            shape = itemView.findViewById(ResourceIds.templateShape);
            // Tints the thumbnail light gray.
            thumb.setColorFilter(Color.LTGRAY);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            template = getTemplate(position);
            ImageLoader.loadImage(activity, PathConstants.ASSET_PREFIX.concat(template.getThumbPath()), thumb);
            if (template.getShapePath() != null) {
                shape.setVisibility(View.VISIBLE);
                // Shape overlays exist only for some templates; the rest hide the shape view so a
                // recycled row shows no leftover shape.
                ImageLoader.loadImageWithPlaceholder(activity, PathConstants.ASSET_PREFIX.concat(template.getShapePath()), 0, shape);
            } else {
                shape.setVisibility(View.GONE);
            }
        }

        /**
         * Casts the activity to ShopActivity, which fails for any other activity type.
         */
        @Override
        public void onClick(View v) {
            ((ShopActivity) activity).onTemplateSelected(template);
        }
    }

    class HeaderViewHolder2 extends RecyclerView.ViewHolder {

        private TextView title;

        public HeaderViewHolder2(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(ResourceIds.headerTitle);
        }

        public void bind(int position) {
            int group = getGroupForPosition(position);
            // The header text is just the group number, i.e. the template amount.
            title.setText(String.valueOf(group));
        }
    }
}
