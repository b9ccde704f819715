/*
 * Shows font groups as rows that each hold their own vertical RecyclerView of fonts. The outer
 * adapter only swaps the group list and passes each group's fonts to the inner ShopTextItemAdapter
 * of the holder that shows it.
 */
package com.prisario.photoeditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.CollectionUtils;
import app.util2.DensityUtil;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.entity.FontEntityGroup;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import java.util.List;

public class ShopTextGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created once from the activity and reused for every row.
     */
    private final LayoutInflater inflater;
    private final BaseActivity activity;
    private List<FontEntityGroup> groups;

    public ShopTextGroupAdapter(BaseActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public FontEntityGroup getGroup(int position) {
        return groups.get(position);
    }

    public void setGroups(List<FontEntityGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(groups);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((GroupViewHolder) holder).bind(groups.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(ResourceIdsPrimary.itemFontGroup, parent, false);
        return new GroupViewHolder(activity, itemView);
    }

    /**
     * Static, so the activity is passed in explicitly instead of read from the outer adapter.
     */
    private static class GroupViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView recyclerView;
        private final ShopTextItemAdapter itemAdapter;
        private final BaseActivity activity;

        public GroupViewHolder(@NonNull BaseActivity activity, @NonNull View itemView) {
            super(itemView);
            this.activity = activity;
            // A 4dp spacing, converted to pixels, is passed to LinearItemDecoration for the inner
            // list.
            int interval = DensityUtil.dpToPx(activity, 4);
            recyclerView = itemView.findViewById(ResourceIds.recyclerView);
            recyclerView.addItemDecoration(new LinearItemDecoration(interval, false, true, interval, interval));
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Each holder creates its inner adapter once; bind only replaces its font list, so
            // recycled rows reuse it.
            itemAdapter = new ShopTextItemAdapter(activity);
            recyclerView.setAdapter(itemAdapter);
        }

        public void bind(FontEntityGroup group) {
            itemAdapter.setFonts(group.getFonts());
        }
    }
}
