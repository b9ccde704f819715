/*
 * Shows a five-column grid of text style presets and applies the tapped preset to the sticker
 * view's current text sticker. The preset list comes from TextStyleUtils through loadData and is
 * installed in onDataLoaded, after which ConfigAdapter rebinds every cell. The constructor must
 * store stickerView and the callback before initViews, since binding reads them. A tap runs the
 * change through applyEdit, which records a TextCommand in EditHistory when recordHistory is set,
 * then notifies the callback. refresh repaints only the selection highlight, marking the cell
 * whose border id matches the current sticker's style id.
 */
package app.editor.textpanel;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.videoeditor.entity.TextConfig;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import callback.StickerCallback;
import app.catalog.EditorCatalog;
import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import editor.undo.EditHistory;
import editor.undo.TextCommand;

import java.util.List;

import photo.editor.overlay.TextSticker2;
import photo.editor.overlay.TextStyleUtils;

public class TextPanel extends BaseEditorPanel {
    /**
     * Null until onDataLoaded runs; until then the adapter reports zero items.
     */
    private List<TextConfig> configs;
    private ConfigAdapter adapter;
    private StickerCallback callback;
    private StickerView stickerView;
    /**
     * When false, applyEdit runs mutations directly without creating or recording a TextCommand.
     */
    private boolean recordHistory;


    public TextPanel(AppCompatActivity activity, StickerCallback callback, StickerView stickerView, boolean recordHistory) {
        super(activity);
        this.callback = callback;
        this.stickerView = stickerView;
        this.recordHistory = recordHistory;
        // initViews creates the adapter, so it must run before refreshAdapter dereferences it.
        initViews();
        refreshAdapter();
    }

    /**
     * Callable before configs arrive: the item count is then zero, so the range change touches no
     * cells.
     */
    private void refreshAdapter() {
        adapter.notifyChecked();
    }

    private void initViews() {
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.textBubblePanel, null);
        RecyclerView recyclerView = rootView.findViewById(ResourceIds.bubbleList);
        int space = DensityUtil.dp2px(activity, 4f);
        recyclerView.addItemDecoration(new LinearItemDecoration(space, true, true));
        // Five cells per row, spaced by the 4dp decoration computed just above.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        recyclerView.setAdapter(adapter = new ConfigAdapter());
        reload();
    }

    /**
     * thin helper: wraps the given mutation in a TextCommand if recording is on.
     */
    public void applyEdit(TextSticker2 sticker, Runnable mutation) {
        // Without recording, the mutation still runs and the view is still redrawn, but no undo
        // entry exists.
        if (!recordHistory) {
            mutation.run();
            stickerView.invalidate();
            return;
        }
        // The command snapshots the sticker, so captureBefore must precede the mutation and
        // captureAfter must follow it; in any other order the two stored states would not bracket
        // the change.
        TextCommand cmd = new TextCommand(sticker);
        cmd.captureBefore();
        mutation.run();
        stickerView.invalidate();
        cmd.captureAfter();
        EditHistory.getInstance().record(cmd);
    }


    @Override
    protected Object loadData(Object arg) {
        // Returns the preset list that onDataLoaded casts back to List<TextConfig>.
        return TextStyleUtils.loadTextConfigs(activity);
    }

    @Override
    protected void onDataLoaded(@Nullable Object arg, Object data) {
        // Replaces the list wholesale; a full rebind follows.
        configs = (List<TextConfig>) data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(ViewGroup contentView) {
        super.onAttach(contentView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void refresh() {
        refreshAdapter();
    }

    private class ConfigAdapter extends RecyclerView.Adapter<ConfigHolder> {
        // The "check" payload rebinds only the selection foreground of each item
        private void notifyChecked() {
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public void onBindViewHolder(@NonNull ConfigHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public void onBindViewHolder(@NonNull ConfigHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                // Empty payloads mean a full rebind; the default RecyclerView implementation
                // forwards to the two-argument onBindViewHolder, which calls bind.
                super.onBindViewHolder(holder, position, payloads);
            } else {
                // Any non-empty payload, here only "check", refreshes just the highlight and keeps
                // the icon and background as they are.
                holder.updateForeground();
            }
        }

        @Override
        public @NonNull ConfigHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ConfigHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.textBubbleItem, parent, false));
        }

        @Override
        public int getItemCount() {
            // Reports zero before onDataLoaded has set the list.
            return configs == null ? 0 : configs.size();
        }
    }

    private class ConfigHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextConfig config;
        /**
         * One drawable per holder, recolored on each bind rather than reallocated; its corners are
         * rounded to 4dp.
         */
        private final GradientDrawable background;

        public ConfigHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(ResourceIds.bubbleImage);
            itemView.setOnClickListener(this);
            this.background = new GradientDrawable();
            background.setCornerRadius(DensityUtil.dp2px(activity, 4f));
        }

        public void bind(int position) {
            this.config = configs.get(position);
            int colorId;
            // Background colors repeat every four cells: for example, position 6 gives 6 % 4 = 2
            // and takes the third color. The default branch is reached only for a negative
            // position.
            switch (position % 4) {
                case 0:
                    colorId = ContextCompat.getColor(activity, ColorIds.bubbleBackgroundFirst);
                    break;

                case 1:
                    colorId = ContextCompat.getColor(activity, ColorIds.bubbleBackgroundSecond);
                    break;

                case 2:
                    colorId = ContextCompat.getColor(activity, ColorIds.bubbleBackgroundThird);
                    break;

                case 3:
                    colorId = ContextCompat.getColor(activity, ColorIds.bubbleBackgroundFourth);
                    break;

                default:
                    colorId = Color.WHITE;
                    break;
            }
            this.background.setColor(colorId);
            this.itemView.setBackground(background);
            // The config's bubble index selects the icon resource from EditorCatalog.colorIds; an
            // index outside that array throws.
            this.icon.setImageResource(EditorCatalog.colorIds[config.getBubbleIndex()]);
            // Sets the highlight at once so that a fully rebound cell matches the current sticker.
            updateForeground();
        }

        public void updateForeground() {
            TextSticker2 textBubble = stickerView.getCurrentTextSticker();
            // Reads the config stored by the last bind. If there is no current sticker, or its
            // style id differs from this preset's border id, the highlight is cleared. The item
            // layout's root must be a FrameLayout for these casts.
            if (textBubble == null || EditorCatalog.borderIds[config.getBubbleIndex()] != textBubble.getStyleId()) {
                ((FrameLayout) this.itemView).setForeground(null);
            } else {
                ((FrameLayout) this.itemView).setForeground(ContextCompat.getDrawable(activity, ResourceIdTable.selectedForeground));
            }
        }

        @Override
        public void onClick(View v) {
            final TextSticker2 sticker = stickerView.getCurrentTextSticker();
            // With no selected text sticker, a tap does nothing: no edit, no history entry, no
            // callback.
            if (sticker == null) return;
            applyEdit(sticker, new Runnable() {
                @Override
                public void run() {
                    sticker.applyConfig(config);
                    stickerView.invalidate();
                }
            });
            // Fires after the edit has been applied and, when recording is on, recorded.
            callback.onTextChanged();
        }
    }
}
