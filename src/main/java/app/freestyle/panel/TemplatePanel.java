/*
 * Lists the layout templates that fit the activity's current photo count in a two-row horizontal
 * grid, and applies the tapped one to the shared FreeStyleView. refresh goes through the base
 * class's reload: loadData fetches the list from TemplateHelper, and onDataLoaded swaps it in and
 * redraws. Selection is not stored here. Each holder compares its template with the view's current
 * one, and a tap sets the view's template and then sends a payload update to every item so only
 * the marks redraw.
 */
package app.freestyle.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.freestyle.FreeStyleView;
import com.prisario.photoeditor.view.freestyle.FreestylePreviewView;
import com.prisario.photoeditor.view.freestyle.template.Template;
import com.prisario.photoeditor.view.freestyle.template.TemplateHelper;
import com.welmerix.common.view.recycler.decoration.GridItemDecoration;

import java.util.List;

/**
 * 风格 -> 模板面板
 */
public class TemplatePanel extends BaseEditorPanel {

    private RecyclerView templateList;
    private FreestyleActivity activity;
    private List<Template> templates;
    private TemplateAdapter adapter;
    private FreeStyleView freeStyleView;

    public TemplatePanel(FreestyleActivity activity, FreeStyleView freeStyleView) {
        super(activity);
        this.activity = activity;
        this.freeStyleView = freeStyleView;
        initView();
        // The first load starts at construction; FreestyleTabsPanel.refreshTemplates triggers
        // later ones.
        refresh();
    }

    private void initView() {
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.templatePanel, null);
        templateList = rootView.findViewById(ResourceIds.templateRecyclerView);
        // A span count of 2 with horizontal orientation gives two rows that scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false);
        templateList.setLayoutManager(gridLayoutManager);
        int itemWidth = DensityUtil.dp2px(activity, 8.0F);
        templateList.addItemDecoration(new GridItemDecoration(itemWidth));
        adapter = new TemplateAdapter();
        templateList.setAdapter(adapter);
    }

    @Override
    protected Object loadData(Object o) {
        // The argument is ignored and the result depends only on the photo count at load time, so
        // a changed count shows up only after another refresh.
        return TemplateHelper.get().getTemplates(activity.getPhotoCount());
    }

    @Override
    protected void onDataLoaded(@Nullable Object params, Object result) {
        // result is whatever loadData returned, which is the TemplateHelper list.
        templates = (List<Template>) result;
        adapter.notifyDataSetChanged();
        // The grid jumps back to the first template, since the old scroll offset may not fit the
        // new list.
        templateList.scrollToPosition(0);
    }

    @Override
    public void refresh() {
        reload();
    }

    class TemplateAdapter extends RecyclerView.Adapter<TemplateHolder> {

        @Override
        public void onBindViewHolder(@NonNull TemplateHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public void onBindViewHolder(@NonNull TemplateHolder holder, int position, @NonNull List<Object> payloads) {
            // Empty payloads mean a full bind, which the base method sends on to the two-argument
            // onBindViewHolder. Any payload, such as the check payload from refreshChecked, only
            // updates the selection mark.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.refreshSelection();
            }
        }

        @NonNull
        @Override
        public TemplateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TemplateHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.templateItem, parent, false));
        }

        @Override
        public int getItemCount() {
            // The count is zero until the first load finishes, so the grid stays empty instead of
            // reading a null list.
            return templates == null ? 0 : templates.size();
        }

        private void refreshChecked() {
            // The payload marks every item as changed without rebinding its preview.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }
    }

    class TemplateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FreestylePreviewView previewView;
        private Template template;

        public TemplateHolder(@NonNull View itemView) {
            super(itemView);
            previewView = itemView.findViewById(ResourceIds.previewView);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            // The holder keeps its template so clicks and selection checks act on the item it
            // currently shows.
            this.template = templates.get(position);
            previewView.setTemplate(template);
            this.refreshSelection();
        }

        public void refreshSelection() {
            // An item is marked when its template equals the view's current template, with equals
            // deciding the match.
            previewView.setSelected(template.equals(freeStyleView.getTemplate()));
        }

        @Override
        public void onClick(View v) {
            // Every item is refreshed, because the previously selected position is not tracked.
            freeStyleView.setTemplate(template);
            adapter.refreshChecked();
        }
    }

}
