/*
 * Shows a horizontal strip of mosaic pattern icons with one selection mark and a size picker, and
 * reports taps and size changes to an OnMosaicChangeListener. It reuses the material screen's
 * layout binding. Its inner adapter and holders share the fragment's mosaicIds and selectedIndex,
 * so a tap stores the new index, redraws every mark through a payload update, and then calls the
 * listener. The selection can also be set from outside with setSelectedIndex followed by
 * refreshAdapter, and after setup the list scrolls to the selected item. Unlike the material
 * screen, no initial size is reported.
 */
package com.prisario.videoeditor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.DensityUtil;

import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.FragmentMaterialBinding;
import com.prisario.videoeditor.utils.MaterialResources;
import com.prisario.videoeditor.utils.SharedPreferencesUtil;
import com.prisario.videoeditor.view.recyclerview.LinearItemDecoration;
import com.prisario.videoeditor.view.seekbar.SizePickerView;

import photo.to.video.music.slideshow.R;

import java.util.List;

public class MosaicFragment extends ViewBindingFragment<FragmentMaterialBinding> implements View.OnClickListener {
    /**
     * Icon resource ids; their count is the number of items, and each one is drawn as an item's
     * background.
     */
    private int[] mosaicIds = MaterialResources.getMosaicPatternIcons();

    private MosaicAdapter adapter;
    private float textSize;
    private OnMosaicChangeListener listener;
    /**
     * Stored preference or -1; since no adapter position is -1, the default leaves every item
     * unmarked.
     */
    private int selectedIndex = SharedPreferencesUtil.getInt("doodle_mosaic", -1);

    private void scrollToSelected() {
        // Called through post from initViews, so it runs after view setup has finished rather than
        // during it.
        binding.mosaicList.scrollToPosition(selectedIndex);
    }


    @NonNull
    @Override
    public FragmentMaterialBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return FragmentMaterialBinding.inflate(inflater);
    }

    /**
     * Before initViews has made the adapter this does nothing; items bound later read
     * selectedIndex at that point anyway.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyItemsChanged();
        }
    }

    /**
     * Only stores the index; marks don't change on screen until refreshAdapter is called, and the
     * list isn't scrolled to the new item.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setListener(OnMosaicChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        binding.includedBinding.upSize.setOnClickListener(this);
        binding.includedBinding.downSize.setOnClickListener(this);

        // 4 dp converted to pixels, used as the spacing values passed to the item decoration.
        int space = DensityUtil.dp2px(getContext(), 4.0F);
        binding.mosaicList
                .addItemDecoration(new LinearItemDecoration(space, true, false, space, space));
        binding.mosaicList.setHasFixedSize(true);
        binding.mosaicList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new MosaicAdapter();
        binding.mosaicList.setAdapter(adapter);
        binding.includedBinding.sizePicker.setTextSizeChangeListener(new SizePickerView.SizeChangeListener() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
            }

            @Override
            public void onValueChanged(float size) {
                textSize = size;
                // The label is the value times 50, cut to an int, e.g. 0.5 shows 25 and 1.0 shows
                // 50.
                binding.includedBinding.tvSeekProgress.setText("" + (int) (size * 50.0F));
                if (listener != null) {
                    listener.onSizeChanged(textSize);
                }
            }
        });
        // Deferred with post until initViews has returned and the list has its decoration, layout
        // manager and adapter.
        binding.mosaicList.post(() -> {
            scrollToSelected();
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The step buttons only move the picker; its listener above then updates the label and
        // calls onSizeChanged.
        if (id == R.id.up_size) {
            binding.includedBinding.sizePicker.stepUp();
        } else if (id == R.id.down_size) {
            binding.includedBinding.sizePicker.stepDown();
        }
    }


    class MosaicAdapter extends RecyclerView.Adapter<MosaicViewHolder> {
        @Override
        public void onBindViewHolder(@NonNull MosaicViewHolder holder, int position) {
            holder.bindThumb(position);
        }

        @Override
        public void onBindViewHolder(@NonNull MosaicViewHolder holder, int position, @NonNull List<Object> payloads) {
            // An empty payload list means a full rebind via bindThumb; the "check" payload sent by
            // notifyItemsChanged leads to the lighter branch.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                // A payload only refreshes the selection mark
                holder.updateSelection(position);
            }
        }

        @NonNull
        @Override
        public MosaicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MosaicViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.vm_item_mosaic, parent, false));
        }

        @Override
        public int getItemCount() {
            return mosaicIds.length;
        }

        private void notifyItemsChanged() {
            // Sends a payload so RecyclerView passes it to the three-argument bind, and holders
            // keep their background instead of being rebound.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }
    }

    class MosaicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbView;

        public MosaicViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_mosaic_thumb);
            itemView.setOnClickListener(this);
        }

        public void bindThumb(int pos) {
            // The icon is set as the background so the selection frame, set as the image, can be
            // swapped without reloading it.
            thumbView.setBackgroundResource(mosaicIds[pos]);
            updateSelection(pos);
        }

        public void updateSelection(int pos) {
            // The frame is shown only where the position equals selectedIndex; all others clear
            // it, which also wipes stale marks on recycled holders.
            if (selectedIndex == pos) {
                thumbView.setImageResource(R.drawable.shape_theme_item_selected);
            } else {
                thumbView.setImageDrawable(null);
            }
        }

        @Override
        public void onClick(View v) {
            int newIndex = getAdapterPosition();
            // Re-tapping the current item is ignored, so the listener hears only actual changes.
            if (selectedIndex == newIndex) {
                return;
            }
            selectedIndex = newIndex;
            // All items are refreshed because the position of the old mark isn't kept.
            adapter.notifyItemsChanged();
            if (listener != null) {
                listener.onItemSelected(newIndex);
            }
        }
    }

    /**
     * onItemSelected receives the adapter position of the tapped icon; onSizeChanged receives the
     * raw picker value.
     */
    public interface OnMosaicChangeListener {
        void onItemSelected(int itemId);

        void onSizeChanged(float size);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
