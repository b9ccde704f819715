/*
 * Shows collage layout templates in a four-column grid grouped under headers, with a horizontal
 * row of numbered type tabs that stays in step with the grid. Tapping a tab scrolls the grid so
 * that group's header sits at the top, and scrolling the grid moves the selected tab. Both paths
 * share selectedIndex, and tab index i maps to template group i + 1. Templates come from
 * TemplateHelper through reloadData and go to ShopLayoutAdapter.
 */
package com.prisario.photoeditor.fragment.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import photo.to.video.music.slideshow.R;
import app.util2.DensityUtil;

import com.prisario.photoeditor.adapter.ShopLayoutAdapter;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.view.collage.template.TemplateHelper;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.recycler.decoration.GridItemDecoration;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import java.util.List;

public class ShopLayoutFragment extends BaseFragment
{
    private RecyclerView typeRecyclerView;
    private RecyclerView templateRecyclerView;
    private int selectedIndex = 0;
    private TypeAdapter typeAdapter;
    private ShopLayoutAdapter templateAdapter;
    private CenterLayoutManager typeLayoutManager;
    private GridLayoutManager templateLayoutManager;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_shop_layout;
    }

    @Override
    protected Object loadData(Object data)
    {
        return TemplateHelper.get().getAllTemplates();
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState)
    {
        templateRecyclerView = view.findViewById(R.id.photo_editor_rv_right);
        int spanSize = 4;
        int margin = DensityUtil.dpToPx(activity, 8.0F);
        templateRecyclerView.addItemDecoration(new GridItemDecoration(margin));
        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanSize);
        // A header fills the whole row of four columns, and every template cell takes one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                return templateAdapter.isHeaderPosition(position) ? spanSize : 1;
            }
        });
        templateRecyclerView.setLayoutManager(layoutManager);
        templateLayoutManager = layoutManager;
        templateAdapter = new ShopLayoutAdapter(activity);
        templateRecyclerView.setAdapter(templateAdapter);
        typeRecyclerView = view.findViewById(R.id.photo_editor_rv_left);
        typeRecyclerView.addItemDecoration(new LinearItemDecoration(margin, true, false, margin, margin));
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        typeRecyclerView.setLayoutManager(centerLayoutManager);
        typeLayoutManager = centerLayoutManager;
        typeAdapter = new TypeAdapter();
        typeRecyclerView.setAdapter(typeAdapter);
        // Keep the type tab in sync with the group visible at the top of the grid
        templateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // Adapter group numbers are one more than tab indices, so a first visible item in
                // group 3 selects tab 2. The tab row only refreshes and scrolls when the index
                // changes, so most onScrolled calls do no work.
                int index = templateAdapter.getGroupForPosition(templateLayoutManager.findFirstVisibleItemPosition()) - 1;
                if (selectedIndex != index)
                {
                    selectedIndex = index;
                    typeAdapter.refreshSelection();
                    typeLayoutManager.smoothScrollToPosition(typeRecyclerView, new RecyclerView.State(), selectedIndex);
                }
            }
        });
        // Runs after both adapters exist because onDataLoaded writes into templateAdapter.
        reloadData();
    }

    @Override
    protected void onDataLoaded(Object source, Object result)
    {
        templateAdapter.setTemplates((List) result);
    }

    /**
     * index is a group number, not a tab index. If that group's header is already the first
     * visible item nothing happens; otherwise the grid jumps without animation so the header sits
     * at the top with zero offset.
     */
    public void scrollToType(int index)
    {
        int lastSelectedPosition = templateLayoutManager.findFirstVisibleItemPosition();
        int position = templateAdapter.getHeaderPosition(index);
        if (lastSelectedPosition == position)
        {
            return;
        }
        templateLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    public class TypeAdapter extends RecyclerView.Adapter<TypeViewHolder>
    {
        @Override
        public int getItemCount()
        {
            // The tab row always has 18 entries, whatever templates were loaded.
            return 18;
        }

        @NonNull
        @Override
        public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return new TypeViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_collage_category_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TypeViewHolder holder, int position)
        {
            holder.bind(position);
        }

        @Override
        public void onBindViewHolder(@NonNull TypeViewHolder holder, int position, @NonNull List<Object> payloads)
        {
            if (payloads.isEmpty())
            {
                super.onBindViewHolder(holder, position, payloads);
            } else
            {
                holder.updateSelected(position);
            }
        }

        /**
         * Rebinds every tab with the "check" payload, which only updates the selected state and
         * leaves the label text alone.
         */
        private void refreshSelection()
        {
            notifyItemRangeChanged(0, getItemCount(), "check");
        }
    }

    class TypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView label;

        public TypeViewHolder(@NonNull View itemView)
        {
            super(itemView);
            label = itemView.findViewById(R.id.shop_tab_text);
            itemView.setOnClickListener(this);
        }

        public void bind(int position)
        {
            // Labels count from one: position 0 shows the nums string filled with "1".
            label.setText(activity.getString(R.string.nums, String.valueOf(position + 1)));
            updateSelected(position);
        }

        public void updateSelected(int position)
        {
            label.setSelected(selectedIndex == position);
        }

        /**
         * Example: tapping tab 2 sets selectedIndex to 2 and scrolls the grid to group 3. The
         * onScrolled that follows computes 3 - 1 = 2, matches selectedIndex and leaves the tabs
         * alone.
         */
        @Override
        public void onClick(View v)
        {
            selectedIndex = getAdapterPosition();
            typeAdapter.refreshSelection();
            scrollToType(selectedIndex + 1);
            typeLayoutManager.smoothScrollToPosition(typeRecyclerView, new RecyclerView.State(), selectedIndex);
        }
    }
}
