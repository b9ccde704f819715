package tool;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.entity.LocalSticker;
import com.prisario.photoeditor.view.sticker.StickerView;

import java.util.ArrayList;
import java.util.List;

import app.catalog.ImageLoader;
import app.catalog.TemplateTitleMapper;
import app.model.IndexedName;
import app.util2.DensityUtil;
import photo.editor.overlay.StickerUtils;
import photo.to.video.music.slideshow.R;
import stickerpanel.EffectPanel;
import threadpool.ProxyThreadPools;

/**
 * The sticker sheet of the freestyle screen: the recent stickers and the sticker groups in a
 * grid, each group under its title row. A tapped sticker is posted as an IndexedName with index
 * 1, which the screen adds to its sticker layer and keeps as a recent sticker.
 */
public class StickerTool extends EffectPanel implements View.OnClickListener {
    /**
     * Sticker cells per grid row. Title rows span all seven.
     */
    private static final int SPAN_COUNT = 7;

    private final List<LocalSticker> stickers = new ArrayList<>();
    private StickerAdapter adapter;
    private GridLayoutManager layoutManager;
    private String selectedGroup;

    public StickerTool(FreestyleActivity activity) {
        // This sheet has no sticker view. A tap reaches the screen as a posted IndexedName.
        super(activity, null);
    }

    /** The collage screen's sticker panel: the same sheet over the screen's sticker layer. */
    public StickerTool(AppCompatActivity activity, StickerView stickerView) {
        super(activity, stickerView);
    }

    @Override
    protected View createView() {
        View view = activity.getLayoutInflater().inflate(R.layout.tool_sticker, null);
        view.findViewById(R.id.tool_sticker_shop).setOnClickListener(this);
        view.findViewById(R.id.tool_sticker_close).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.tool_sticker_list);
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
        return view;
    }

    /**
     * Shows the sheet; keepSelection keeps the sticker selected on the canvas, and reload (true on
     * the first show) loads the sticker list.
     */
    public void showStickers(boolean keepSelection, boolean reload) {
        show(keepSelection, reload);
    }

    @Override
    protected void onShow(boolean firstShow) {
        // Only the first show loads the list. Later loads come through refreshGroups.
        if (firstShow) {
            refreshGroups();
        }
    }

    /** Loads the sticker list again (recent stickers first) on a worker thread. */
    public void refreshGroups() {
        // Stickers are loaded on a worker thread. The shared list is changed only on the UI
        // thread, where the adapter reads it.
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<LocalSticker> loaded = StickerUtils.loadStickers(activity);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result is dropped when the screen is closing.
                        if (activity.isFinishing()) {
                            return;
                        }
                        stickers.clear();
                        stickers.addAll(loaded);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // A group selected before the list loaded is scrolled to now.
                        if (selectedGroup != null) {
                            scrollToGroup(selectedGroup);
                        }
                    }
                });
            }
        });
    }

    /** A sticker was used: the recent row lists it. */
    public void refreshRecent() {
        refreshGroups();
    }

    /** The collage screen's names: the list loaded again, and the selection dropped first. */
    public void updateList() {
        refreshGroups();
    }

    public void reset() {
        onCutoutAdded();
    }

    /** A cut-out was added to the canvas: the list starts again from the top. */
    public void onCutoutAdded() {
        // Clearing the group first means the load that follows does not scroll to it.
        selectedGroup = null;
        refreshGroups();
    }

    public void clearSelection() {
        // Rebinding drops the bold title.
        selectedGroup = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean containsGroup(String group) {
        return indexOfGroup(group) >= 0;
    }

    /**
     * Marks the group and scrolls its title row to the top; a group not loaded yet is scrolled to
     * once the list has loaded.
     */
    public void selectGroup(String group) {
        // The group is kept even when it is not loaded yet. refreshGroups scrolls to it after
        // loading.
        selectedGroup = group;
        scrollToGroup(group);
    }

    private void scrollToGroup(String group) {
        int index = indexOfGroup(group);
        if (index >= 0 && layoutManager != null) {
            // An offset of 0 puts the group's title row at the top.
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
        if (adapter != null) {
            // Rebinding makes the selected title bold.
            adapter.notifyDataSetChanged();
        }
    }

    private int indexOfGroup(String group) {
        // A null or empty group never matches, so it cannot match a sticker entry, whose title is
        // empty.
        if (TextUtils.isEmpty(group)) {
            return -1;
        }
        for (int i = 0; i < stickers.size(); i++) {
            if (group.equals(stickers.get(i).getTitle())) {
                // The first entry with this title is the group's title row.
                return i;
            }
        }
        return -1;
    }

    private boolean isTitle(int position) {
        // An entry with a non-empty title is a title row; every other entry is a sticker cell.
        return !TextUtils.isEmpty(stickers.get(position).getTitle());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tool_sticker_close) {
            hide(true);
        } else if (id == R.id.tool_sticker_shop) {
            // The shop answers with the chosen group's name (request 33).
            ShopActivity.open(activity, 2, 1, false, 33);
        }
    }

    private class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a title and type 1 is a sticker. This must agree with the span lookup,
            // which also uses isTitle.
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
                title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // ViewHolder is abstract, so the plain title holder is an empty anonymous
                // subclass.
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
                // A title row's title is never empty here. A null selectedGroup gives false.
                boolean selected = sticker.getTitle().equals(selectedGroup);
                title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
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
            // The image fills its grid cell's width at a fixed height of 44 dp.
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
            // path is null until the holder is bound.
            if (path != null) {
                EventBus.getDefault().post(new IndexedName(1, path));
            }
        }
    }
}
