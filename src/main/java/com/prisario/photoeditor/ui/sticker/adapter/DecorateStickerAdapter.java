/*
 * Shows one row per downloadable sticker group, each built from the same download layout and bound
 * to a DecorateStickerViewHolder that also receives the owning fragment. setGroups swaps in the
 * list and redraws every row; until it is called, or when it is given null, the list shows no
 * rows.
 */
package com.prisario.photoeditor.ui.sticker.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.prisario.photoeditor.base.BaseAdapter;
import com.prisario.photoeditor.base.BaseViewHolder;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.fragment.DecorateFragment;
import com.prisario.photoeditor.ui.sticker.holder.DecorateStickerViewHolder;

import java.util.List;

import app.resources2.ResourceIdsPrimary;

public class DecorateStickerAdapter extends BaseAdapter {
	private List<ResourceBean.GroupBean> groups;
	/**
	 * Passed to every holder, which uses it to open the group's shop page when a sticker is tapped
	 * before its group is fully downloaded.
	 */
	private DecorateFragment fragment;

	public DecorateStickerAdapter(@NonNull AppCompatActivity appCompatActivity, DecorateFragment fragment) {
		super(appCompatActivity);
		this.fragment = fragment;
	}

	@Override
	public int getLayoutRes(int viewType) {
		return ResourceIdsPrimary.layoutStickerDownload;
	}

	@Override
	public BaseViewHolder createViewHolder(View view, int viewType) {
		return new DecorateStickerViewHolder(view, activity, fragment);
	}

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
		// Reached only after setGroups, since the count is zero while groups is null.
		baseViewHolder.bindData(position, groups.get(position));
	}

	public void setGroups(List<ResourceBean.GroupBean> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return groups == null ? 0 : groups.size();
	}
}
