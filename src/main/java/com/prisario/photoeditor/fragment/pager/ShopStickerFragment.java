/*
 * Lists sticker groups vertically through ShopResourcesAdapter, built from the sticker data in
 * ResourceConfigs. initViews shows what ResourceConfigs already holds and then asks it to load the
 * sticker config, and every StickerUpdateEvent on the event bus reloads the list. A successful
 * result for request code 37 refreshes the adapter's check state and passes the group it names to
 * ShopActivity.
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

import event.StickerUpdateEvent;
import photo.to.video.music.slideshow.R;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.adapter.ShopResourcesAdapter;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.entity.ResourceBean;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import config.resource.ResourceConfigs;

import org.greenrobot.eventbus.Subscribe;

public class ShopStickerFragment extends BaseFragment
{
    private ShopResourcesAdapter adapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_shop_sticker;
    }

    @Override
    protected Object loadData(Object data)
    {
        return ResourceConfigs.getStickerResource();
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState)
    {
        RecyclerView recyclerView = view.findViewById(R.id.photo_editor_rv_content);
        // The fragment itself is handed to the adapter together with 1, the same value later
        // passed to onGroupSelected.
        adapter = new ShopResourcesAdapter((ShopActivity) activity, this, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        int padding = DensityUtil.dpToPx(activity, 8.0F);
        recyclerView.addItemDecoration(new LinearItemDecoration(padding, false, true, padding, padding));
        recyclerView.setAdapter(adapter);

        // Shows the data ResourceConfigs already has before a fresh config is asked for.
        onStickerUpdate(null);
        ResourceConfigs.loadStickerConfig();
    }

    @Override
    protected void onDataLoaded(Object source, Object result)
    {
        // A null result keeps the groups already shown.
        if (result == null) return;
        ResourceBean bean = (ResourceBean) result;
        adapter.setGroups(bean.getStickers());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 37 is handled. The group name comes from the
        // "key_use_group" extra and is forwarded with 1, the same value the adapter was built
        // with.
        if (requestCode == 37 && resultCode == Activity.RESULT_OK)
        {
            adapter.refreshCheckState();
            String usedGroup = data.getStringExtra("key_use_group");
            ((ShopActivity) activity).onGroupSelected(1, usedGroup);
        }
    }

    @Override
    protected boolean needsEventBus()
    {
        return true;
    }

    /**
     * Also called directly from initViews with null; the event itself is never read.
     */
    @Subscribe
    public void onStickerUpdate(StickerUpdateEvent st)
    {
        reloadData();
    }
}
