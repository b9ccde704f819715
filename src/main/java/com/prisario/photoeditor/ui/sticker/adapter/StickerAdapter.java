/*
 * Lays out the sticker panel as a fixed sequence of pages: position 0 holds the user's custom
 * stickers, position 1 the built-in stickers, and every later position a downloaded group.
 * getItemViewType picks the type from the position alone, and getLayoutRes and createViewHolder
 * map that same type to a layout and a holder class.
 */
package com.prisario.photoeditor.ui.sticker.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.prisario.photoeditor.base.BaseAdapter;
import com.prisario.photoeditor.base.BaseViewHolder;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.ui.sticker.holder.CustomStickerViewHolder;
import com.prisario.photoeditor.ui.sticker.holder.DefaultStickerViewHolder;
import com.prisario.photoeditor.ui.sticker.holder.DownloadStickerViewHolder;

import java.util.List;

import app.resources2.ResourceIdsPrimary;

public class StickerAdapter extends BaseAdapter {
	private List<ResourceBean.GroupBean> groups;

	public StickerAdapter(@NonNull AppCompatActivity appCompatActivity) {
		super(appCompatActivity);
	}

	@Override
	public int getLayoutRes(int viewType) {
		if (viewType == 0)
			return ResourceIdsPrimary.layoutStickerCustom;
		else if (viewType == 1)
			return ResourceIdsPrimary.layoutStickerDefault;
		return ResourceIdsPrimary.layoutStickerDownload;
	}

	@Override
	public BaseViewHolder createViewHolder(View view, int viewType) {
		if (viewType == 0)
			return new CustomStickerViewHolder(view, activity);
		else if (viewType == 1)
			return new DefaultStickerViewHolder(view, activity);
		return new DownloadStickerViewHolder(view, activity);
	}

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
		// groups.get runs for the first two positions too, so the list needs entries there even
		// though the custom and built-in holders ignore the bound object.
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

	@Override
	public int getItemViewType(int position) {
		// Example: positions 0, 1, 2 and 5 give types 0, 1, 2 and 2.
		return position == 0 ? 0 : (position == 1 ? 1 : 2);
	}
}
