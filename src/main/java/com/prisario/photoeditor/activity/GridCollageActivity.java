/*
 * Runs the grid collage editor screen. It builds a collage from the photos in the CollageParams it
 * was started with, or finishes at once if there are none. Navigation buttons open tool panels and
 * sticker editors, each created on first use. pointPanel records the last tool panel opened and
 * stickerEditor the active sticker editor. The back key and touches on the root view close the
 * topmost open piece first, in a fixed order. Saving draws the collage into a bitmap at output
 * width, writes it on a background thread, then returns to the UI thread to report the result and
 * open sharing. The screen registers with EditManager and KeyboardListener during setup and
 * unregisters from both in onDestroy.
 */
package com.prisario.photoeditor.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.entity.CollagePhoto;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.edit.EditCallback;
import com.prisario.photoeditor.manager.edit.EditManager;
import com.prisario.photoeditor.manager.edit.EditPaths;
import com.prisario.photoeditor.manager.params.CollageParams;
import com.prisario.photoeditor.manager.params.ShareParams;
import com.prisario.photoeditor.manager.save.ImageSaver;
import com.prisario.photoeditor.manager.save.SaveCallback;
import com.prisario.photoeditor.manager.thread.BackgroundExecutor;
import com.prisario.photoeditor.ui.base.BasePanel;
import com.prisario.photoeditor.ui.collage.BackgroundPanel;
import com.prisario.photoeditor.ui.collage.BottomPanel;
import com.prisario.photoeditor.ui.collage.CollageAdjustPanel;
import com.prisario.photoeditor.ui.collage.CollageController;
import com.prisario.photoeditor.ui.collage.CollagePhotoPanel;
import com.prisario.photoeditor.ui.collage.DoodlePanel;
import com.prisario.photoeditor.ui.collage.FilterPanel;
import com.prisario.photoeditor.ui.collage.FramePanel;
import com.prisario.photoeditor.ui.collage.LayoutPanel;
import com.prisario.photoeditor.ui.sticker.ImageStickerEditor;
import com.prisario.photoeditor.ui.sticker.StickerEditor;
import com.prisario.photoeditor.ui.sticker.TextStickerEditor;
import com.prisario.photoeditor.utils.ActivityLauncher;
import com.prisario.photoeditor.utils.AppUtils;
import com.prisario.photoeditor.utils.FileChecker;
import com.prisario.photoeditor.utils.ImageLoader;
import com.prisario.photoeditor.utils.KeyboardListener;
import com.prisario.photoeditor.utils.ListUtils;
import com.prisario.photoeditor.utils.ScreenUtils;
import com.prisario.photoeditor.view.ColorPickerView;
import com.prisario.photoeditor.view.collage.model.CollageTemplate;
import com.prisario.photoeditor.view.collage.widget.JigsawModelLayout;
import com.prisario.photoeditor.view.collage.widget.JigsawModelView;
import com.prisario.photoeditor.view.sticker.DeleteIconEvent;
import com.prisario.photoeditor.view.sticker.EditIconEvent;
import com.prisario.photoeditor.view.sticker.RotateIconEvent;
import com.prisario.photoeditor.view.sticker.Sticker;
import com.prisario.photoeditor.view.sticker.StickerIcon;
import com.prisario.photoeditor.view.sticker.StickerListener;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.prisario.photoeditor.view.sticker.TextSticker;
import com.prisario.photoeditor.view.template.factory.CollageTemplates;
import com.lb.library.DisplayUtils;
import app.util2.FileUtils;
import app.util2.KeyboardUtils;
import app.util2.ToastUtils;

import lib.base.core.ResourceManager;
import photo.to.video.music.slideshow.R;
import lib.base.editor.event.action.ActionEvent;
import lib.base.event.EventCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own click listener, the touch listener for the root view, the color picker
 * listener, and the update listener for both action bar animators, so onAnimationUpdate serves the
 * show and the hide slide alike.
 */
public class GridCollageActivity extends BaseActivity implements EditCallback, View.OnClickListener, View.OnTouchListener,
        ColorPickerView.OnColorPickerChangeListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * Points at whichever of textStickerEditor or imageStickerEditor was shown last; the back and
     * touch chains ask only this one to close.
     */
    private StickerEditor stickerEditor;
    private TextStickerEditor textStickerEditor;
    private ImageStickerEditor imageStickerEditor;
    private BottomPanel bottomPanel;
    private CollageController collageController;
    private CollagePhotoPanel photoPanel;
    private View adView;
    /**
     * Image paths picked for request code 33, kept newest first with no duplicates;
     * getUnifyPhotoPaths lists them before the collage's own paths.
     */
    private ArrayList<String> localArrayList;
    /**
     * When true, leaving the screen first shows the exit dialog. A successful save sets it to
     * false, and most edits set it back to true.
     */
    private boolean isSave;
    private CollageParams collageParams;
    /**
     * Taken from the params. -1 plays the navigation scroll hint, 0 with an image opens the
     * background panel on that group, and 1 with an image opens textStickerEditor on that group.
     */
    private int action;
    private String image;
    private CircularProgressDrawable progressDrawable;
    private FrameLayout actionBarLayout;
    /**
     * The action bar slides by changing topMargin: 0 means fully shown and minus its height means
     * fully hidden. hideActionBar and toggleActionBar act only when the margin is exactly at one
     * of these two values.
     */
    private LinearLayout.LayoutParams actionBarParams;
    /**
     * Both animators start with empty 0 to 0 ranges; the real range is set just before each start.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private FrameLayout bottomBarLayout;
    private View editTextLayout;
    private ImageView editOkBtn;
    private AppCompatEditText editText;
    private FrameLayout collageParent;
    private JigsawModelLayout collageLayout;
    private StickerView stickerView;
    private ColorPickerView colorPickerView;
    /**
     * The last tool panel opened: background, filter, doodle, adjust or frame. It may still be set
     * after it has been hidden, so callers check isHidden or isShowing.
     */
    private BasePanel pointPanel;
    private LayoutPanel layoutPanel;
    private BackgroundPanel backgroundPanel;
    private FilterPanel filterPanel;
    private CollageAdjustPanel collageAdjustPanel;
    private DoodlePanel doodlePanel;
    private FramePanel framePanel;

    /**
     * Puts the params under CollageParams.EXTRA_KEY and starts for a result with no transition
     * animation; the result is set later by returnSelectedPhotos.
     */
    public static void startCollage(Activity activity, int requestCode, CollageParams params) {
        Intent intent = new Intent(activity, GridCollageActivity.class);
        intent.putExtra(CollageParams.EXTRA_KEY, params);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Draws the collage into a new bitmap and saves it. Example: output width 1080 and a parent of
     * 720x960 give scale 1.5 and a 1080x1440 bitmap. The canvas is scaled by that factor, so the
     * view draws at its own coordinates yet fills the whole bitmap.
     */
    private void saveAndShare() {
        // Refuse to save when free storage is about 50 MB or less
        if (AppUtils.getAvailableSpace() <= 50000000L) {
            ToastUtils.showToast(this, R.string.p_space_is_running_out_of);
            return;
        }
        showProgress(true);
        // Cell selection and the sticker handles are cleared before drawing so their outlines and
        // icons do not end up in the saved image.
        collageLayout.setShowSelectedState(false);
        stickerView.setHandlingSticker(null);
        // The output format is chosen from the photos in the collage; the same value is handed to
        // ImageSaver as path2.
        String path = EditPaths.getFormat(getSelectedPhotos());
        int width = ScreenUtils.getInstance().getOutputWidth();
        final float scale = ((float) width) / ((float) collageParent.getWidth());
        final Bitmap bitmap = Bitmap.createBitmap(width, (int) (((float) collageParent.getHeight()) * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Every format except the third keeps no transparency, so it gets a white background
        if (!path.equals(EditPaths.FORMATS[2])) {
            canvas.drawColor(-1);
        }
        // The scale has to be applied before draw, or the view would fill only the top-left part
        // of the bigger bitmap.
        canvas.scale(scale, scale);
        collageParent.draw(canvas);
        final String path2 = path;
        BackgroundExecutor.execute(new Runnable() {

            // Carries the save result back to the UI thread. It always stops the progress first,
            // so touches come back on failure as well.
            class SaveResultTask implements Runnable {
                final String path;
                final boolean success;

                SaveResultTask(boolean success, String path) {
                    this.success = success;
                    this.path = path;
                }

                @Override
                public void run() {
                    GridCollageActivity.this.showProgress(false);
                    // On success isSave becomes false so back won't prompt. The optional save
                    // listener gets the single saved path, then sharing opens either directly or
                    // through the share delegate, which receives the task to run when it chooses.
                    if (this.success && this.path != null) {
                        GridCollageActivity.this.isSave = false;
                        final List<String> list = new ArrayList<>();
                        list.add(this.path);
                        if (GridCollageActivity.this.collageParams.getSaveListener() != null) {
                            GridCollageActivity.this.collageParams.getSaveListener().onImagesSaved(list);
                        }
                        IGoShareDelegate delegate = GridCollageActivity.this.collageParams.getShareDelegate();
                        Runnable shareTask = new Runnable() {
                            @Override
                            public void run() {
                                ShareParams shareParams = new ShareParams();
                                shareParams.setPaths(list);
                                shareParams.setShareConfig(GridCollageActivity.this.collageParams.getShareConfig());
                                ShareActivity.openActivity(GridCollageActivity.this, shareParams);
                            }
                        };
                        if (delegate != null) {
                            delegate.goShare(GridCollageActivity.this, shareTask);
                        } else {
                            shareTask.run();
                        }
                    } else {
                        ToastUtils.showToast(GridCollageActivity.this, R.string.p_save_error_message);
                    }
                }
            }

            @Override
            public void run() {
                // Runs on the background executor so encoding and writing the bitmap stay off the
                // UI thread. The callback result is handed to runOnUiThread before it touches any
                // view.
                ImageSaver.saveBitmap(GridCollageActivity.this, bitmap, GridCollageActivity.this.collageParams.getSavePath(), path2, new SaveCallback() {
                    @Override
                    public void onSaveResult(boolean success, String savedPath) {
                        GridCollageActivity.this.runOnUiThread(new SaveResultTask(success, savedPath));
                    }
                });
            }
        });
    }

    /**
     * Sets RESULT_OK (-1) with the photos now in the collage under "key_selected_photo". It does
     * not finish the activity; its callers call super.onBackPressed right after.
     */
    private void returnSelectedPhotos() {
        ArrayList<Photo> selectedPhotos = getSelectedPhotos();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("key_selected_photo", selectedPhotos);
        setResult(-1, intent);
    }

    @Override
    protected void initViews(@Nullable View view, Bundle bundle) {
        this.collageParams = (CollageParams) getIntent().getParcelableExtra(CollageParams.EXTRA_KEY);
        if (this.collageParams == null || ListUtils.isEmpty(this.collageParams.getPhotos())) {
            finish();
            return;
        }
        this.action = this.collageParams.getAction();
        this.image = this.collageParams.getImage();
        List<Photo> photos = this.collageParams.getPhotos();
        this.progressDrawable = AppUtils.createProgressDrawable(this);
        findViewById(R.id.process_progress).setBackground(this.progressDrawable);
        view.setOnTouchListener(this);
        this.actionBarLayout = (FrameLayout) findViewById(R.id.action_bar);
        this.actionBarParams = (LinearLayout.LayoutParams) this.actionBarLayout.getLayoutParams();
        this.showAnimator = ObjectAnimator.ofInt(new int[]{0, 0});
        this.hideAnimator = ObjectAnimator.ofInt(new int[]{0, 0});
        this.showAnimator.addUpdateListener(this);
        this.hideAnimator.addUpdateListener(this);
        this.bottomBarLayout = (FrameLayout) findViewById(R.id.bottom_bar);
        this.editTextLayout = findViewById(R.id.edit_text_layout);
        // The edit overlay consumes every touch so taps on it never reach the root view's onTouch,
        // which would close panels.
        this.editTextLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        this.editOkBtn = (ImageView) findViewById(R.id.edit_ok_btn);
        findViewById(R.id.edit_cancel_btn).setOnClickListener(this);
        findViewById(R.id.edit_ok_btn).setOnClickListener(this);
        this.editText = (AppCompatEditText) findViewById(R.id.edit_text);
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The OK button is GONE (8) while the text is empty and VISIBLE (0) otherwise.
                GridCollageActivity.this.editOkBtn.setVisibility(charSequence.length() == 0 ? 8 : 0);
            }
        });
        // The text input overlay follows the keyboard: showing the keyboard brings it up and
        // hiding the keyboard commits the typed text.
        KeyboardListener.register(this, new KeyboardListener.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardHidden(int height) {
                // The overlay is removed and the sticker comes back before committing. With empty
                // text nothing happens. If the current sticker is a TextSticker it is updated and
                // resized only when its text changed. Otherwise a new text sticker is added.
                // Example: typing "Hi" with no sticker selected adds a new sticker reading "Hi".
                GridCollageActivity.this.stickerView.setHideCurrentTextSticker(false);
                GridCollageActivity.this.editTextLayout.setVisibility(8);
                GridCollageActivity.this.actionBarLayout.setVisibility(0);
                if (!TextUtils.isEmpty(GridCollageActivity.this.editText.getText())) {
                    Sticker curSticker = GridCollageActivity.this.stickerView.getCurrentSticker();
                    if (curSticker instanceof TextSticker) {
                        String text = GridCollageActivity.this.editText.getText().toString();
                        TextSticker textSticker = (TextSticker) curSticker;
                        if (!text.equals(textSticker.getText())) {
                            textSticker.setText(GridCollageActivity.this.editText.getText().toString());
                            textSticker.resizeText();
                            GridCollageActivity.this.stickerView.invalidate();
                            return;
                        }
                        return;
                    }
                    GridCollageActivity.this.stickerView.addSticker(GridCollageActivity.this.createTextSticker(GridCollageActivity.this.editText.getText().toString()));
                }
            }

            @Override
            public void onKeyboardShown(int height) {
                // The current text sticker is hidden while its text is being edited. The bottom
                // padding equals the keyboard height so the input sits just above the keyboard.
                // The action bar is INVISIBLE (4), so it keeps its space.
                GridCollageActivity.this.stickerView.setHideCurrentTextSticker(true);
                GridCollageActivity.this.editTextLayout.setPadding(0, 0, 0, height);
                GridCollageActivity.this.editTextLayout.setVisibility(0);
                GridCollageActivity.this.actionBarLayout.setVisibility(4);
            }
        });
        this.collageLayout = (JigsawModelLayout) findViewById(R.id.collage_view);
        this.collageParent = (FrameLayout) findViewById(R.id.collage_parent);
        loadPhotos(photos);
        // The first size is the screen width by 4/3 of it; for example, 1080 gives 1080x1440.
        // Passing true makes the layout call initSize, not resize.
        int screenWidth = com.lb.library.ScreenUtils.getScreenWidth(this);
        resizeCollage(screenWidth, (int) (screenWidth * 4 / 3.0f), true);
        findViewById(R.id.save_btn).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        this.stickerView = (StickerView) findViewById(R.id.sticker_view);
        // The three sticker icons share a 10 dp radius; each gets its own drawable and event:
        // delete, edit and rotate.
        int iconRadius = DisplayUtils.dp2px(this, 10.0f);
        StickerIcon stickerIcon = new StickerIcon(VectorDrawableCompat.create(getResources(), R.drawable.vector_sticker_delete, null), 0);
        stickerIcon.setIconRadius((float) iconRadius);
        stickerIcon.setIconEvent(new DeleteIconEvent());
        StickerIcon stickerIcon2 = new StickerIcon(VectorDrawableCompat.create(getResources(), R.drawable.vector_sticker_edit, null), 2);
        stickerIcon2.setIconRadius((float) iconRadius);
        stickerIcon2.setIconEvent(new EditIconEvent(this));
        StickerIcon stickerIcon3 = new StickerIcon(VectorDrawableCompat.create(getResources(), R.drawable.vector_sticker_rotate, null), 3);
        stickerIcon3.setIconRadius((float) iconRadius);
        stickerIcon3.setIconEvent(new RotateIconEvent());
        this.stickerView.setIcons(Arrays.asList(new StickerIcon[]{stickerIcon, stickerIcon2, stickerIcon3}));
        this.stickerView.setLocked(false);
        this.stickerView.setConstrained(true);
        // Text stickers open imageStickerEditor when added, edited or clicked. A click on any
        // other sticker, a deletion, or a touch on blank space closes it; a blank touch also
        // closes textStickerEditor.
        this.stickerView.setOnStickerOperationListener(new StickerListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    GridCollageActivity.this.toggleImageStickerEditor(true);
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                GridCollageActivity.this.toggleImageStickerEditor(false);
            }

            @Override
            public void onStickerEdit(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    GridCollageActivity.this.toggleImageStickerEditor(true);
                    // Editing a text sticker also opens the keyboard with that sticker's current
                    // text filled in.
                    GridCollageActivity.this.showTextInput();
                }
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                GridCollageActivity gridCollageActivity = GridCollageActivity.this;
                boolean isText = sticker instanceof TextSticker;
                gridCollageActivity.toggleImageStickerEditor(isText);
            }

            @Override
            public void onTouchBlank(MotionEvent motionEvent) {
                GridCollageActivity.this.toggleStickerEditor(false);
                GridCollageActivity.this.toggleImageStickerEditor(false);
            }
        });
        this.colorPickerView = (ColorPickerView) findViewById(R.id.colorPickerView);
        this.colorPickerView.setOnColorPickerChangeListener(this);
        if (this.action == -1) {
            // Scroll the navigation bar from the end back to the start to hint that it scrolls
            final HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById(R.id.navigation_bar);
            horizontalScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so the scroll view has been laid out and getWidth is real. It jumps
                    // to the end, then animates back to 0 over 1000 ms with deceleration.
                    horizontalScrollView.scrollTo(horizontalScrollView.getWidth(), 0);
                    ValueAnimator scrollAnimator = ValueAnimator.ofInt(new int[]{horizontalScrollView.getWidth(), 0});
                    scrollAnimator.setDuration(1000);
                    scrollAnimator.setInterpolator(new DecelerateInterpolator());
                    scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            horizontalScrollView.scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                        }
                    });
                    scrollAnimator.start();
                }
            });
        }
        // Each navigation item gets this activity as its click listener plus its icon and label;
        // onClick tells them apart by view id.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ratio);
        linearLayout.setOnClickListener(this);
        AppUtils.setupNavigationItem(linearLayout, R.drawable.vector_ratio, R.string.p_ratio);
        linearLayout = (LinearLayout) findViewById(R.id.layout);
        linearLayout.setOnClickListener(this);
        AppUtils.setupNavigationItem(linearLayout, R.drawable.vector_layout, R.string.p_layout);
        linearLayout = (LinearLayout) findViewById(R.id.border);
        linearLayout.setOnClickListener(this);
        AppUtils.setupNavigationItem(linearLayout, R.drawable.vector_all_border, R.string.p_border);
        linearLayout = (LinearLayout) findViewById(R.id.background);
        linearLayout.setOnClickListener(this);
        AppUtils.setupNavigationItem(linearLayout, R.drawable.vector_background, R.string.p_background);
        linearLayout = (LinearLayout) findViewById(R.id.filter);
        linearLayout.setOnClickListener(this);
        AppUtils.setupNavigationItem(linearLayout, R.drawable.vector_main_filter, R.string.p_filters);
        linearLayout = (LinearLayout) findViewById(R.id.sticker);
        linearLayout.setOnClickListener(this);
        AppUtils.setupNavigationItem(linearLayout, R.drawable.vector_main_sticker, R.string.p_stickers);
        linearLayout = (LinearLayout) findViewById(R.id.doodle);
        linearLayout.setOnClickListener(this);
        AppUtils.setupNavigationItem(linearLayout, R.drawable.vector_main_doodle, R.string.p_doodle);
        linearLayout = (LinearLayout) findViewById(R.id.text_sticker);
        linearLayout.setOnClickListener(this);
        AppUtils.setupNavigationItem(linearLayout, R.drawable.vector_main_sticker_text, R.string.p_text);
        linearLayout = (LinearLayout) findViewById(R.id.adjust);
        linearLayout.setOnClickListener(this);
        AppUtils.setupNavigationItem(linearLayout, R.drawable.vector_main_adjust, R.string.p_adjust);
        linearLayout = (LinearLayout) findViewById(R.id.frame);
        linearLayout.setOnClickListener(this);
        AppUtils.setupNavigationItem(linearLayout, R.drawable.vector_main_frame, R.string.p_frame);
        linearLayout = (LinearLayout) findViewById(R.id.add);
        linearLayout.setOnClickListener(this);
        AppUtils.setupNavigationItem(linearLayout, R.drawable.vector_add_picture, R.string.p_add);
        findViewById(R.id.shuffle_btn).setOnClickListener(this);
        this.adView = findViewById(R.id.layout_ad_banner);
        this.bottomPanel = new BottomPanel(this);
        // layoutPanel is created here and never left null, because onBackPressed, onTouch,
        // toggleActionBar and toggleImageStickerEditor call it without a null check.
        this.layoutPanel = new LayoutPanel(this, this.bottomPanel, this.collageLayout);
        // The controller's panel for a selected cell hides the action bar while it is shown. When
        // that panel closes, toggleActionBar tries to bring the bar back and the selected cell
        // stops drawing its boundary.
        this.collageController = new CollageController(this, this.collageLayout, new CollageController.OnCollageListener() {
            @Override
            public void onPanelShown() {
                GridCollageActivity.this.hideActionBar();
            }

            @Override
            public void onPanelHidden() {
                GridCollageActivity.this.toggleActionBar();
                JigsawModelView selectedView = GridCollageActivity.this.collageLayout.getCurrentSelectedView();
                if (selectedView != null) {
                    selectedView.setNeedDrawBoundary(false);
                }
            }
        });
        this.localArrayList = new ArrayList<>();
        if (this.action == 0 && !TextUtils.isEmpty(this.image)) {
            this.backgroundPanel = new BackgroundPanel(this, this.collageLayout, this.bottomPanel);
            this.backgroundPanel.show(true);
            this.backgroundPanel.selectGroup(this.image);
            this.pointPanel = this.backgroundPanel;
        }
        // toggleStickerEditor(true) creates textStickerEditor if needed, so selectGroup on the
        // next line has an object to act on.
        if (this.action == 1 && !TextUtils.isEmpty(this.image)) {
            toggleStickerEditor(true);
            this.textStickerEditor.selectGroup(this.image);
        }
        // Starts as true so leaving before any save asks for confirmation.
        this.isSave = true;
        // Lets EditManager send this activity its EditCallback calls, such as onDataChanged;
        // onDestroy undoes it.
        EditManager.getInstance().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grid_collage;
    }

    @Override
    protected boolean isFullscreen() {
        return true;
    }

    /**
     * The text is set before resizeText so the sticker's bounds are measured from the real text at
     * 24 size and centered.
     */
    public TextSticker createTextSticker(String str) {
        TextSticker textSticker = new TextSticker(this, 0);
        textSticker.setText(str);
        textSticker.setTextSize(24.0f);
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.resizeText();
        return textSticker;
    }

    /**
     * Merges the remembered background paths and the collage's real photo paths, keeping
     * first-seen order and dropping duplicates. Example: local [a, b] and collage [b, c] give [a,
     * b, c].
     */
    public ArrayList<String> getUnifyPhotoPaths() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (String str : this.localArrayList) {
            if (!arrayList.contains(str)) {
                arrayList.add(str);
            }
        }
        for (CollagePhoto collagePhoto : this.collageLayout.getImagePaths()) {
            if (!arrayList.contains(collagePhoto.getRealPath())) {
                arrayList.add(collagePhoto.getRealPath());
            }
        }
        return arrayList;
    }

    @Override
    public void onDataChanged() {
        List<CollagePhoto> imagePaths = this.collageLayout.getImagePaths();
        ArrayList<CollagePhoto> arrayList = new ArrayList<>();
        for (CollagePhoto collagePhoto : imagePaths) {
            if (!FileUtils.exists(collagePhoto.getRealPath())) {
                arrayList.add(collagePhoto);
            }
        }
        // Drop photos whose files are gone; close when none is left
        if (arrayList.size() > 0) {
            if (arrayList.size() == imagePaths.size()) {
                finish();
            } else {
                this.collageLayout.removePhotos(arrayList);
            }
        }
        if (this.photoPanel != null) {
            this.photoPanel.notifyDataChanged();
            this.photoPanel.setSelectedPhotos(getSelectedPhotos());
        }
    }

    /**
     * One Photo per collage cell in layout order; a photo used in two cells appears twice.
     */
    public ArrayList<Photo> getSelectedPhotos() {
        ArrayList<Photo> arrayList = new ArrayList<>();
        for (CollagePhoto photo : this.collageLayout.getImagePaths()) {
            arrayList.add(photo.getPhoto());
        }
        return arrayList;
    }

    /**
     * Acts only when the bar is fully shown. It hides the ad banner and slides topMargin from 0 to
     * minus the bar height, e.g. 0 to -56 for a 56 px bar.
     */
    public void hideActionBar() {
        if (this.actionBarParams != null && this.actionBarParams.topMargin == 0) {
            this.adView.setVisibility(8);
            this.hideAnimator.setIntValues(new int[]{0, -this.actionBarLayout.getHeight()});
            this.hideAnimator.start();
        }
    }

    /**
     * INVISIBLE (4), not GONE, so the bar keeps its space in the layout.
     */
    public void hideBottomBar() {
        this.bottomBarLayout.setVisibility(4);
    }

    @Override
    public void onColorPicked(int color) {
        if (color != 0 && this.backgroundPanel != null) {
            this.backgroundPanel.setColor(color);
        }
    }

    /**
     * The sticker and doodle layers are hidden while the picker shows a snapshot of the collage.
     * closeColorPicker makes them visible again.
     */
    public void showColorPicker() {
        findViewById(R.id.sticker_view).setVisibility(8);
        findViewById(R.id.draw_view).setVisibility(8);
        this.colorPickerView.setVisibility(0);
        this.colorPickerView.setCurrentBitmap(this.collageLayout.createSnapshot());
        this.colorPickerView.reset();
    }

    /**
     * Closes the photo panel, lets an active filter panel update for the newly selected cell, then
     * shows the controller for that cell.
     */
    public void onCollageViewSelected(JigsawModelView jigsawModelView) {
        if (this.photoPanel != null && this.photoPanel.isShowing()) {
            this.photoPanel.hide();
        }
        if (this.pointPanel != null && (this.pointPanel instanceof FilterPanel)) {
            ((FilterPanel) this.pointPanel).updateSelectedView();
        }
        this.collageController.show(jigsawModelView);
    }

    public void showDragSwapTips() {
        this.collageController.hide(false);
        ToastUtils.showMessage(this, getString(R.string.p_drag_swap_tips));
    }

    /**
     * saveAndShare turns this on and SaveResultTask always turns it off again, on failure as well
     * as success.
     */
    public void showProgress(boolean show) {
        // While the progress runs the window ignores touches
        if (show) {
            this.progressDrawable.start();
            getWindow().setFlags(16, 16);
            return;
        }
        this.progressDrawable.stop();
        getWindow().clearFlags(16);
    }

    /**
     * Sizes the collage parent first, then the inner layout. The first sizing uses initSize and
     * later ones use resize.
     */
    public void resizeCollage(int width, int height, boolean initial) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.collageParent.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.collageParent.setLayoutParams(layoutParams);
        if (initial) {
            this.collageLayout.initSize(width, height);
        } else {
            this.collageLayout.resize(width, height);
        }
    }

    /**
     * The template is picked by photo count with index 0. The photo list is set on the layout
     * before the template so the template has cells to fill.
     */
    public void loadPhotos(List<Photo> list) {
        int size = list.size();
        CollageTemplate template = CollageTemplates.createTemplate(this, CollageTemplates.getTemplateType(size), 0);
        ArrayList<CollagePhoto> arrayList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            arrayList.add(new CollagePhoto(this, list.get(i)));
        }
        this.collageLayout.setImagePathList(arrayList);
        this.collageLayout.setTemplateEntity(template);
    }

    /**
     * Brings the bar back only when it is fully hidden. If the controller is hidden it slides in
     * and, when the slide ends, the collage is shrunk to fit. If the controller is showing, the
     * bar slides in only when the layout panel is hidden and no tool panel is showing. In every
     * other case nothing happens.
     */
    public void toggleActionBar() {
        if (this.collageController.isHidden()) {
            if (this.actionBarParams == null || this.actionBarParams.topMargin != (-this.actionBarLayout.getHeight())) {
                return;
            }
            this.adView.setVisibility(0);
            this.showAnimator.setIntValues(new int[]{-this.actionBarLayout.getHeight(), 0});
            this.showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Shrink the collage to fit the space left once the action bar is back
                    View spaceView = GridCollageActivity.this.findViewById(R.id.collage_space);
                    // Compares width/height ratios. Example: space 1080x1200 (0.9) and collage
                    // 1080x1440 (0.75): since 0.9 > 0.75, height becomes 1200 and width round(1200
                    // × 0.75) = 900. The listener is removed only when this resize takes place.
                    float width = ((float) spaceView.getWidth()) / ((float) spaceView.getHeight());
                    float width2 = ((float) GridCollageActivity.this.collageLayout.getWidth()) / ((float) GridCollageActivity.this.collageLayout.getHeight());
                    if (width > width2) {
                        int height = spaceView.getHeight();
                        int height2 = (int) ((((float) spaceView.getHeight()) * width2) + 0.5f);
                        GridCollageActivity.this.resizeCollage(height2, height, false);
                        GridCollageActivity.this.showAnimator.removeAllListeners();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }
            });
        } else if (!this.layoutPanel.isHidden()) {
            return;
        } else {
            if (this.pointPanel == null || this.pointPanel.isHidden()) {
                if (this.actionBarParams == null || this.actionBarParams.topMargin != (-this.actionBarLayout.getHeight())) {
                    return;
                }
                this.adView.setVisibility(0);
                this.showAnimator.setIntValues(new int[]{-this.actionBarLayout.getHeight(), 0});
            } else {
                return;
            }
        }
        this.showAnimator.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        String str;
        super.onActivityResult(requestCode, resultCode, intent);
        // Only 35 and 36 assign str; every other branch returns early, so only those two reach the
        // replaceCurrentPhoto call at the end.
        if (requestCode == 35 && -1 == resultCode) {
            str = "CROP_PATH";
        } else if (requestCode != 36 || -1 != resultCode) {
            String stringExtra;
            if (requestCode == 23 && -1 == resultCode) {
                if (this.backgroundPanel != null) {
                    this.backgroundPanel.refreshGroups();
                    stringExtra = intent.getStringExtra("key_use_group");
                    if (stringExtra != null) {
                        this.backgroundPanel.selectGroup(stringExtra);
                        return;
                    }
                    return;
                }
                return;
            } else if (requestCode == 22 && -1 == resultCode) {
                if (this.textStickerEditor != null) {
                    this.textStickerEditor.refreshGroups();
                    stringExtra = intent.getStringExtra("key_use_group");
                    if (stringExtra != null) {
                        this.textStickerEditor.selectGroup(stringExtra);
                        return;
                    }
                    return;
                }
                return;
            } else if (requestCode == 37 && -1 == resultCode) {
                if (intent != null) {
                    Uri data = intent.getData();
                    if (data != null) {
                        String path = EditPaths.getPath(this, data);
                        if (FileChecker.isValidImage(this, path)) {
                            // The cutout screen is started with request code 38, so its result
                            // comes back through the 38 branch below.
                            ActivityLauncher.startCutout(this, path, 1, 38);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            } else if (requestCode == 38 && -1 == resultCode) {
                // The ActionEvent is posted for every successful cutout result, even when the
                // sticker limit blocks adding it.
                EventCenter.getInstance().post(ActionEvent.create());
                // At most 7 stickers fit on the collage
                if (this.stickerView.getStickerCount() < 7) {
                    ImageLoader.loadSticker(this, intent.getStringExtra("CUTOUT_PATH"), this.stickerView);
                    return;
                } else {
                    return;
                }
            } else if (requestCode != 33 || -1 != resultCode || intent == null) {
                return;
            } else {
                Uri data = intent.getData();
                if (data != null) {
                    String path = EditPaths.getPath(this, data);
                    if (FileChecker.isValidImage(this, path)) {
                        // New paths go to the front so the most recent appears first; a path
                        // already in the list is not added again.
                        if (!this.localArrayList.contains(path)) {
                            this.localArrayList.add(0, path);
                        }
                        this.backgroundPanel.setBackgroundImage(path);
                        return;
                    }
                    return;
                }
                return;
            }
        } else {
            str = "MOSAIC_PATH";
        }
        this.collageLayout.replaceCurrentPhoto(intent.getStringExtra(str));
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.actionBarParams.topMargin = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.actionBarLayout.setLayoutParams(this.actionBarParams);
    }

    @Override
    public void onBackPressed() {
        if (this.colorPickerView.isShown()) {
            closeColorPicker();
        }
        if (this.photoPanel == null || !this.photoPanel.onBackPressed()) {
            if (!this.collageController.hide(true)) {
                if (this.bottomPanel == null || !this.bottomPanel.onBackPressed()) {
                    if (!this.layoutPanel.onBackPressed()) {
                        if (this.pointPanel == null || !this.pointPanel.onBackPressed()) {
                            if (this.stickerEditor == null || !this.stickerEditor.onBackPressed()) {
                                if (this.isSave) {
                                    AppUtils.showExitDialog(this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            GridCollageActivity.this.returnSelectedPhotos();
                                            // The outer class's super call skips this override, so
                                            // the close chain is not run again and the activity
                                            // goes back normally.
                                            GridCollageActivity.super.onBackPressed();
                                        }
                                    });
                                } else {
                                    returnSelectedPhotos();
                                    super.onBackPressed();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.save_btn) {
            // The sticker editor is hidden before saving. isSave is set true at once, but the save
            // finishes later and a success sets it to false.
            if (this.stickerEditor != null && this.stickerEditor.isShowing()) {
                this.stickerEditor.hide(false);
            }
            saveAndShare();
            this.isSave = true;
        } else if (id == R.id.edit_cancel_btn) {
            // Cancel puts the editor back to the sticker's own text, or empties it when no text
            // sticker is selected. The commit in onKeyboardHidden then finds either unchanged
            // text, which it skips, or empty text, which adds nothing.
            Sticker curSticker = this.stickerView.getCurrentSticker();
            if (curSticker instanceof TextSticker) {
                String text = ((TextSticker) curSticker).getText();
                if (!TextUtils.isEmpty(text)) {
                    this.editText.setText(text);
                    this.editText.setSelection(text.length());
                }
            } else {
                this.editText.setText("");
            }
            KeyboardUtils.hideKeyboard(this.editText, this);
        } else if (id == R.id.edit_ok_btn) {
            // Hiding the keyboard is what commits: onKeyboardHidden applies the text.
            KeyboardUtils.hideKeyboard(this.editText, this);
        } else if (id == R.id.ratio) {
            // Ratio, layout and border open the same layout panel on page 0, 1 and 2 respectively.
            this.layoutPanel.show(0);
            this.isSave = true;
        } else if (id == R.id.layout) {
            this.layoutPanel.show(1);
            this.isSave = true;
        } else if (id == R.id.border) {
            this.layoutPanel.show(2);
            this.isSave = true;
        } else {
            if (id == R.id.background) {
                // Tool panels are built on first use with show(true) and reused later with
                // show(false); whichever was opened becomes pointPanel.
                if (this.backgroundPanel == null) {
                    this.backgroundPanel = new BackgroundPanel(this, this.collageLayout, this.bottomPanel);
                    this.backgroundPanel.show(true);
                } else {
                    this.backgroundPanel.show(false);
                }
                this.pointPanel = this.backgroundPanel;
            } else if (id == R.id.filter) {
                if (this.filterPanel == null) {
                    this.filterPanel = new FilterPanel(this, this.collageLayout);
                    this.filterPanel.show(true);
                } else {
                    this.filterPanel.show(false);
                }
                this.pointPanel = this.filterPanel;
            } else if (id == R.id.sticker) {
                toggleStickerEditor(true);
            } else if (id == R.id.doodle) {
                if (this.doodlePanel == null) {
                    this.doodlePanel = new DoodlePanel(this);
                    this.doodlePanel.show(true);
                } else {
                    this.doodlePanel.show(false);
                }
                this.pointPanel = this.doodlePanel;
            } else if (id == R.id.text_sticker) {
                // Text is refused once 7 stickers exist, the same limit used for cutout stickers.
                if (this.stickerView.getStickerCount() >= 7) {
                    AppUtils.showStickerLimitTip(this);
                } else {
                    showTextInput();
                }
            } else if (id == R.id.adjust) {
                if (this.collageAdjustPanel == null) {
                    this.collageAdjustPanel = new CollageAdjustPanel(this, this.collageLayout);
                    this.collageAdjustPanel.show(true);
                } else {
                    this.collageAdjustPanel.show(false);
                }
                this.pointPanel = this.collageAdjustPanel;
            } else if (id == R.id.frame) {
                if (this.framePanel == null) {
                    this.framePanel = new FramePanel(this, this.collageLayout);
                    this.framePanel.show(true);
                } else {
                    this.framePanel.show(false);
                }
                this.pointPanel = this.framePanel;
            } else if (id == R.id.add) {
                showPhotoPanel(0);
            } else if (id == R.id.shuffle_btn) {
                if (this.colorPickerView.isShown()) {
                    closeColorPicker();
                }
                // Builds a new template for the same cell count with index -1 and applies it.
                // Resizing to the current size lays the cells out again, and layoutPanel refresh
                // updates its display.
                CollageTemplate template = CollageTemplates.createTemplate(this, CollageTemplates.getTemplateType(this.collageLayout.getItemCount()), -1);
                this.collageLayout.setTemplateEntity(template);
                this.collageLayout.resize(this.collageLayout.getWidth(), this.collageLayout.getHeight());
                this.isSave = true;
                this.layoutPanel.refresh();
                return;
            } else {
                return;
            }
            this.isSave = true;
        }
    }

    @Override
    protected void onDestroy() {
        EditManager.getInstance().unregister(this);
        ResourceManager.release();
        AppUtils.release();
        super.onDestroy();
        if (this.layoutPanel != null) {
            this.layoutPanel.release();
        }
        KeyboardListener.unregister(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            if (this.colorPickerView.isShown()) {
                closeColorPicker();
            }
            if (this.photoPanel == null || !this.photoPanel.onBackPressed()) {
                if (!this.collageController.hide(true)) {
                    if (this.bottomPanel == null || !this.bottomPanel.onTouchOutside()) {
                        if (this.layoutPanel.onBackPressed()) {
                            return true;
                        }
                        if (this.pointPanel == null || !this.pointPanel.onBackPressed()) {
                            if (this.stickerEditor == null || !this.stickerEditor.onBackPressed()) {
                                return false;
                            }
                            return true;
                        }
                        return true;
                    }
                    return true;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public void closeColorPicker() {
        findViewById(R.id.sticker_view).setVisibility(0);
        findViewById(R.id.draw_view).setVisibility(0);
        this.colorPickerView.setVisibility(8);
    }

    /**
     * The photo panel is created once and reused; each call passes the collage's current photos
     * and the given index.
     */
    public void showPhotoPanel(int index) {
        if (this.photoPanel == null) {
            this.photoPanel = new CollagePhotoPanel(this, this.collageLayout);
        }
        this.photoPanel.show(index, getSelectedPhotos());
    }

    /**
     * Fills the editor with the selected text sticker's text and puts the cursor at the end, or
     * clears it when no text sticker is selected. A text sticker with empty text leaves the editor
     * as it was. Focus comes before showing the keyboard, and the keyboard listener then shows the
     * overlay.
     */
    public void showTextInput() {
        Sticker curSticker = this.stickerView.getCurrentSticker();
        if (curSticker instanceof TextSticker) {
            String text = ((TextSticker) curSticker).getText();
            if (!TextUtils.isEmpty(text)) {
                this.editText.setText(text);
                this.editText.setSelection(text.length());
            }
        } else {
            this.editText.setText("");
        }
        this.editText.requestFocus();
        KeyboardUtils.showKeyboard(this.editText, this);
    }

    /**
     * Clearing the handling sticker and redrawing removes any selection handles while the bar
     * comes back.
     */
    public void showBottomBar() {
        this.bottomBarLayout.setVisibility(0);
        this.stickerView.setHandlingSticker(null);
        this.stickerView.invalidate();
    }

    /**
     * Showing makes textStickerEditor the active stickerEditor. Hiding acts only when it is the
     * active one, so a call to close it leaves an open imageStickerEditor alone.
     */
    public void toggleStickerEditor(boolean show) {
        if (show) {
            if (this.textStickerEditor == null) {
                this.textStickerEditor = new TextStickerEditor(this, this.stickerView);
                this.textStickerEditor.show(false, true);
            } else {
                this.textStickerEditor.show(false, false);
            }
            this.stickerEditor = this.textStickerEditor;
        } else if (this.textStickerEditor != null && (this.stickerEditor instanceof TextStickerEditor)) {
            this.textStickerEditor.hide(true);
        }
    }

    /**
     * Before showing, it closes the controller, bottom panel, layout panel and any tool panel so
     * only the editor stays open. A reused editor is refreshed. Hiding acts only when
     * imageStickerEditor is the active one.
     */
    public void toggleImageStickerEditor(boolean show) {
        if (show) {
            if (this.collageController.isShowing()) {
                this.collageController.hide(false);
            }
            if (this.bottomPanel != null) {
                this.bottomPanel.onBackPressed();
            }
            this.layoutPanel.onBackPressed();
            if (this.pointPanel != null && this.pointPanel.isShowing()) {
                this.pointPanel.hide();
            }
            if (this.imageStickerEditor == null) {
                this.imageStickerEditor = new ImageStickerEditor(this, this.stickerView);
                this.imageStickerEditor.show(true, true);
            } else {
                this.imageStickerEditor.show(true, false);
                this.imageStickerEditor.refresh();
            }
            this.stickerEditor = this.imageStickerEditor;
        } else if (this.imageStickerEditor != null && (this.stickerEditor instanceof ImageStickerEditor)) {
            this.imageStickerEditor.hide(true);
        }
    }
}
