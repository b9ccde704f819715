/*
 * Builds a two-tab editor for the current text sticker of the StickerView: one tab shows a
 * horizontal list of font thumbnails, the other a TextStyleEditor page. The font list is read from
 * FontDao on a background thread and handed back on the UI thread. selectedFont is shared state:
 * syncWithSticker and setFont update it, and each bound font cell compares itself to it to draw
 * its highlight. setFont and setColor change the current sticker and then redraw the StickerView.
 * createView must run before onShow, because showPage needs the tabs and page container it builds;
 * EffectPanel.show keeps that order.
 */
package stickerpanel;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.photoeditor.view.sticker.StickerView;

import java.util.ArrayList;
import java.util.List;

import app.catalog.ImageLoader;
import app.database.FontDao;
import app.editor.textpanel.TextStyleEditor;
import app.util2.DensityUtil;
import color.GradientColor;
import photo.editor.overlay.TextSticker2;
import photo.to.video.music.slideshow.R;
import threadpool.ProxyThreadPools;

/**
 * The text panel of the collage screen: edits the selected text sticker. Its pages are the font
 * list and the style editor (TextStyleEditor); a colour from the activity's colour picker goes to
 * the sticker's text.
 */
public class TextPanel extends EffectPanel {
    /**
     * Index of the font tab; showPage treats any other index as the style tab, which is index 1 in
     * tabs.
     */
    private static final int PAGE_FONT = 0;

    /**
     * Backs the font adapter and is only changed on the UI thread, inside loadFonts.
     */
    private final List<FontEntity> fonts = new ArrayList<>();
    /**
     * One tab per page, in the same order as the titles array in createView.
     */
    private final TextView[] tabs = new TextView[2];
    private FrameLayout pageContainer;
    private RecyclerView fontList;
    private FontAdapter fontAdapter;
    private TextStyleEditor styleEditor;
    /**
     * Stays null while the font page shows, because the font list is a plain view rather than an
     * editor page; only the style editor is refreshed through it.
     */
    private BaseEditorPanel currentPage;
    /**
     * Matched with equals in FontHolder.bind to pick the highlighted cell.
     */
    private FontEntity selectedFont;

    public TextPanel(CollageActivity activity, StickerView stickerView) {
        super(activity, stickerView);
    }

    @Override
    protected View createView() {
        // Lays out a tab row above a page container that is fixed at 200dp, so switching pages
        // never changes the panel height.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFF1E1E1E);

        LinearLayout tabRow = new LinearLayout(activity);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        int[] titles = {R.string.sticker_text_tab_font, R.string.sticker_text_tab_style};
        int padding = DensityUtil.dp2px(activity, 10f);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            TextView tab = new TextView(activity);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            });
            // Width 0 with weight 1 splits the row evenly between the two tabs.
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            tabs[i] = tab;
        }
        layout.addView(tabRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        pageContainer = new FrameLayout(activity);
        layout.addView(pageContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(activity, 200f)));

        // Built once here but not added to the layout; showPage adds it to the page container each
        // time the font tab opens.
        fontList = new RecyclerView(activity);
        fontList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        fontList.setAdapter(fontAdapter = new FontAdapter());
        return layout;
    }

    @Override
    protected void onShow(boolean firstShow) {
        // The font page and the font load happen only on the first show; later shows keep
        // whichever tab was last chosen.
        if (firstShow) {
            showPage(PAGE_FONT);
            loadFonts();
        }
        // Runs on every show, since the selected sticker may have changed while the panel was
        // hidden.
        syncWithSticker();
    }

    /**
     * Loads the fonts again (a font may have been downloaded) and brings the pages up to date with
     * the selected sticker.
     */
    public void refresh() {
        loadFonts();
        syncWithSticker();
    }

    /**
     * Brings the pages up to date with the selected text sticker, e.g. after a new one was added.
     */
    public void syncWithSticker() {
        TextSticker2 sticker = stickerView == null ? null : stickerView.getCurrentTextSticker();
        // With no text sticker selected, selectedFont keeps its last value, so the highlight stays
        // on the previous font.
        if (sticker != null) {
            selectedFont = sticker.getFont();
        }
        // The adapter is null until createView has run, because refresh and syncWithSticker can be
        // called before the first show.
        if (fontAdapter != null) {
            fontAdapter.notifyDataSetChanged();
        }
        if (currentPage != null) {
            currentPage.refresh();
        }
    }

    /**
     * Gives the selected text sticker the font.
     */
    public void setFont(FontEntity font) {
        if (font == null) {
            return;
        }
        selectedFont = font;
        TextSticker2 sticker = stickerView == null ? null : stickerView.getCurrentTextSticker();
        if (sticker != null) {
            // The sticker must refresh before the view is invalidated, so the redraw uses the new
            // font.
            sticker.setFontEntity(font).refresh();
            stickerView.invalidate();
        }
        // Rebinding every cell moves the highlight to the new font, even when no sticker is
        // selected.
        if (fontAdapter != null) {
            fontAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives the selected text sticker's text the colour.
     */
    public void setColor(int color) {
        TextSticker2 sticker = stickerView == null ? null : stickerView.getCurrentTextSticker();
        if (sticker != null) {
            // Applies the colour and refreshes the sticker first, then redraws the StickerView.
            sticker.setTextColor(new GradientColor(0, color), true).refresh();
            stickerView.invalidate();
        }
    }

    private void showPage(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab turns white and the other one grey.
            tabs[i].setTextColor(i == index ? Color.WHITE : 0xFF888888);
        }
        // The previous editor page is detached before the container is cleared, so it is not left
        // attached to views that have been removed.
        if (currentPage != null) {
            currentPage.detach();
            currentPage = null;
        }
        pageContainer.removeAllViews();
        if (index == PAGE_FONT) {
            pageContainer.addView(fontList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        // The style editor is created on the first visit and then kept, so it survives tab
        // switches; refresh loads the current sticker's style into it after it is attached.
        if (styleEditor == null) {
            styleEditor = new TextStyleEditor(activity, stickerView, false);
        }
        currentPage = styleEditor;
        currentPage.attach(pageContainer);
        currentPage.refresh();
    }

    private void loadFonts() {
        // The database is read off the UI thread; only the result is posted back.
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<FontEntity> loaded = FontDao.getInstance().getAllFonts();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A finishing activity is skipped, since its panel views may already be
                        // gone.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // The list is cleared before adding, so a repeat call from refresh
                        // replaces the fonts instead of adding duplicates.
                        fonts.clear();
                        fonts.addAll(loaded);
                        fontAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private class FontAdapter extends RecyclerView.Adapter<FontHolder> {
        @Override
        public int getItemCount() {
            return fonts.size();
        }

        @NonNull
        @Override
        public FontHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A bare ImageView is enough here; FontHolder sets its size, padding and click
            // handler.
            return new FontHolder(new ImageView(activity));
        }

        @Override
        public void onBindViewHolder(@NonNull FontHolder holder, int position) {
            holder.bind(fonts.get(position));
        }
    }

    private class FontHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imageView;
        private FontEntity font;

        FontHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
            int width = DensityUtil.dp2px(activity, 96f);
            int padding = DensityUtil.dp2px(activity, 8f);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(width, DensityUtil.dp2px(activity, 56f)));
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(this);
        }

        void bind(FontEntity font) {
            this.font = font;
            ImageLoader.loadImage(activity, font.getThumbPath(), imageView);
            // A translucent white background marks the font in selectedFont; the others stay
            // transparent.
            imageView.setBackgroundColor(font.equals(selectedFont) ? 0x33FFFFFF : Color.TRANSPARENT);
        }

        @Override
        public void onClick(View v) {
            // Tapping a cell applies its font to the current sticker through setFont.
            setFont(font);
        }
    }
}
