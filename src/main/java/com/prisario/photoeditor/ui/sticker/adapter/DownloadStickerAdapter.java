/*
 * Grid adapter for one sticker group's images, where each cell loads its image from a path string
 * and reports that same string to a StickerClickListener on tap. setData replaces the paths and
 * the loading mode in one call and then redraws all cells, so one mode always applies to the whole
 * list.
 */
package com.prisario.photoeditor.ui.sticker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welmerix.common.view.square.SquareImageView;

import app.catalog.ImageLoader;

import java.util.List;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

public class DownloadStickerAdapter extends RecyclerView.Adapter<DownloadStickerAdapter.ImageViewHolder> {
	private AppCompatActivity activity;
	private List<String> paths;
	private StickerClickListener listener;
	/**
	 * When true, cells use ImageLoader.loadImage, otherwise loadThumbnail;
	 * DecorateStickerViewHolder sets it true only when it hands over the local file paths of a
	 * completed group.
	 */
	private boolean loadFromNetwork;

	public DownloadStickerAdapter(AppCompatActivity activity, StickerClickListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(@NonNull DownloadStickerAdapter.ImageViewHolder viewHolder, int position) {
		viewHolder.bindUrl(paths.get(position));
	}

	@NonNull
	@Override
	public DownloadStickerAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		return new ImageViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.layoutStickerItem, viewGroup, false));
	}

	public void setData(List<String> paths, boolean loadFromNetwork) {
		this.paths = paths;
		this.loadFromNetwork = loadFromNetwork;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return paths == null ? 0 : paths.size();
	}

	class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private SquareImageView imageView;
		/**
		 * Stored at bind time so a tap reports the path this recycled cell is showing, not one
		 * read later from the list.
		 */
		private String path;

		public ImageViewHolder(@NonNull View itemView) {
			super(itemView);
			imageView = (SquareImageView) itemView.findViewById(ResourceIds.stickerImage);
			itemView.setOnClickListener(this);
		}

		public void bindUrl(String path) {
			this.path = path;
			if (loadFromNetwork) {
				ImageLoader.loadImage(activity, path, imageView);
			} else {
				ImageLoader.loadThumbnail(activity, path, imageView);
			}
		}

		@Override
		public void onClick(View v) {
			listener.onItemClick(path);
		}
	}

	public interface StickerClickListener {
		void onItemClick(String path);
	}
}
