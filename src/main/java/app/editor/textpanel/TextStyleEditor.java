/*
 * Builds a text-styling panel that copies the sticker view's current text sticker into buttons and
 * seek bars, and writes the user's changes back to that sticker. The constructor inflates the
 * layout and wires the listeners, then refreshState loads the sticker's format, alignment, style
 * flags and numeric values into the controls; refresh() repeats that load on demand. Button clicks
 * go through applyEdit. Seek bars change the sticker on every progress step, and when recording is
 * on they wrap each drag in a TextCommand. That command is captured before the drag on touch
 * start, then captured after and recorded into EditHistory on touch stop, and the pendingEdit
 * field carries it between those two calls.
 */
package app.editor.textpanel;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import listener.SeekBarListener;
import photo.editor.overlay.TextSticker2;
import photo.to.video.music.slideshow.R;
import editor.undo.EditHistory;
import editor.undo.TextCommand;
import app.util2.StateDrawableUtils;

/**
 * Implements OnClickListener so that one onClick method serves all eleven image buttons wired in
 * initViews, choosing the action by view id.
 */
public class TextStyleEditor extends BaseEditorPanel implements View.OnClickListener {

    /**
     * These four buttons select text format values 0 to 3, and their selected state marks the
     * sticker's current format.
     */
    private ImageView styleButton0;
    private ImageView styleButton2;
    private ImageView styleButton3;
    private ImageView styleButton1;
    private ImageView alignLeftButton;
    private ImageView alignCenterButton;
    private ImageView alignRightButton;
    private ImageView boldButton;
    private ImageView italicButton;
    private ImageView underlineButton;
    private ImageView strikeButton;
    /**
     * The seek bars are named after layout slots, but the code drives other values: size sets
     * shadow distance, spacing sets shadow radius, outline sets letter spacing, shadow sets line
     * spacing, and angle sets layout mode.
     */
    private CustomSeekBar sizeSeekBar;
    private CustomSeekBar spacingSeekBar;
    private CustomSeekBar outlineSeekBar;
    private CustomSeekBar shadowSeekBar;
    private CustomSeekBar angleSeekBar;
    /**
     * Each label shows the number for the seek bar with the same prefix and is updated on every
     * progress change.
     */
    private TextView sizeValue;
    private TextView spacingValue;
    private TextView outlineValue;
    private TextView shadowValue;
    private TextView angleValue;
    private StickerView stickerView;

    /**
     * When false, no TextCommand is ever created, so neither button clicks nor drags reach
     * EditHistory.
     */
    private boolean recordEdits;
    /**
     * Holds the command between its before and after captures. It is shared by all five seek bars
     * and applyEdit, and it is null when no capture is open.
     */
    private TextCommand pendingEdit;

    public TextStyleEditor(AppCompatActivity activity, StickerView stickerView, boolean recordEdits) {
        super(activity);
        this.stickerView = stickerView;
        this.recordEdits = recordEdits;
        // Views must exist before refreshState runs, because refreshState dereferences every
        // control field.
        initViews();
        refreshState();
    }

    private void refreshState() {
        // Returns without touching any control when no text sticker is current, so the controls
        // keep whatever state they last showed.
        if (stickerView.getCurrentTextSticker() != null) {
            TextSticker2 textInfo = stickerView.getCurrentTextSticker();

            int style = textInfo.getTextFormatValue();
            // Exactly one style button ends up selected for format values 0 to 3. Any other value
            // leaves the previous selection as it was.
            if (style == 0) {
                styleButton0.setSelected(true);
                styleButton1.setSelected(false);
                styleButton3.setSelected(false);
                styleButton2.setSelected(false);
            } else if (style == 1) {
                styleButton0.setSelected(false);
                styleButton1.setSelected(true);
                styleButton3.setSelected(false);
                styleButton2.setSelected(false);
            } else if (style == 3) {
                styleButton0.setSelected(false);
                styleButton1.setSelected(false);
                styleButton3.setSelected(true);
                styleButton2.setSelected(false);
            } else if (style == 2) {
                styleButton0.setSelected(false);
                styleButton1.setSelected(false);
                styleButton3.setSelected(false);
                styleButton2.setSelected(true);
            }

               // Alignments other than these three leave the earlier selection unchanged.
               Layout.Alignment alignment = textInfo.getAlignment();
            if (alignment == Layout.Alignment.ALIGN_NORMAL) {
                alignLeftButton.setSelected(true);
                alignCenterButton.setSelected(false);
                alignRightButton.setSelected(false);
            } else if (alignment == Layout.Alignment.ALIGN_CENTER) {
                alignLeftButton.setSelected(false);
                alignCenterButton.setSelected(true);
                alignRightButton.setSelected(false);
            } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
                alignLeftButton.setSelected(false);
                alignCenterButton.setSelected(false);
                alignRightButton.setSelected(true);
            }

            // Each flag button's selected state mirrors its boolean, which also picks its tint
            // from the list set up in initViews.
            boldButton.setSelected(textInfo.isBold());
            italicButton.setSelected(textInfo.isItalic());
            underlineButton.setSelected(textInfo.isUnderline());
            strikeButton.setSelected(textInfo.isStrikeThrough());

            // Each bar and its label get the same raw value, so they agree until the next drag.
            sizeSeekBar.setProgress(textInfo.getShadowDistanceValue());
            sizeValue.setText("" + textInfo.getShadowDistanceValue());
            spacingSeekBar.setProgress(textInfo.getShadowRadiusValue());
            spacingValue.setText("" + textInfo.getShadowRadiusValue());
            outlineSeekBar.setProgress(textInfo.getLetterSpacing());
            outlineValue.setText("" + textInfo.getLetterSpacing());
            shadowSeekBar.setProgress(textInfo.getLineSpacing());
            shadowValue.setText("" + textInfo.getLineSpacing());
            // seek bar progress is the stored value shifted by 50
            angleSeekBar.setProgress(textInfo.getLayoutMode() + 50);
            angleValue.setText("" + textInfo.getLayoutMode());

            // A shadow alpha of 0 disables the shadow distance and shadow radius bars and their
            // labels, but their values are still loaded above.
            boolean edgeSizeEnabled = textInfo.getShadowAlpha() != 0;
            sizeSeekBar.setEnabled(edgeSizeEnabled);
            sizeValue.setEnabled(edgeSizeEnabled);
            spacingSeekBar.setEnabled(edgeSizeEnabled);
            spacingValue.setEnabled(edgeSizeEnabled);

            // The angle control is usable only while the sticker's drawable is a GradientDrawable.
            // For any other drawable, or none, it is disabled.
            boolean angleEnabled = textInfo.getDrawable() instanceof GradientDrawable;
            angleSeekBar.setEnabled(angleEnabled);
            angleValue.setEnabled(angleEnabled);
        }
    }

    @Override
    public void attach(ViewGroup viewGroup) {
        super.attach(viewGroup);
    }

    @Override
    public void detach() {
        super.detach();
    }

    private void initViews() {
        // Inflated without a parent. Every findViewById below searches this tree, and each lookup
        // must succeed because the code uses the results without null checks.
        contentView = activity.getLayoutInflater().inflate(R.layout.panel_stext, null);
        styleButton0 = (ImageView) contentView.findViewById(R.id.sticker_text_bar_0);
        styleButton1 = (ImageView) contentView.findViewById(R.id.sticker_text_bar_1);
        styleButton3 = (ImageView) contentView.findViewById(R.id.sticker_text_bar_3);
        styleButton2 = (ImageView) contentView.findViewById(R.id.sticker_text_bar_2);
        styleButton0.setOnClickListener(this);
        styleButton1.setOnClickListener(this);
        styleButton3.setOnClickListener(this);
        styleButton2.setOnClickListener(this);
        alignLeftButton = (ImageView) contentView.findViewById(R.id.sticker_text_bar_align_left);
        alignCenterButton = (ImageView) contentView.findViewById(R.id.sticker_text_bar_align_center);
        alignRightButton = (ImageView) contentView.findViewById(R.id.sticker_text_bar_align_right);
        alignLeftButton.setOnClickListener(this);
        alignCenterButton.setOnClickListener(this);
        alignRightButton.setOnClickListener(this);
        boldButton = (ImageView) contentView.findViewById(R.id.sticker_text_bar_bold);
        italicButton = (ImageView) contentView.findViewById(R.id.sticker_text_bar_italic);
        underlineButton = (ImageView) contentView.findViewById(R.id.sticker_text_bar_underline);
        strikeButton = (ImageView) contentView.findViewById(R.id.sticker_text_bar_strike);
        boldButton.setOnClickListener(this);
        italicButton.setOnClickListener(this);
        underlineButton.setOnClickListener(this);
        strikeButton.setOnClickListener(this);
        sizeSeekBar = (CustomSeekBar) contentView.findViewById(R.id.sticker_edge_size_seek_bar);
        spacingSeekBar = (CustomSeekBar) contentView.findViewById(R.id.sticker_edge_spacing_seek_bar);
        outlineSeekBar = (CustomSeekBar) contentView.findViewById(R.id.sticker_outline_width_seek_bar);
        shadowSeekBar = (CustomSeekBar) contentView.findViewById(R.id.sticker_shadow_radius_seek_bar);
        angleSeekBar = (CustomSeekBar) contentView.findViewById(R.id.sticker_angle_seek_bar);
        sizeValue = (TextView) contentView.findViewById(R.id.sticker_edge_size_text);
        spacingValue = (TextView) contentView.findViewById(R.id.sticker_edge_spacing_text);
        outlineValue = (TextView) contentView.findViewById(R.id.sticker_outline_width_text);
        shadowValue = (TextView) contentView.findViewById(R.id.sticker_shadow_radius_text);
        angleValue = (TextView) contentView.findViewById(R.id.sticker_angle_text);
        // The three labels that can be disabled in refreshState get a white and gray state list
        // from StateDrawableUtils.
        sizeValue.setTextColor(StateDrawableUtils.createPressedColorList(Color.WHITE, Color.GRAY));
        spacingValue.setTextColor(StateDrawableUtils.createPressedColorList(Color.WHITE, Color.GRAY));
        angleValue.setTextColor(StateDrawableUtils.createPressedColorList(Color.WHITE, Color.GRAY));
        // Each progress step writes the shadow distance, refreshes the sticker and redraws the
        // view. It does this whether or not the user caused the change. The label is updated even
        // when no sticker is current.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (stickerView.getCurrentTextSticker() != null) {
                    stickerView.getCurrentTextSticker().setShadowDistance(value).refresh();
                    stickerView.invalidate();
                }
                sizeValue.setText("" + value);
            }

            // Opens an undo capture at drag start, snapshotting the sticker before any progress
            // change lands.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!recordEdits || stickerView.getCurrentTextSticker() == null) return;
                pendingEdit = new TextCommand(stickerView.getCurrentTextSticker());
                pendingEdit.captureBefore();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Needs a pending command, so a drag that began with recording off or with no
                // sticker records nothing. Clearing the field afterwards stops a later stop event
                // from recording the same command twice.
                if (!recordEdits || stickerView.getCurrentTextSticker() == null || pendingEdit == null) return;
                pendingEdit.captureAfter();
                EditHistory.getInstance().record(pendingEdit);
                pendingEdit = null;
            }
        });
        // Writes the shadow radius and redraws. Unlike the other bars, this one calls no refresh
        // on the sticker.
        spacingSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (stickerView.getCurrentTextSticker() != null) {
                    stickerView.getCurrentTextSticker().setShadowRadius(value);
                    stickerView.invalidate();
                }
                spacingValue.setText("" + value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!recordEdits || stickerView.getCurrentTextSticker() == null) return;
                pendingEdit = new TextCommand(stickerView.getCurrentTextSticker());
                pendingEdit.captureBefore();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!recordEdits || stickerView.getCurrentTextSticker() == null || pendingEdit == null) return;
                pendingEdit.captureAfter();
                EditHistory.getInstance().record(pendingEdit);
                pendingEdit = null;
            }
        });
        // Writes the letter spacing, then refreshes the sticker and redraws it.
        outlineSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (stickerView.getCurrentTextSticker() != null) {
                    stickerView.getCurrentTextSticker().setLetterSpacing(value).refresh();
                    stickerView.invalidate();
                }
                outlineValue.setText("" + value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!recordEdits || stickerView.getCurrentTextSticker() == null) return;
                pendingEdit = new TextCommand(stickerView.getCurrentTextSticker());
                pendingEdit.captureBefore();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!recordEdits || stickerView.getCurrentTextSticker() == null || pendingEdit == null) return;
                pendingEdit.captureAfter();
                EditHistory.getInstance().record(pendingEdit);
                pendingEdit = null;
            }
        });
        // Writes the line spacing, then refreshes the sticker and redraws it.
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (stickerView.getCurrentTextSticker() != null) {
                    stickerView.getCurrentTextSticker().setLineSpacing(value).refresh();
                    stickerView.invalidate();
                }
                shadowValue.setText("" + value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!recordEdits || stickerView.getCurrentTextSticker() == null) return;
                pendingEdit = new TextCommand(stickerView.getCurrentTextSticker());
                pendingEdit.captureBefore();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!recordEdits || stickerView.getCurrentTextSticker() == null || pendingEdit == null) return;
                pendingEdit.captureAfter();
                EditHistory.getInstance().record(pendingEdit);
                pendingEdit = null;
            }
        });
        // Converts the bar position to a signed layout mode. For example, progress 0 gives -50, 50
        // gives 0 and 80 gives 30, which reverses the +50 shift applied in refreshState.
        angleSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (stickerView.getCurrentTextSticker() != null) {
                    stickerView.getCurrentTextSticker().setLayoutMode(value - 50).refresh();
                    stickerView.invalidate();
                }
                // The label shows the shifted value, not the raw progress.
                angleValue.setText(String.valueOf(value - 50));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!recordEdits || stickerView.getCurrentTextSticker() == null) return;
                pendingEdit = new TextCommand(stickerView.getCurrentTextSticker());
                pendingEdit.captureBefore();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!recordEdits || stickerView.getCurrentTextSticker() == null || pendingEdit == null) return;
                pendingEdit.captureAfter();
                EditHistory.getInstance().record(pendingEdit);
                pendingEdit = null;
            }
        });
        // Icons tint white when unselected and selected_color when selected, so the setSelected
        // calls in refreshState also recolor each icon.
        ColorStateList colorStateList = StateDrawableUtils.createSelectedColorList(Color.WHITE, ContextCompat.getColor(activity, R.color.selected_color));
        ImageViewCompat.setImageTintList(styleButton0, colorStateList);
        ImageViewCompat.setImageTintList(styleButton1, colorStateList);
        ImageViewCompat.setImageTintList(styleButton3, colorStateList);
        ImageViewCompat.setImageTintList(styleButton2, colorStateList);
        ImageViewCompat.setImageTintList(alignLeftButton, colorStateList);
        ImageViewCompat.setImageTintList(alignCenterButton, colorStateList);
        ImageViewCompat.setImageTintList(alignRightButton, colorStateList);
        ImageViewCompat.setImageTintList(boldButton, colorStateList);
        ImageViewCompat.setImageTintList(italicButton, colorStateList);
        ImageViewCompat.setImageTintList(underlineButton, colorStateList);
        ImageViewCompat.setImageTintList(strikeButton, colorStateList);
    }

    // Runs the change; when recording, wraps it in an undoable command.
    public void applyEdit(TextSticker2 sticker, Runnable op) {
        // Without recording, the change simply runs, the view redraws and the controls reload.
        if (!recordEdits) {
            op.run();
            stickerView.invalidate();
            refreshState();
            return;
        }
        // The order matters: the before snapshot must come before op runs and the after snapshot
        // must come after it, otherwise the command would hold two equal states. The command is
        // then recorded and the field cleared.
        pendingEdit = new TextCommand(sticker);
        pendingEdit.captureBefore();
        op.run();
        stickerView.invalidate();
        pendingEdit.captureAfter();
        EditHistory.getInstance().record(pendingEdit);
        pendingEdit = null;
        // Reloading the controls updates their selected states, which onClick reads to skip repeat
        // clicks.
        refreshState();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored when no text sticker is current, so applyEdit always receives a
        // non-null sticker.
        if (stickerView.getCurrentTextSticker() == null) return;
        final TextSticker2 textInfo = stickerView.getCurrentTextSticker();
        int id = view.getId();
        if (id == R.id.sticker_text_bar_0) {
            // Clicking the format that is already active returns early, so no empty command enters
            // the history.
            if (styleButton0.isSelected()) return;
            applyEdit(textInfo, new Runnable() {
                @Override
                public void run() {
                    textInfo.setTextFormat(0).refresh();
                }
            });
        } else if (id == R.id.sticker_text_bar_1) {
            if (styleButton1.isSelected()) return;
            applyEdit(textInfo, new Runnable() {
                @Override
                public void run() {
                    textInfo.setTextFormat(1).refresh();
                }
            });
        } else if (id == R.id.sticker_text_bar_3) {
            if (styleButton3.isSelected()) return;
            applyEdit(textInfo, new Runnable() {
                @Override
                public void run() {
                    textInfo.setTextFormat(3).refresh();
                }
            });
        } else if (id == R.id.sticker_text_bar_2) {
            if (styleButton2.isSelected()) return;
            applyEdit(textInfo, new Runnable() {
                @Override
                public void run() {
                    textInfo.setTextFormat(2).refresh();
                }
            });
        } else if (id == R.id.sticker_text_bar_align_left) {
            // Alignment buttons follow the same rule and skip the alignment that is already
            // selected.
            if (alignLeftButton.isSelected()) return;
            applyEdit(textInfo, new Runnable() {
                @Override
                public void run() {
                    textInfo.setAlignment(Layout.Alignment.ALIGN_NORMAL).refresh();
                }
            });
        } else if (id == R.id.sticker_text_bar_align_center) {
            if (alignCenterButton.isSelected()) return;
            applyEdit(textInfo, new Runnable() {
                @Override
                public void run() {
                    textInfo.setAlignment(Layout.Alignment.ALIGN_CENTER).refresh();
                }
            });
        } else if (id == R.id.sticker_text_bar_align_right) {
            if (alignRightButton.isSelected()) return;
            applyEdit(textInfo, new Runnable() {
                @Override
                public void run() {
                    textInfo.setAlignment(Layout.Alignment.ALIGN_OPPOSITE).refresh();
                }
            });
        } else if (id == R.id.sticker_text_bar_bold) {
            // The style flags toggle and have no early return. The flag is read inside the
            // runnable, after captureBefore, so the command stores the old value as its before
            // state.
            applyEdit(textInfo, new Runnable() {
                @Override
                public void run() {
                    textInfo.setBold(!textInfo.isBold());
                }
            });
        } else if (id == R.id.sticker_text_bar_italic) {
            applyEdit(textInfo, new Runnable() {
                @Override
                public void run() {
                    textInfo.setItalic(!textInfo.isItalic());
                }
            });
        } else if (id == R.id.sticker_text_bar_underline) {
            applyEdit(textInfo, new Runnable() {
                @Override
                public void run() {
                    textInfo.setUnderline(!textInfo.isUnderline());
                }
            });
        } else if (id == R.id.sticker_text_bar_strike) {
            applyEdit(textInfo, new Runnable() {
                @Override
                public void run() {
                    textInfo.setStrikeThrough(!textInfo.isStrikeThrough());
                }
            });
        }
    }

    /**
     * Reloads every control from the current sticker, for example after that sticker changes
     * elsewhere.
     */
    @Override
    public void refresh() {
        refreshState();
    }
}
