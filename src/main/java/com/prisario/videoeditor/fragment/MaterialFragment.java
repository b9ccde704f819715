/*
 * Shows a horizontal strip of doodle thumbnails with a single selection mark, plus a size picker,
 * and reports both choices to an OnMaterialChangeListener. The inner adapter and view holders read
 * and write the fragment's thumbIds and selectedIndex directly. A tap in any holder updates that
 * shared index, asks the adapter to redraw every item's mark, and then notifies the listener. Size
 * changes come from the picker's step buttons or from dragging, and pass through onValueChanged,
 * which updates the label and forwards the raw value. setListener must be called before initViews
 * for the initial size report to reach anyone.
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

public class MaterialFragment extends ViewBindingFragment<FragmentMaterialBinding> implements View.OnClickListener {
    /** The views the ButterKnife binding (MaterialFragment_ViewBinding) assigns; this screen reads its views through the view binding. */
    SizePickerView mSizePicker;
    RecyclerView mRecyclerView;
    /**
     * Drawable resource ids, one per list item; the array length is the item count and each entry
     * becomes that item's background.
     */
    private int[] thumbIds = MaterialResources.getDoodleThumbnails();
    private ThumbAdapter adapter;
    /**
     * Starts from the stored preference, or 0 when it is absent, so the first thumbnail is marked
     * by default; it is read once when the fragment object is built and afterwards changes only
     * through taps.
     */
    private int selectedIndex = SharedPreferencesUtil.getInt("doodle_materials", 0);
    private float textSize;
    /**
     * Null until setListener runs; every callback site checks for null, so events are dropped
     * silently while it is unset.
     */
    private OnMaterialChangeListener listener;

    public void setListener(OnMaterialChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        binding.includedBinding.upSize.setOnClickListener(this);
        binding.includedBinding.downSize.setOnClickListener(this);
        // 4 dp converted to pixels for the current screen density, used as the spacing values
        // given to the item decoration.
        int space = DensityUtil.dp2px(getContext(), 4.0F);
        binding.mosaicList
                .addItemDecoration(new LinearItemDecoration(space, true, false, space, space));
        binding.mosaicList.setHasFixedSize(true);
        binding.mosaicList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new ThumbAdapter();
        binding.mosaicList.setAdapter(adapter);
        // Reports a starting size of 1.0 before the user touches the picker; this only reaches a
        // listener if setListener was called before the views were created.
        if (listener != null) {
            listener.onSizeChanged(1.0F);
        }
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
                // The label shows the value scaled by 50 and truncated to an int, e.g. size 1.0
                // shows 50 and 0.33 shows 16.
                binding.includedBinding.tvSeekProgress.setText("" + (int) (size * 50.0F));
                if (listener != null) {
                    listener.onSizeChanged(textSize);
                }
            }
        });
    }

    @NonNull
    @Override
    public FragmentMaterialBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return FragmentMaterialBinding.inflate(inflater);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two step buttons only nudge the picker; the resulting value then comes back through
        // onValueChanged.
        if (id == R.id.up_size) {
            binding.includedBinding.sizePicker.stepUp();
        } else if (id == R.id.down_size) {
            binding.includedBinding.sizePicker.stepDown();
        }
    }


    class ThumbAdapter extends RecyclerView.Adapter<ThumbViewHolder> {
        @Override
        public void onBindViewHolder(@NonNull ThumbViewHolder holder, int position) {
            holder.bindThumb(position);
        }

        @Override
        public void onBindViewHolder(@NonNull ThumbViewHolder holder, int position, @NonNull List<Object> payloads) {
            // No payload means a full bind, which the base class routes to the two-argument
            // onBindViewHolder and so to bindThumb.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                // A payload only refreshes the selection mark
                holder.updateSelection(position);
            }
        }

        @NonNull
        @Override
        public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThumbViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.vm_item_mosaic, parent, false));
        }

        @Override
        public int getItemCount() {
            return thumbIds.length;
        }

        private void notifyItemsChanged() {
            // Marks every item changed with a payload, so each holder goes through updateSelection
            // only and keeps its background instead of being fully rebound.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }
    }

    class ThumbViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbView;

        public ThumbViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_mosaic_thumb);
            itemView.setOnClickListener(this);
        }

        public void bindThumb(int pos) {
            // The thumbnail is the background and the selection frame is drawn as the image on
            // top, so selection changes never touch the background.
            thumbView.setBackgroundResource(thumbIds[pos]);
            updateSelection(pos);
        }

        public void updateSelection(int pos) {
            // Only the holder whose position equals the shared selectedIndex shows the frame; all
            // others clear theirs, so recycled views don't keep a stale mark.
            if (selectedIndex == pos) {
                thumbView.setImageResource(R.drawable.shape_theme_item_selected);
            } else {
                thumbView.setImageDrawable(null);
            }
        }

        @Override
        public void onClick(View v) {
            int newIndex = getAdapterPosition();
            // Tapping the already selected item changes nothing and fires no callback.
            if (selectedIndex == newIndex) {
                return;
            }
            selectedIndex = newIndex;
            // Redraws all items because the previously selected one must lose its mark, and its
            // position isn't kept anywhere.
            adapter.notifyItemsChanged();
            if (listener != null) {
                listener.onItemSelected(newIndex);
            }
        }
    }

    /**
     * onItemSelected receives the tapped adapter position; onSizeChanged receives the picker
     * value, or 1.0 at start.
     */
    public interface OnMaterialChangeListener {

        void onItemSelected(int itemId);

        void onSizeChanged(float size);
    }
}
