/*
 * A panel on top of EffectPanel that edits whichever text sticker is currently selected in the
 * StickerView. A horizontal font list and a horizontal colour list write into that sticker and
 * invalidate the view. The keyboard, shop and close buttons hand off to the activity, ShopActivity
 * and hide. createView builds the view and both adapters. Fonts are read from FontDao on the first
 * show, whenever the list is empty, and again after setFont. Both lists work out their highlight
 * by asking the sticker for its current font or colour, so updateFromSticker must run after the
 * selection changes.
 */
package tool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.adapter.ColorPickerAdapter;
import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.photoeditor.view.sticker.StickerView;

import java.util.ArrayList;
import java.util.List;

import app.database.FontDao;
import app.util2.DensityUtil;
import color.GradientColor;
import photo.editor.overlay.TextSticker2;
import photo.to.video.music.slideshow.R;
import stickerpanel.EffectPanel;

/**
 * The text sheet of the freestyle screen: edits the text sticker that is selected on the
 * sticker layer (its font and colour) and opens the keyboard to change its words.
 */
public class StickerCallback extends EffectPanel implements View.OnClickListener {
    /**
     * The concrete activity type passed to super, kept for the screen-specific calls: the colour
     * picker and text input.
     */
    private final FreestyleActivity freestyleActivity;
    /**
     * Backing list of FontAdapter; loadFonts refills it in place, so the adapter always reads the
     * same list object.
     */
    private final List<FontEntity> fonts = new ArrayList<>();
    /**
     * Both adapters stay null until createView runs; updateFromSticker, setFont and setTextColor
     * check for that before using them.
     */
    private FontAdapter fontAdapter;
    private ColorPickerAdapter colorAdapter;

    public StickerCallback(FreestyleActivity activity, StickerView stickerView) {
        super(activity, stickerView);
        this.freestyleActivity = activity;
    }

    @Override
    protected View createView() {
        View view = activity.getLayoutInflater().inflate(R.layout.tool_text, null);
        view.findViewById(R.id.tool_text_keyboard).setOnClickListener(this);
        view.findViewById(R.id.tool_text_shop).setOnClickListener(this);
        view.findViewById(R.id.tool_text_close).setOnClickListener(this);

        RecyclerView fontList = view.findViewById(R.id.tool_text_fonts);
        fontList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        fontAdapter = new FontAdapter();
        fontList.setAdapter(fontAdapter);

        RecyclerView colorList = view.findViewById(R.id.tool_text_colors);
        colorList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        colorAdapter = new ColorPickerAdapter(activity, new ColorPickerAdapter.ColorPickerListener() {
            @Override
            public void onColorPicked(int position, int color) {
                // Position 0 opens the screen's colour picker, which hands its colour back
                // through setTextColor while this sheet is shown.
                if (position == 0) {
                    freestyleActivity.showColorPicker();
                } else {
                    // Choosing a swatch closes the screen's colour picker before the colour is
                    // applied.
                    freestyleActivity.hideColorPicker();
                    setTextColor(color);
                }
            }

            @Override
            public boolean isCustomMode() {
                return false;
            }

            @Override
            public int getSelectedColor() {
                // The highlight follows the sticker's first gradient colour. With no text sticker
                // selected it reports Color.TRANSPARENT.
                TextSticker2 sticker = stickerView.getCurrentTextSticker();
                return sticker == null ? Color.TRANSPARENT : sticker.getTextColorValueColor().getColor0();
            }
        });
        colorList.setAdapter(colorAdapter);
        return view;
    }

    /**
     * Shows the sheet; keepSelection keeps the text sticker selected (the sheet edits it), and
     * reloadFont (true on the first show) reads the stored fonts.
     */
    public void showTextTool(boolean keepSelection, boolean reloadFont) {
        show(keepSelection, reloadFont);
    }

    @Override
    protected void onShow(boolean firstShow) {
        // Checking isEmpty as well means a later show reads the database again if an earlier read
        // found no fonts.
        if (firstShow || fonts.isEmpty()) {
            loadFonts();
        }
    }

    private void loadFonts() {
        fonts.clear();
        // The DAO result replaces the list wholesale. notifyDataSetChanged rebinds every row, and
        // each rebind builds its typeface again.
        fonts.addAll(FontDao.getInstance().getAllFonts());
        fontAdapter.notifyDataSetChanged();
    }

    /** Shows the font and colour of the selected text sticker. */
    public void updateFromSticker() {
        if (fontAdapter == null) {
            return;
        }
        // Rebinding every font row re-checks which font equals the sticker's font.
        // refreshSelection does the same for the colour swatch through getSelectedColor.
        fontAdapter.notifyDataSetChanged();
        colorAdapter.refreshSelection();
    }

    /** A text sticker was just added by the keyboard input. */
    public void onTextStickerAdded() {
        updateFromSticker();
    }

    /** Applies a font (from the list or the font shop) to the selected text sticker. */
    public void setFont(FontEntity font) {
        if (font == null) {
            return;
        }
        // The font goes onto the sticker before the reload, so the rebound rows already mark it as
        // selected.
        applyFont(font);
        // With no view built yet there is no list to reload; the font is still applied to the
        // sticker.
        if (fontAdapter != null) {
            // A font from the shop is new to the list.
            loadFonts();
        }
    }

    private void applyFont(FontEntity font) {
        TextSticker2 sticker = stickerView.getCurrentTextSticker();
        if (sticker != null) {
            // setFontEntity returns the sticker, so refresh is chained onto it. The view is then
            // invalidated so the new font is drawn.
            sticker.setFontEntity(font).refresh();
            stickerView.invalidate();
        }
    }

    public void setTextColor(int color) {
        TextSticker2 sticker = stickerView.getCurrentTextSticker();
        if (sticker != null) {
            // A single colour is wrapped as a GradientColor, and getSelectedColor reads it back
            // through getColor0 for the swatch highlight.
            sticker.setTextColor(new GradientColor(0, color), false).refresh();
            stickerView.invalidate();
        }
        if (colorAdapter != null) {
            colorAdapter.refreshSelection();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tool_text_close) {
            hide(true);
        } else if (id == R.id.tool_text_keyboard) {
            // Text entry itself is handled by the activity; this sheet only asks it to open.
            freestyleActivity.showStickerTextInput();
        } else if (id == R.id.tool_text_shop) {
            // The shop answers with the chosen font (request 35).
            ShopActivity.open(activity, 2, 3, false, 35);
        }
    }

    private static Typeface typefaceOf(Context context, FontEntity font) {
        try {
            // Fonts marked "Local" ship in the app's assets, and the path "NORMAL" stands for the
            // system medium sans-serif. Every other font is loaded from a file named "font" inside
            // its unzip folder.
            if ("Local".equals(font.getLanguage())) {
                if ("NORMAL".equals(font.getFontPath())) {
                    return Typeface.create("sans-serif-medium", Typeface.NORMAL);
                }
                return Typeface.createFromAsset(context.getAssets(), font.getFontPath());
            }
            return Typeface.createFromFile(font.getUnzipPath().concat("/font"));
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    private class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {

        @NonNull
        @Override
        public FontHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are plain TextViews built in code: 12dp padding, centred text, wrap-content
            // width and the list's full height.
            TextView textView = new TextView(parent.getContext());
            int padding = DensityUtil.dp2px(parent.getContext(), 12f);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new FontHolder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull FontHolder holder, int position) {
            FontEntity font = fonts.get(position);
            // Every row shows the same sample string in its own typeface, so the fonts are told
            // apart only by how the sample looks.
            holder.textView.setText(R.string.tool_text_sample);
            holder.textView.setTypeface(typefaceOf(activity, font));
            TextSticker2 sticker = stickerView.getCurrentTextSticker();
            // The highlight depends on FontEntity.equals matching the sticker's stored font.
            holder.textView.setSelected(sticker != null && font.equals(sticker.getFont()));
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }

        class FontHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final TextView textView;

            FontHolder(TextView textView) {
                super(textView);
                this.textView = textView;
                textView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // While a data change is pending the position is NO_POSITION, so a tap during a
                // reload is ignored instead of indexing a stale list.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    applyFont(fonts.get(position));
                    // Rebinds all rows so the highlight moves from the old font to the tapped one.
                    notifyDataSetChanged();
                }
            }
        }
    }
}
