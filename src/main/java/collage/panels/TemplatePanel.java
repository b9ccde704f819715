/*
 * Lists the collage templates that fit the current photo count in a two-row horizontal grid, and
 * applies the tapped one to the collage view. refresh reloads the list through loadData and
 * onDataLoaded when the photo count has changed. Otherwise it rebinds the items and scrolls to the
 * template in use. The panel does not store the selection: each holder compares its template with
 * collageView.getTemplate(). A tap sets the template, then rebinds only the check tint through a
 * payload.
 */
package collage.panels;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.collage.CollageView;
import com.prisario.photoeditor.view.collage.template.Template;
import com.prisario.photoeditor.view.collage.template.TemplateHelper;
import com.welmerix.common.view.recycler.decoration.GridItemDecoration;
import app.catalog.ImageLoader;
import app.catalog.PathConstants;
import app.util2.DensityUtil;
import app.resources2.Colors;
import app.resources2.Ids;
import app.resources2.Layouts;

import java.util.List;

public class TemplatePanel extends BaseEditorPanel {
    private CollageActivity activity;
    private RecyclerView recycler;

    private TemplateAdapter adapter;
    private List<Template> templates;
    private CollageView collageView;
    /**
     * Photo count the loaded templates were fetched for. It starts at 0, so the first refresh
     * reloads whenever the activity reports any photos.
     */
    private int templateType;

    public TemplatePanel(CollageActivity activity, CollageView collageView) {
        super(activity);
        this.activity = activity;
        this.collageView = collageView;

        initViews();
        refresh();
    }

    private void initViews() {
        rootView = activity.getLayoutInflater().inflate(Layouts.f_board_panel3, null);
        recycler = (RecyclerView) rootView.findViewById(Ids.collage_board_panel_recycler);
        // A span count of 2 with horizontal orientation gives two rows that scroll sideways.
        GridLayoutManager manager = new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(manager);
        int space = DensityUtil.dp2px(activity, 8.0f);
        recycler.addItemDecoration(new GridItemDecoration(space));
        adapter = new TemplateAdapter();
        recycler.setAdapter(adapter);
    }

    @Override
    protected java.lang.Object loadData(java.lang.Object o) {
        // Fetches the template list for templateType. The result is what onDataLoaded receives and
        // casts to a list of Template.
        return TemplateHelper.get().getTemplates(templateType);
    }

    @Override
    protected void onDataLoaded(@Nullable java.lang.Object o, java.lang.Object result) {
        templates = ((java.util.List<com.prisario.photoeditor.view.collage.template.Template>) result);
        adapter.notifyDataSetChanged();
        // Scrolls to the template in use, so the current selection is in view after loading.
        recycler.scrollToPosition(templates.indexOf(collageView.getTemplate()));
    }

    @Override
    public void refresh() {
        // the templates depend on the photo count, so reload them when it changed
        if (templateType != activity.getPhotoCount()) {
            templateType = activity.getPhotoCount();
            reload();
        } else {
            adapter.notifyDataSetChanged();
            recycler.scrollToPosition(templates.indexOf(collageView.getTemplate()));
        }
    }

    class TemplateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbView, shapeView;
        private Template template;

        public TemplateHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(Ids.template_thumb_view);
            shapeView = itemView.findViewById(Ids.template_bg_shape_view);
            itemView.setOnClickListener(this);
        }

        public void bind(int pos) {
            // The holder keeps the bound template, so onClick and updateSelection work on the same
            // one.
            template = templates.get(pos);
            ImageLoader.loadImage(activity,
                    PathConstants.ASSET_PATH.concat(template.getThumbPath()),
                    thumbView);
            // Templates without a shape path hide the shape view, so a recycled holder does not
            // keep showing the shape from its previous item.
            if (template.getShapePath() != null) {
                shapeView.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithPlaceholder(activity,
                        PathConstants.ASSET_PATH.concat(template.getShapePath()),
                        0,
                        shapeView);
            } else {
                shapeView.setVisibility(View.GONE);
            }
            updateSelection();
        }

        public void updateSelection() {
            if (template.equals(collageView.getTemplate())) {
                // The template in use gets the collage_white_second tint and all others plain
                // white; equals decides the match.
                thumbView.setColorFilter(activity.getResources().getColor(Colors.collage_white_second));
            } else {
                thumbView.setColorFilter(Color.WHITE);
            }
        }

        @Override
        public void onClick(View v) {
            collageView.setTemplate(template);
            // Runs after setTemplate, so each updateSelection compares against the new template.
            adapter.refreshChecks();
        }
    }

    class TemplateAdapter extends RecyclerView.Adapter<TemplateHolder> {
        @Override
        public void onBindViewHolder(@NonNull TemplateHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public void onBindViewHolder(@NonNull TemplateHolder holder, int position, @NonNull List<Object> payloads) {
            // An empty payload list falls through to the full bind in onBindViewHolder(holder,
            // position). Any payload, such as "check" from refreshChecks, only redoes the tint.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateSelection();
            }
        }

        @NonNull
        @Override
        public TemplateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TemplateHolder(
                    LayoutInflater.from(activity).inflate(
                            Layouts.f_board_panel_item3,
                            parent, false));
        }

        @Override
        public int getItemCount() {
            // Reports 0 until the first load sets templates, so the grid stays empty before then.
            return templates == null ? 0 : templates.size();
        }

        private void refreshChecks() {
            // Sends the "check" payload for every item, so the tints change without reloading any
            // images.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }
    }
}
