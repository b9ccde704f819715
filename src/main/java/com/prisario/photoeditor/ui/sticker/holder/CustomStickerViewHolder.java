/*
 * Shows the user's own stickers, read as files from the CustomSticker directory, in a four-column
 * grid whose first cell is always an add tile. refresh lists and sorts the directory and hands the
 * files to the inner adapter, which switches between the grid and a standalone add view depending
 * on whether any files exist. A long press flips a delete mode shared by all file cells, which
 * then redraw only their delete button through a payload; hiding the page turns the mode off.
 * Tapping a file posts its path on the EventBus, and tapping its delete button removes it and
 * rereads the directory.
 */
package com.prisario.photoeditor.ui.sticker.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.IndexedName;

import app.util.FileUtil;

import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.base.BaseViewHolder;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.view.VisibleFrameLayout;
import com.welmerix.common.view.recycler.CanScrollGridLayoutManager;

import app.catalog.ImageLoader;
import app.catalog.PathConstants;

import app.util2.FileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

public class CustomStickerViewHolder extends BaseViewHolder {

	private RecyclerView recyclerView;
	private View addView;
	private CanScrollGridLayoutManager layoutManager;
	private CustomStickerAdapter adapter;
	/**
	 * Shared by every file cell and read in updateDeleteButton, so change it only together with a
	 * payload notify over the file range.
	 */
	private boolean deleteMode;

	public CustomStickerViewHolder(@NonNull View itemView, AppCompatActivity appCompatActivity) {
		super(itemView, appCompatActivity);
		recyclerView = (RecyclerView) itemView.findViewById(ResourceIds.customStickerList);
		addView = itemView.findViewById(ResourceIds.customStickerAdd);
		// Shown instead of the grid when there are no files; opens the photo picker limited to one
		// picture, as the add tile inside the grid does.
		addView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoSelectActivity.launch(activity, 81, new PhotoSelectCallback(), new PhotoSelectParams().setMaxCount(1).setClassType(6));
			}
		});
		recyclerView.setHasFixedSize(true);
		layoutManager = new CanScrollGridLayoutManager(activity, 4);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new CustomStickerAdapter();
		recyclerView.setAdapter(adapter);
		((VisibleFrameLayout) itemView).setVisibilityChangedListener(new VisibleFrameLayout.VisibilityChangedListener() {
			@Override
			public void onVisibilityChanged(int visibility) {
				// leave delete mode once the page is hidden
				if (visibility == View.GONE || visibility == View.INVISIBLE) {
					deleteMode = false;
					// The range starts at 1 to skip the add tile: with three files the count is 4
					// and cells 1 to 3 get the payload, while with no files the range is empty.
					adapter.notifyItemRangeChanged(1, adapter.getItemCount() - 1, "DELETE_BTN");
				}
			}
		});
		deleteMode = false;
	}

	@Override
	public void bindData(int position, Object object) {
		// The position and bound object are ignored; the content comes only from the directory on
		// disk.
		refresh(position);
	}

	@Override
	public void refresh(int position) {
		File file = new File(PathConstants.resolvePath("CustomSticker"));
		if (!file.exists()) {
			// A missing directory is treated like an empty one: one item, the add tile, with the
			// standalone add view showing.
			adapter.setFiles(null);
		} else {
			List<File> list = FileUtil.listFiles(file, false);
			// newest first: file names are numeric timestamps
			Collections.sort(list, new Comparator<File>() {
				@Override
				public int compare(File o1, File o2) {
					// The larger number sorts first, e.g. files named 1700 and 1650 end up in the
					// order 1700, 1650.
					return (Long.parseLong(o1.getName()) > Long.parseLong(o2.getName())) ? -1 : 1;
				}
			});
			adapter.setFiles(list);
		}
	}

	private class CustomStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private List<File> files;

		public void setFiles(List<File> files) {
			this.files = files;
			notifyDataSetChanged();
			// The count includes the add tile, so more than one item means at least one file; a
			// null or empty list shows only the add view.
			if (getItemCount() > 1) {
				addView.setVisibility(View.INVISIBLE);
				recyclerView.setVisibility(View.VISIBLE);
			} else {
				addView.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public int getItemCount() {
			// Never zero, because position 0 is reserved for the add tile, so file i sits at
			// position i + 1.
			return files == null ? 1 : 1 + files.size();
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
			// Payloads here are the DELETE_BTN notifications, which refresh the delete button
			// without reloading the image; the add tile has no button, so type 0 is skipped.
			if (payloads.isEmpty())
				super.onBindViewHolder(holder, position, payloads);
			else if (getItemViewType(position) != 0) {
				((CustomFileViewHolder) holder).updateDeleteButton();
			}
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
			if (getItemViewType(viewType) == 0)
				return new AddStickerViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.layoutStickerAddItem, viewGroup, false));
			else {
				return new CustomFileViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.layoutStickerItem, viewGroup, false));
			}
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			if (getItemViewType(position) == 0) {
				((AddStickerViewHolder) holder).bindAdd(position);
			} else {
				((CustomFileViewHolder) holder).bindFile(position);
			}
		}

		@Override
		public int getItemViewType(int position) {
			return position == 0 ? 0 : 1;
		}
	}

	private class CustomFileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

		private final AppCompatImageView imageView;
		private final View deleteButton;

		public CustomFileViewHolder(@NonNull View itemView) {
			super(itemView);
			deleteButton = itemView.findViewById(ResourceIds.stickerDelete);
			deleteButton.setOnClickListener(this);
			imageView = (AppCompatImageView) itemView.findViewById(ResourceIds.stickerImage);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		public void bindFile(int position) {
			updateDeleteButton();
			// Subtract one because the add tile occupies position 0.
			ImageLoader.loadImage(activity, adapter.files.get(position - 1).getPath(), imageView);
		}

		public void updateDeleteButton() {
			deleteButton.setVisibility(deleteMode ? View.VISIBLE : View.INVISIBLE);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			int position = getAdapterPosition();
			// A cell that is being removed or is not yet laid out has no adapter position, so
			// there is no file to act on.
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			File file = adapter.files.get(position - 1);
			// The delete button and the whole cell share this listener, and the clicked view's id
			// tells them apart.
			if (id == ResourceIds.stickerDelete) {
				FileUtils.deleteRecursively(file);
				// Rereading the directory rebuilds the list, so every later file moves down one
				// position.
				refresh(0);
			} else {
				// Index 0 here, whereas taps on built-in stickers post 1 with the path.
				EventBus.getDefault().post(new IndexedName(0, file.getPath()));
			}
		}

		@Override
		public boolean onLongClick(View v) {
			deleteMode = !deleteMode;
			adapter.notifyItemRangeChanged(1, adapter.getItemCount() - 1, "DELETE_BTN");
			// Returning true consumes the press, so the ordinary click does not fire as well.
			return true;
		}
	}

	private class AddStickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public AddStickerViewHolder(@NonNull View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
		}

		public void bindAdd(int position) {
		}

		@Override
		public void onClick(View v) {
			// Same picker launch as the standalone add view.
			PhotoSelectActivity.launch(activity, 81, new PhotoSelectCallback(), new PhotoSelectParams().setMaxCount(1).setClassType(6));
		}
	}
}
