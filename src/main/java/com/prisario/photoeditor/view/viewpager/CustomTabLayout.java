/*
 * Horizontal tab strip built on a RecyclerView. The listener supplies the tab count, the item
 * layout, the binding for each item and the click handling. The layout only tracks which position
 * is selected and mirrors it into each item's selected state. selectPosition rebinds just the old
 * and new tabs with a payload, so only their selected flag is refreshed, and then scrolls to the
 * new one. The listener must be set before refresh, because the item count is 0 without it and
 * creating a view reads its layout resource.
 */
package com.prisario.photoeditor.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.view.recycler.CenterLayoutManager;

import java.util.List;

public class CustomTabLayout extends FrameLayout {
	private RecyclerView recyclerView;
	private TabAdapter adapter;
	private int selectedPosition;
	private TabLayoutListener listener;
	private CenterLayoutManager layoutManager;

	public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		recyclerView = new RecyclerView(context);
		recyclerView.setHasFixedSize(true);
		layoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new TabAdapter();
		recyclerView.setAdapter(adapter);
		addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void refresh() {
		adapter.notifyDataSetChanged();
		// Posted so the scroll runs after the data change has been laid out.
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				recyclerView.scrollToPosition(selectedPosition);
			}
		});
	}

	public void selectPosition(int position) {
		// Rebinding the old position first clears its selected state. The payload routes both
		// rebinds to updateSelected rather than a full bind.
		adapter.notifyItemChanged(selectedPosition, "selected");
		selectedPosition = position;
		adapter.notifyItemChanged(selectedPosition, "selected");
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), selectedPosition);
			}
		});
	}

	public void setCustomTabLayoutListener(TabLayoutListener listener) {
		this.listener = listener;
	}

	class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {

		@Override
		public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
			holder.bind(position);
		}

		@Override
		public void onBindViewHolder(@NonNull TabViewHolder holder, int position,
				@NonNull List<Object> payloads) {
			// An empty payload list means a full rebind, which the base adapter forwards to the
			// two-argument onBindViewHolder.
			if (payloads.isEmpty()) {
				super.onBindViewHolder(holder, position, payloads);
			} else {
				holder.updateSelected(position);
			}
		}

		@NonNull
		@Override
		public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new TabViewHolder(
					LayoutInflater.from(getContext()).inflate(listener.getItemLayoutRes(), parent, false));
		}

		@Override
		public int getItemCount() {
			return listener == null ? 0 : listener.getTabCount();
		}
	}

	class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TabViewHolder(@NonNull View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
		}

		public void bind(int position) {
			if (listener != null) {
				listener.onBindItemView(itemView, position);
			}
			updateSelected(position);
		}

		public void updateSelected(int position) {
			itemView.setSelected(position == selectedPosition);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				// Clicking only reports the position. The selection changes only if the listener
				// then calls selectPosition.
				listener.onItemClick(getAdapterPosition());
			}
		}
	}

	interface TabLayoutListener {
		int getTabCount();

		int getItemLayoutRes();

		void onBindItemView(View view, int position);

		void onItemClick(int position);
	}

}
