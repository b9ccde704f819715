/*
 * Lists the shop's decoration groups in a vertical list, filling a ShopResourcesAdapter from
 * ResourceConfigs.getDecorateResource through loadData and onDataLoaded. The list reloads whenever
 * a Placeholder event arrives. After an OK result for request 37, it refreshes the check marks and
 * tells ShopActivity which group was chosen.
 */
package com.prisario.photoeditor.fragment.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Placeholder;

import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.adapter.ShopResourcesAdapter;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.entity.ResourceBean;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import app.util2.DensityUtil;

import app.resources2.ResourceIds;
import resources.ResourceLayouts;

import org.greenrobot.eventbus.Subscribe;

import config.resource.ResourceConfigs;

public class ShopDecorateFragment extends BaseFragment {

    private ShopResourcesAdapter adapter;

    @Override
    protected int getLayoutId() {
        return ResourceLayouts.fragment_shop_list;
    }

    @Override
    protected Object loadData(Object parameter) {
        return ResourceConfigs.getDecorateResource();
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(ResourceIds.recycler_view);
        // The host must be a ShopActivity. The same 2 given here is passed to onGroupSelected
        // after a result.
        adapter = new ShopResourcesAdapter((ShopActivity) activity, this, 2);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        int decoration = DensityUtil.dp2px(activity, 8.0F);
        recyclerView.addItemDecoration(new LinearItemDecoration(decoration, false, true, decoration, decoration));
        recyclerView.setAdapter(adapter);
        // Reloads at once from whatever ResourceConfigs holds now, then asks it to load the
        // decoration configuration; each later Placeholder event triggers another reload.
        onDecorateUpdate(null);
        ResourceConfigs.loadDecorateConfig();
    }

    @Override
    protected void onDataLoaded(Object parameter, Object data) {
        // Null data leaves the current groups in place.
        if (data == null) return;
        ResourceBean resourceBean = (ResourceBean) data;
        adapter.setGroups(resourceBean.getDecorates());
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results that are not OK are ignored. The chosen group id arrives
        // in the "key_use_group" extra.
        if (requestCode == 37 && resultCode == Activity.RESULT_OK) {
            adapter.refreshCheckState();
            String groupId = data.getStringExtra("key_use_group");
            ((ShopActivity) activity).onGroupSelected(2, groupId);
        }
    }

    @Subscribe
    public void onDecorateUpdate(Placeholder event) {
        reloadData();
    }
}
