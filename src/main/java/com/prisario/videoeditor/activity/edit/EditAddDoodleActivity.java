/*
 * Lets the user draw over a screenshot taken from MediaDataRepository and returns the result as a
 * saved image path. Four tabs (pen, eraser, mosaic, material) each switch the DoodleCanvasView's
 * pen, color and size. Their fragments report choices through listeners, and pen color and size
 * also arrive as AppBus events. Mosaic choices 0 and 1 use textures built from the canvas bitmap
 * itself (pixelated and blurred), which are cached in fields and recycled in onDestroy. The last
 * choice in each tab is kept in SharedPreferences under doodle_color, doodle_mosaic and
 * doodle_materials, and the undo and redo buttons follow the canvas's item and resume counts.
 */
package com.prisario.videoeditor.activity.edit;

import config.BitmapConfigHolder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import app.util2.ScreenUtils;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleShape;

import com.google.android.material.tabs.TabLayout;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.DoodlePenEvent;
import com.prisario.videoeditor.Event.PageEvent;
import com.prisario.videoeditor.adapter.TitlePagerViewAdapter;
import com.prisario.videoeditor.base.ViewBindingActivity;
import com.prisario.videoeditor.databinding.ActivityAddDoodleLayoutBinding;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.fragment.DoodleEraserFragment;
import com.prisario.videoeditor.fragment.DoodlePenSizeFragment;
import com.prisario.videoeditor.fragment.MaterialFragment;
import com.prisario.videoeditor.fragment.MosaicFragment;
import com.prisario.videoeditor.utils.BlurHelper;
import app.util2.DensityUtil;
import com.prisario.videoeditor.utils.FileUtils;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.utils.LogUtils;
import com.prisario.videoeditor.utils.MaterialResources;
import com.prisario.videoeditor.utils.DisplayUtils;
import com.prisario.videoeditor.utils.PathUtils;
import com.prisario.videoeditor.utils.SharedPreferencesUtil;
import com.prisario.videoeditor.view.doodle.DoodlePen;

import photo.to.video.music.slideshow.R;

import java.util.ArrayList;

import doodlecore.DoodleBoard;
import doodlecore.DoodleSelectableItem;

import doodletouch.GestureTouchDetector;

import doodleview.DoodleCanvasView;
import doodleview.DoodleListener;
import doodleview.DoodleTouchGestureListener;

import org.greenrobot.eventbus.Subscribe;

public class EditAddDoodleActivity extends ViewBindingActivity<ActivityAddDoodleLayoutBinding> implements View.OnClickListener {
    /**
     * Background image for the canvas; it is read from MediaDataRepository in parseIntent and must
     * be set before setupDoodleView builds the canvas.
     */
    private Bitmap screenshot;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TitlePagerViewAdapter pagerAdapter;

    private DoodleTouchGestureListener doodleTouchHelper;
    //全局变量 记录画笔大小
    private float brushSize;

    private DoodleCanvasView doodleView;

    /**
     * Pixel sizes are remembered per tool so that switching tabs restores them; all start at 15dp
     * converted to pixels in initView and are rescaled by selectSize or the mosaic fragment.
     */
    private float mosaicSize;
    private float eraserSize;

    /**
     * These two fragments are kept in fields because their listeners are attached in setupTabs and
     * selectPen updates the mosaic list's highlight.
     */
    private MosaicFragment mosaicFragment;
    private MaterialFragment materialFragment;
    /**
     * Indexed by tab position, which matches the order in which setupTabs adds the fragments;
     * tabIconsNormal and tabIconsSelected must stay the same length as tabTitles.
     */
    int[] tabTitles = {R.string.pen, R.string.eraser, R.string.mosaic, R.string.material};
    int[] tabIconsNormal = {R.drawable.vector_pen, R.drawable.vector_eraser, R.drawable.vector_doodle_mosaic, R.drawable.vector_doodle_material};
    int[] tabIconsSelected = {R.drawable.vector_pen_press, R.drawable.vector_eraser_press,
            R.drawable.vector_doodle_mosaic_press, R.drawable.vector_doodle_material_press};
    /**
     * Created on the first blur and released in onDestroy.
     */
    private BlurHelper blurHelper;
    // Shrinks the canvas bitmap and scales it back up, giving a pixelated pattern color
    private DoodleColor createScaledColor(int throughWidth) {
        Bitmap bitmap = doodleView.getBitmap();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // The shrink factor scales throughWidth by the ratio of bitmap width to screen width; a
        // 1080-px bitmap on a 1080-px screen with throughWidth 30 gives 30, so 1080x1920 shrinks
        // to 36x64 and each pixel later covers a 30x30 block.
        int scaledWidth = (int) ((float) width / ScreenUtils.getScreenWidth(this) * throughWidth);
        Matrix matrix = new Matrix();
        matrix.setScale(1f / scaledWidth, 1f / scaledWidth);
        Bitmap scaled = Bitmap.createBitmap(doodleView.getBitmap(), 0, 0, width, height, matrix, false);
        // The same matrix is reset and reused as the shader matrix that stretches the small bitmap
        // back up by that factor; the shrink is unfiltered, so pixels are sampled rather than
        // averaged.
        matrix.reset();
        matrix.setScale(scaledWidth, scaledWidth);
        DoodleColor res = new DoodleColor(scaled, matrix);
        res.setLevel(scaledWidth);
        return res;
    }

    /**
     * Cached pixelated texture for mosaic choice 0, built once on first use of that choice and
     * recycled in onDestroy.
     */
    private DoodleColor brushColor;

    /**
     * Cached blurred texture for mosaic choice 1; it is assigned on a background thread by
     * loadEraserColor and recycled in onDestroy.
     */
    private DoodleColor eraserColor;

    private DoodleColor createBlurredColor(int radius) {
        if (blurHelper == null) {
            blurHelper = new BlurHelper(this);
        }
        return new DoodleColor(blurHelper.blurDownscaled(doodleView.getBitmap(), radius, 6));
    }

    private DoodleColor createMosaicColor(@DrawableRes int resId) {
        Bitmap bitmap = doodleView.getBitmap();
        // Tile scale comes from canvas width versus screen width, capped at 1. A 540-px bitmap on
        // a 1080-px screen gives 0.5, so the pattern is drawn at 2x, while canvases as wide as the
        // screen or wider leave it unscaled.
        float ratio = (1f * bitmap.getWidth()) / DisplayUtils.getScreenWidth(this);
        ratio = ratio > 1f ? 1f : ratio;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = BitmapConfigHolder.INSTANCE.getConfig();
        // The canvas bitmap was needed only for its width; the variable now holds the decoded
        // pattern, decoded with the app-wide bitmap config.
        bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
        Matrix matrix = new Matrix();
        matrix.setScale(1 / ratio, 1 / ratio);
        // REPEAT in both directions tiles the pattern under the stroke.
        return new DoodleColor(bitmap, matrix, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    private void setupTabs() {
        // The indicator is hidden; selection is shown instead by swapping each tab's icon and text
        // color.
        binding.tabLayout.setSelectedTabIndicatorHeight(0);
        // Fragment order fixes the tab positions (0 pen, 1 eraser, 2 mosaic, 3 material) that the
        // selection listener below switches on.
        fragments.add(new DoodlePenSizeFragment());
        fragments.add(new DoodleEraserFragment());
         mosaicFragment = new MosaicFragment();
        materialFragment = new MaterialFragment();
        fragments.add(mosaicFragment);
        fragments.add(materialFragment);
        pagerAdapter = new TitlePagerViewAdapter(getSupportFragmentManager(), fragments, null);
        binding.viewPager.setAdapter(pagerAdapter);
        // Swiping is disabled, so pages change only through the tabs.
        binding.viewPager.setEnableScroll(false);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // The adapter must yield as many tabs as tabTitles has entries, since each getTabAt result
        // is used without a check.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i)
                    .setCustomView(R.layout.tab_item_layout);

            TextView tv = tab.getCustomView().findViewById(R.id.tab_text);
            AppCompatImageView img = tab.getCustomView().findViewById(androidx.media.R.id.icon);
            // Tab 0 gets its selected look here by hand because the selection listener is added
            // only after setupWithViewPager.
            if (i == 0) {
                tv.setText(tabTitles[i]);
                tv.setTextColor(getResources().getColor(R.color.tabIndicate_color));
                img.setImageResource(tabIconsSelected[i]);
                tab.getCustomView().setSelected(true);

            } else {
                tv.setText(tabTitles[i]);
                tv.setTextColor(getResources().getColor(R.color.white));
                img.setImageResource(tabIconsNormal[i]);
            }
        }
        // Each selection reconfigures the canvas from stored preferences and per-tool sizes, so
        // the last choice in a tab is restored when the user returns to it.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppCompatImageView img = tab.getCustomView().findViewById(androidx.media.R.id.icon);
                TextView tv = tab.getCustomView().findViewById(R.id.tab_text);
                int position = tab.getPosition();
                //滚动时改变Tab选中状态
                img.setImageResource(tabIconsSelected[position]);
                tv.setTextColor(getResources().getColor(R.color.tabIndicate_color));


                //滚动时改变 涂鸦画笔状态
                if (position==0) {
                    doodleView.setPen(DoodlePen.BRUSH);
                    // Brush color comes from the saved doodle_color, or white when none was
                    // stored.
                    doodleView.setColor(new DoodleColor(SharedPreferencesUtil.getInt("doodle_color", Color.WHITE)));
                    doodleView.setSize(brushSize);

                }else if (position==1) {
                    doodleView.setPen(DoodlePen.ERASER);
                    doodleView.setSize(eraserSize);
                }else  if (position==2) {
                    // The MOSAIC pen set here can be replaced by selectPen, which uses BRUSH with
                    // a texture for saved choices 0 and 1.
                    doodleView.setPen(DoodlePen.MOSAIC);
                    int mosaicIndex = SharedPreferencesUtil.getInt("doodle_mosaic", 0);

                    // Size is set before selectPen, which changes only the pen and color.
                    doodleView.setSize(mosaicSize);
                    selectPen(mosaicIndex);
                }else if (position==3){
                    doodleView.setPen(DoodlePen.MATERIAL);
                     // applyMaterial sets the pen again and loads the saved material group,
                     // defaulting to group 0.
                     applyMaterial(SharedPreferencesUtil.getInt("doodle_materials", 0));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the normal icon and white text for the tab that loses selection.
                AppCompatImageView img = tab.getCustomView().findViewById(androidx.media.R.id.icon);
                TextView tv = tab.getCustomView().findViewById(R.id.tab_text);
                int position =tab.getPosition();
                img.setImageResource(tabIconsNormal[position]);
                tv.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Mosaic choices are saved under doodle_mosaic so onTabSelected can reapply them later.
        mosaicFragment.setListener(new MosaicFragment.OnMosaicChangeListener() {
            @Override
            public void onItemSelected(int position) {
                SharedPreferencesUtil.putInt("doodle_mosaic", position);
                selectPen(position);
            }

            @Override
            public void onSizeChanged(float scale) {
                // Size is 15dp in pixels times the slider scale; a scale of 2 on a density-3
                // screen gives 45 * 2 = 90 px, which is also kept in mosaicSize for tab switches.
                mosaicSize=DensityUtil.dp2px(EditAddDoodleActivity.this,15f)*scale;
                doodleView.setSize(mosaicSize);

            }
        });
        materialFragment.setListener(new MaterialFragment.OnMaterialChangeListener() {
            @Override
            public void onItemSelected(int position) {
                SharedPreferencesUtil.putInt("doodle_materials", position);
                applyMaterial(position);
            }

            @Override
            public void onSizeChanged(float scale) {
                LogUtil.i("EditAddDoodleActivity","scale:"+scale);
                // Material size is half the reported scale, so 1.0 becomes 0.5; unlike the mosaic
                // size, it is not stored in a field.
                doodleView.setMaterialSize(scale*0.5f);
            }
        });

    }

    private void setupDoodleView() {
        // The canvas is built from the screenshot; its listener writes out the saved image and
        // keeps the undo and redo buttons in step with the canvas.
        doodleView = new DoodleCanvasView(this, screenshot, false, new DoodleListener() {
            @Override
            public void onReady(DoodleBoard doodle) {
                // Applies the initial brush size once the board is ready.
                doodle.setSize(brushSize);
            }

            @Override
            public void onSaved(DoodleBoard doodle, Bitmap bitmap, Runnable runnable) {
                LogUtils.log("initDoodleView", "initDoodleView====" + bitmap.getWidth() + ",  height===" + bitmap.getHeight());
                // Writes to a fresh image path and returns that path as doodle_bitmap_path with
                // RESULT_OK, then closes the screen.
                String path = PathUtils.newImagePath();
                FileUtils.createFile(path, true);
                FileUtils.saveBitmap(bitmap, path);
                Intent intent = new Intent();
                intent.putExtra("doodle_bitmap_path", path);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onUndoStateChanged() {
                // No drawn items means there is nothing to undo, so the icon is disabled and the
                // label dimmed to half-white.
                if (doodleView.getItemCount() == 0) {
                    binding.undoIcon.setEnabled(false);
                    binding.undoButton.setTextColor(getResources().getColor(R.color.white_alpha_50));
                } else {
                    binding.undoIcon.setEnabled(true);
                    binding.undoButton.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onResumeStateChanged() {
                // Redo availability follows the resume count by the same rule.
                if (doodleView.getResumeCount() == 0) {

                    binding.resumeIcon.setEnabled(false);
                    binding.resumeButton.setTextColor(getResources().getColor(R.color.white_alpha_50));
                } else {
                    binding.resumeIcon.setEnabled(true);
                    binding.resumeButton.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // Selection and scale callbacks are left empty; the helper serves only as the handler for
        // the gesture detector that drives canvas touch.
        doodleTouchHelper = new DoodleTouchGestureListener(doodleView, new DoodleTouchGestureListener.SelectionListener() {
            @Override
            public void onScaleChanged(DoodleBoard doodle, float scaleX, float scaleY) {

            }

            @Override
            public void onSelectionChanged(DoodleBoard currentItem, DoodleSelectableItem selectableItem, boolean doubleTap) {
            }

        });
        GestureTouchDetector touchDetector = new GestureTouchDetector(getApplicationContext(), doodleTouchHelper);
        doodleView.setDefaultTouchDetector(touchDetector);
        // Starts with a hand-written brush in the saved color, matching tab 0.
        applyDefaultPen();
        binding.doodleLayout.addView(doodleView);
    }

    /**
     * Applies mosaic choice index: 0 is a pixelated copy of the canvas, 1 a blurred copy, and 2
     * upward a tiled pattern from getMosaicFlowers at index - 2, so choice 3 uses entry 1.
     */
    private void selectPen(int index) {
        // Keeps the mosaic list's highlight in step when the choice comes from preferences rather
        // than from a tap.
        if (mosaicFragment != null) {
            mosaicFragment.setSelectedIndex(index);
            mosaicFragment.refreshAdapter();
        }

        if (index == 0) {
            if (brushColor == null) {
                // 30 is the block width at screen scale; see createScaledColor.
                brushColor = createScaledColor(30);
            }
            doodleView.setPen(DoodlePen.BRUSH);
            doodleView.setColor(brushColor);
        } else if (index == 1) {
            doodleView.setPen(DoodlePen.BRUSH);
            // Until the blurred texture arrives, the brush keeps whatever color it already had.
            if (eraserColor == null) {
                // the blurred color is built in the background, then applied on the UI thread
                VideoEditorUtils.TaskHelper.launch(this, VideoEditorUtils.DispatcherProvider.instance.getIoDispatcher(),
                        () -> loadEraserColor());
            } else {
                doodleView.setColor(eraserColor);
            }
        } else {
            // index - 2 must fall within getMosaicFlowers().
            doodleView.setPen(DoodlePen.MOSAIC);
            doodleView.setColor(createMosaicColor(MaterialResources.getMosaicFlowers()[index - 2]));
        }

    }

    /**
     * Runs on the IO dispatcher; the canvas color is set only after switching back to the UI
     * thread.
     */
    private void loadEraserColor() {
        eraserColor = createBlurredColor(5);
        runOnUiThread(() -> applyEraserColor());
    }

    private void applyEraserColor() {
        doodleView.setColor(eraserColor);
    }

    private void applyDefaultPen() {
        doodleView.setPen(DoodlePen.BRUSH);
        doodleView.setShape(DoodleShape.HAND_WRITE);
        doodleView.setColor(new DoodleColor(SharedPreferencesUtil.getInt("doodle_color", Color.WHITE)));
    }

    private void applyMaterial(int index) {
        // index picks a group of drawable ids; each id is resolved to a Drawable and the whole
        // group is handed to the material pen.
        int[] materials = MaterialResources.getDoodleMaterials()[index];
        Drawable[] drawables = new Drawable[materials.length];
        for (int i = 0; i < materials.length; i++) {
            drawables[i] = getDrawable(materials[i]);
        }
        doodleView.setPen(DoodlePen.MATERIAL);
        doodleView.setMaterialDrawables(drawables);
    }

    @Override
    protected void parseIntent(Intent intent) {
        // The intent itself is not read; the screenshot comes from the shared repository.
        screenshot = MediaDataRepository.getInstance().getmScreenShotBitmap();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding.undoLayout.setOnClickListener(this);
        binding.resumeLayout.setOnClickListener(this);
        binding.toolbarLayout.setup(this, getResources().getString(R.string.add_doodle),
                R.drawable.vector_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing returns RESULT_OK with no doodle_bitmap_path extra, so a caller
                        // has to check whether the path is present.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
        // A failed bus registration only prints the stack trace, after which selectColor and
        // selectSize receive no events.
        try {
            AppBus.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All tools start at 15dp in pixels, set before setupTabs and setupDoodleView read these
        // values.
        brushSize = eraserSize = mosaicSize = DensityUtil.dp2px(this, 15f);
        // setupTabs runs first; its listeners read doodleView only when they fire, after
        // setupDoodleView has assigned it.
        setupTabs();
        setupDoodleView();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Undo disables its icon as soon as the canvas empties; only the icon is updated here, not
        // the label color.
        if (id == R.id.ll_undo) {
            doodleView.undo();
            if (doodleView.getItemCount() == 0) {
                binding.undoIcon.setEnabled(false);

            }

        } else if (id == R.id.ll_resume) {

            doodleView.redo();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates subtitle_menu, whose agree_save item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.subtitle_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from AppBus, clears the canvas and frees the blur helper.
        AppBus.getInstance().unregister(this);
        doodleView.clear();
        if (blurHelper != null) {
            blurHelper.release();
        }
        // Cached texture bitmaps are recycled only if they are not already recycled, and the
        // fields are then cleared.
        if (brushColor != null && !brushColor.getBitmap().isRecycled()) {
            brushColor.getBitmap().recycle();
            brushColor = null;
        }
        if (eraserColor != null && !eraserColor.getBitmap().isRecycled()) {
            eraserColor.getBitmap().recycle();
            eraserColor = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.agree_save) {
            // An empty canvas leaves through onBackPressed instead of saving; otherwise save() is
            // called, and the listener's onSaved writes the file and finishes the screen.
            if (doodleView.getItemCount() == 0) {
                onBackPressed();
                return super.onOptionsItemSelected(item);
            }
            doodleView.save();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the undo and redo buttons with the canvas whenever the screen comes back, using
        // the same rules as the canvas callbacks.
        if (doodleView.getItemCount() == 0) {
            binding.undoIcon.setEnabled(false);
            binding.undoButton.setTextColor(getResources().getColor(R.color.white_alpha_50));
        } else {
            binding.undoIcon.setEnabled(true);
            binding.undoButton.setTextColor(getResources().getColor(R.color.white));
        }
        if (doodleView.getResumeCount() == 0) {
            binding.resumeIcon.setEnabled(false);
            binding.resumeButton.setTextColor(getResources().getColor(R.color.white_alpha_50));
        } else {
            binding.resumeIcon.setEnabled(true);
            binding.resumeButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Subscribe
    public void selectColor(PageEvent event) {
        // The event's page value is used directly as the color int for the current pen.
        int color = event.getPage();
        doodleView.setColor(new DoodleColor(color));

    }

    @Subscribe
    public void selectSize(DoodlePenEvent event) {
        // Width is a scale on 15dp in pixels; a scale of 1.5 at density 3 gives 45 * 1.5 = 67.5
        // px. Only BRUSH and ERASER keep the result in brushSize or eraserSize for tab switches.
        float scale = event.getWidth();
        float size = 0;
        DoodlePen pen = event.getPen();
        if (pen==DoodlePen.BRUSH){
             brushSize=size = DensityUtil.dp2px(this, 15f) * scale;
        }else if (pen == DoodlePen.ERASER){
             eraserSize=size = DensityUtil.dp2px(this, 15f) * scale;
        }
        LogUtils.log("scale", "scale==" + scale + ", size===" + size + ", pensize==" + brushSize);
        doodleView.setSize(size);
    }


    @Override
    @NonNull
    public ActivityAddDoodleLayoutBinding createViewBinding() {
        return ActivityAddDoodleLayoutBinding.inflate(getLayoutInflater());
    }


}
