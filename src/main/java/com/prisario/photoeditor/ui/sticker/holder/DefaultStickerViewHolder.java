/*
 * Shows the built-in stickers from StickerUtils.loadStickers as a seven-column grid where entries
 * with a title become full-width headings and the rest become sticker cells. One list drives the
 * item type, the span size and the binding, so headings and stickers keep the order the loader
 * returns. Tapping a sticker posts its path on the EventBus.
 */
package com.prisario.photoeditor.ui.sticker.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.IndexedName;

import com.prisario.photoeditor.base.BaseViewHolder;
import com.prisario.photoeditor.entity.LocalSticker;

import app.catalog.ImageLoader;
import app.catalog.TemplateTitleMapper;

import java.util.List;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

import org.greenrobot.eventbus.EventBus;

import photo.editor.overlay.StickerUtils;

public class DefaultStickerViewHolder extends BaseViewHolder {

	private RecyclerView recyclerView;
	private LocalStickerAdapter adapter;

	public DefaultStickerViewHolder(@NonNull View itemView, AppCompatActivity appCompatActivity) {
		super(itemView, appCompatActivity);
		recyclerView= (RecyclerView) itemView.findViewById(ResourceIds.defaultStickerList);
		GridLayoutManager layoutManager=new GridLayoutManager(activity,7);
		// title rows span the whole grid width
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// adapter is assigned a few lines below, but spans are requested only during
				// layout, after the adapter is attached; a heading takes all 7 columns and a
				// sticker takes 1.
				return adapter.getItemViewType(position)==0? layoutManager.getSpanCount():1;
			}
		});
		recyclerView.setLayoutManager(layoutManager);
		adapter=new LocalStickerAdapter();
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void bindData(int position, Object object) {
		// The bound object is ignored, and every bind reloads the full list from StickerUtils.
		refresh(position);
	}

	@Override
	public void refresh(int position) {
		adapter.setStickers(StickerUtils.loadStickers(activity));
	}

	private class LocalStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
		private List<LocalSticker> stickers;

		public void setStickers(List<LocalSticker> stickers) {
			this.stickers = stickers;
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			return stickers == null ? 0 : stickers.size();
		}

		@Override
		public int getItemViewType(int position) {
			// A non-empty title marks a heading (type 0), a null or empty one a sticker (type 1);
			// this is called only for positions below the count, so stickers is non-null here.
			return TextUtils.isEmpty(stickers.get(position).getTitle())?1:0;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			if(getItemViewType(position)==0){
				((TitleViewHolder)holder).bindTitle(stickers.get(position).getTitle());
			}else{
				((LocalStickerViewHolder)holder).bindPath(stickers.get(position).getPath());
			}
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			if(viewType==0){
				return new TitleViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.layoutStickerTitle,parent,false));
			}
			return new LocalStickerViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.layoutStickerDefaultItem,parent,false));
		}
	}

	private class TitleViewHolder extends RecyclerView.ViewHolder{
		public TitleViewHolder(@NonNull View itemView) {
			super(itemView);
		}

		public void bindTitle(String title) {
			// The heading layout's root view is the TextView itself.
			TextView view = (TextView) itemView;
			// The text shown is the stored title mapped through TemplateTitleMapper.
			view.setText(TemplateTitleMapper.localizeStyleName(activity, title));
		}
	}

	private class LocalStickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private AppCompatImageView imageView;
		private String path;

		public LocalStickerViewHolder(@NonNull View itemView) {
			super(itemView);
			imageView= (AppCompatImageView) itemView.findViewById(ResourceIds.stickerImage);
			itemView.setOnClickListener(this);
		}

		public void bindPath(String path) {
			this.path=path;
			ImageLoader.loadImage(activity,path,imageView);
		}

		@Override
		public void onClick(View v) {
			// Index 1 here, whereas taps on custom stickers post 0.
			EventBus.getDefault().post(new IndexedName(1,path));
		}
	}
}
