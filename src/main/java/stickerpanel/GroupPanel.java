package stickerpanel;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.entity.LocalSticker;

import java.util.ArrayList;
import java.util.List;

import app.catalog.ImageLoader;
import app.catalog.TemplateTitleMapper;
import app.model.IndexedName;
import app.resources2.ResourceIds;
import app.util2.DensityUtil;
import photo.editor.overlay.StickerUtils;
import threadpool.ProxyThreadPools;

/**
 * The sticker panel: the recent stickers and the sticker groups in a grid, each group under its
 * title row. A tapped sticker is posted as an IndexedName with index 1, which the activity adds
 * to the canvas and keeps as a recent sticker.
 */
public class GroupPanel extends EffectPanel {
    private static final int SPAN_COUNT = 7;

    private final List<LocalSticker> stickers = new ArrayList<>();
    private StickerAdapter adapter;
    private GridLayoutManager layoutManager;
    private String selectedGroup;

    public GroupPanel(CollageActivity activity) {
        super(activity, (com.prisario.photoeditor.view.sticker.StickerView) activity.findViewById(ResourceIds.sticker_view));
    }

    @Override
    protected View createView() {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setBackgroundColor(0xFF1E1E1E);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(activity, 240f)));
        layoutManager = new GridLayoutManager(activity, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows take the whole width, stickers one cell.
                return isTitle(position) ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter = new StickerAdapter());
        return recyclerView;
    }

    @Override
    protected void onShow(boolean firstShow) {
        if (firstShow) {
            updateList();
        }
    }

    /**
     * Reloads the sticker list (recent stickers first) on a worker thread.
     */
    public void updateList() {
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<LocalSticker> loaded = StickerUtils.loadStickers(activity);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        stickers.clear();
                        stickers.addAll(loaded);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (selectedGroup != null) {
                            scrollToGroup(selectedGroup);
                        }
                    }
                });
            }
        });
    }

    /**
     * Drops the group selection and loads the list again, e.g. after a new sticker was made.
     */
    public void reset() {
        clearSelection();
        updateList();
    }

    public boolean containsGroup(String group) {
        return indexOfGroup(group) >= 0;
    }

    /**
     * Marks the group and scrolls its title row to the top; a group not loaded yet is scrolled to
     * once the list has loaded.
     */
    public void selectGroup(String group) {
        selectedGroup = group;
        scrollToGroup(group);
    }

    public void clearSelection() {
        selectedGroup = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void scrollToGroup(String group) {
        int index = indexOfGroup(group);
        if (index >= 0 && layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private int indexOfGroup(String group) {
        if (TextUtils.isEmpty(group)) {
            return -1;
        }
        for (int i = 0; i < stickers.size(); i++) {
            if (group.equals(stickers.get(i).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    private boolean isTitle(int position) {
        return !TextUtils.isEmpty(stickers.get(position).getTitle());
    }

    private class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return isTitle(position) ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                TextView title = new TextView(activity);
                int padding = DensityUtil.dp2px(activity, 8f);
                title.setPadding(padding, padding, padding, padding / 2);
                title.setTextColor(0xFFFFFFFF);
                title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(title) {
                };
            }
            return new StickerHolder(new ImageView(activity));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LocalSticker sticker = stickers.get(position);
            if (holder instanceof StickerHolder) {
                ((StickerHolder) holder).bind(sticker.getPath());
            } else {
                TextView title = (TextView) holder.itemView;
                title.setText(TemplateTitleMapper.localizeStyleName(activity, sticker.getTitle()));
                boolean selected = sticker.getTitle().equals(selectedGroup);
                title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
                title.setGravity(Gravity.START);
            }
        }
    }

    private class StickerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imageView;
        private String path;

        StickerHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
            int size = DensityUtil.dp2px(activity, 44f);
            int padding = DensityUtil.dp2px(activity, 4f);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(this);
        }

        void bind(String path) {
            this.path = path;
            ImageLoader.loadImage(activity, path, imageView);
        }

        @Override
        public void onClick(View v) {
            if (path != null) {
                EventBus.getDefault().post(new IndexedName(1, path));
            }
        }
    }
}
