/*
 * Drives the app from the splash screen through most home-screen entries in one long Robolectric
 * test, with native graphics at 360x640 dp xhdpi, and writes a PNG of each screen under
 * target/screens. Robolectric doesn't start activities by itself, so each step clicks a view,
 * takes the intent the click queued, builds the activity that intent names and checks its class.
 * The helpers share one static home activity: tap idles the looper and drains every queued intent
 * through it before clicking, so screen and controller then read only what that click started.
 * Media is faked throughout: an ffmpeg-generated clip, registered decoder frames and disk space,
 * and DevicePhotos answering media store queries, with the material server started once before the
 * test.
 */
package com.prisario.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.prisario.photoeditor.activity.TemplateActivity;
import com.prisario.photoeditor.activity.TemplateListActivity;
import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.activity.StitchActivity;
import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.videoeditor.databinding.MainFunction1Binding;
import org.robolectric.shadows.ShadowDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.MediaRangeEvent;
import com.prisario.videoeditor.Event.MediaSelectionEvent;
import com.prisario.videoeditor.activity.edit.EditClipTrimActivity;
import com.prisario.videoeditor.activity.videotrim.VideoTrimDetailsActivity;
import com.prisario.videoeditor.databinding.ActivityMainBinding;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.fragment.TypeThemeFragment;
import com.prisario.videoeditor.model.MediaScanTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import materialserver.MaterialServer;
import photo.to.video.music.slideshow.R;

/**
 * Starts the program the way Android does (the launcher activity), follows it to the home screen
 * and saves a screenshot of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        // Starts MaterialServer once for the whole class with the stub files directory, before any
        // activity is built.
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void launcherOpensHomeWithBannerTilesAndTabs() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shot(welcome, "01_welcome");

        Intent next = null;
        // Polls up to 100 times, each round sleeping 50 ms of real time and advancing the looper
        // 100 ms, so the splash gets about five real seconds and ten looper seconds to start its
        // next screen.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertNotNull("the splash opens the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Stored for tap and drain, which clear the shared list of started screens through it, so
        // no tap call may come before this assignment.
        home = main;
        shadowOf(Looper.getMainLooper()).idle();
        ActivityMainBinding binding = main.getBinding();
        // The banner must have at least one page, the first function tile must read Slideshow
        // literally, and the tab row must hold exactly two tabs.
        assertTrue(binding.vpBanner.getAdapter().getItemCount() > 0);
        assertEquals("Slideshow", binding.functions1.tv1.getText().toString());
        assertEquals(2, binding.draftAndWorkTab.getTabCount());
        assertEquals(main.getString(photo.to.video.music.slideshow.R.string.my_drafts),
                binding.draftAndWorkTab.getTabAt(0).getText().toString());
        shot(main, "02_main");

        // Each function tile opens its picker: slideshow, photo editor, collage, video tools.
        View[] tiles = {binding.functions1.click1, binding.functions1.click2, binding.functions1.click3, binding.functions1.click4};
        String[] names = {"03_clip_picker", "04_photo_picker", "05_collage_picker", "06_video_tools"};
        for (int i = 0; i < tiles.length; i++) {
            // Each tile is clicked after two looper seconds, and the opened screen's class is
            // taken from the intent by reflection, so the loop needs no table of which picker each
            // tile opens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            tiles[i].performClick();
            Intent screen = shadowOf(main).getNextStartedActivity();
            assertNotNull(names[i], screen);
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                    Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup();
            shadowOf(Looper.getMainLooper()).idle();
            shot(opened.get(), names[i]);
            opened.pause().stop().destroy(); // back to the home screen
        }

        // Slideshow (before a catalogue theme is picked: a theme's timing hides the clip edit button): the clip
        // picker takes two photos and a video; a long press previews the video, whose edit button opens the
        // clip-trim screen; Next opens the editor.
        File video = new File(main.getCacheDir(), "start.mp4");
        // Generates a six-second 320x240 test pattern at 25 fps with a sine tone, as MPEG-4 video
        // with a keyframe every five frames plus AAC audio; ffmpeg must be on the path, and run
        // fails the test on a nonzero exit.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=6:size=320x240:rate=25", "-f", "lavfi",
                "-i", "sine=duration=6", "-c:v", "mpeg4", "-g", "5", "-c:a", "aac", "-shortest", video.getPath());
        for (int s = 0; s < 6; s++) {
            // Registers one 32x24 frame per second, at times 0 to 5 seconds given in microseconds,
            // so frame requests for the clip return bitmaps.
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), s * 1000000L, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        }
        // Gives the data and external storage directories registered block counts, so free-space
        // queries on them report space.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Three solid red, blue and green 320x240 JPEGs in the cache directory; the same files
        // later serve as the device's photos.
        File[] photos = {photo(main, "start0.jpg", Color.RED), photo(main, "start1.jpg", Color.BLUE), photo(main, "start2.jpg", Color.GREEN)};
        tap(binding.functions1.click1);
        // The controller is kept so the clip picker can be destroyed once the slideshow part ends.
        ActivityController<? extends Activity> clipPicker = controller(shadowOf(main).getNextStartedActivity());
        SelectClipActivity clips = (SelectClipActivity) clipPicker.get();
        AppBus.getInstance().post(new MediaRangeEvent(entity(photos[0].getPath(), 1, 0), null)); // taps in the grid
        AppBus.getInstance().post(new MediaRangeEvent(entity(photos[1].getPath(), 1, 0), null));
        // Photos are posted with type 1 and no duration, the video with type 2 and 6000 for its
        // six seconds, and the same clip object is then long-pressed.
        MediaEntity clip = entity(video.getPath(), 2, 6000);
        AppBus.getInstance().post(new MediaRangeEvent(clip, null));
        AppBus.getInstance().post(new MediaSelectionEvent(clip, new int[2])); // a long press
        // Two looper seconds let the long press's preview start before it is looked up.
        idle(2000);
        Activity preview = screen(clips, PreviewSingleMediaItemActivity2.class, "13_clip_preview");
        tap(preview.findViewById(R.id.iv_edit));
        screen(preview, EditClipTrimActivity.class, "14_clip_trim");
        // Next is tapped on the clip picker, not the preview, so the editor intent is read from
        // the picker's started screens.
        tap(clips.getBinding().buttonNext);
        Activity editor = screen(clips, EditorActivity.class, "15_editor");
        // The editor's export button opens the quality chooser; its Export button, the progress popup.
        tap(editor.findViewById(R.id.rl_exprot));
        // The newest dialog is the quality chooser the export button opened, and its own decor
        // view is shot because it isn't part of the activity's window.
        Dialog quality = ShadowDialog.getLatestDialog();
        shot(quality.getWindow().getDecorView(), "25_export_quality");
        tap(quality.findViewById(R.id.btn_action));
        // The progress popup is reached through the application's latest popup window, not through
        // an activity.
        shot(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().getRootView(), "26_export_progress");
        clipPicker.pause().stop().destroy(); // back home: its taps are no longer heard

        // The template tab opens the material hub; the theme banner opens the theme catalogue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        binding.clickTemplate.performClick();
        screen(main, MaterialActivity.class, "32_material_hub");
        // The banner's first child is its RecyclerView; measuring and laying it out by hand at
        // 1000x400 creates a view holder at position 0 to click.
        RecyclerView banner = (RecyclerView) binding.vpBanner.getChildAt(0);
        banner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1000, 400);
        banner.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent themes = shadowOf(main).getNextStartedActivity();
        Activity catalogue = Robolectric.buildActivity(Class.forName(themes.getComponent().getClassName()).asSubclass(Activity.class), themes).setup().get();
        shot(catalogue, "08_themes");
        // The catalogue is built from the intent's class name, and downloadTheme works on it
        // before its toolbar icons are clicked.
        downloadTheme(catalogue);
        // The catalogue's download icon opens the downloaded themes.
        catalogue.findViewById(photo.to.video.music.slideshow.R.id.iv_download).performClick();
        Intent downloaded = shadowOf(catalogue).getNextStartedActivity();
        Activity downloadedScreen = Robolectric.buildActivity(Class.forName(downloaded.getComponent().getClassName()).asSubclass(Activity.class), downloaded).setup().get();
        RecyclerView downloadedList = downloadedScreen.findViewById(R.id.recycler_view);
        // Waits up to 100 rounds of 50 ms for the downloaded themes to load, so the screenshot and
        // the later preview tap find at least one card.
        for (int i = 0; i < 100 && downloadedList.getAdapter().getItemCount() == 0; i++) idle(50);
        shot(downloadedScreen, "09_downloaded_themes");
        // Its heart icon opens the favourite themes.
        catalogue.findViewById(photo.to.video.music.slideshow.R.id.iv_favorite).performClick();
        Intent favorites = shadowOf(catalogue).getNextStartedActivity();
        shot(Robolectric.buildActivity(Class.forName(favorites.getComponent().getClassName()).asSubclass(Activity.class), favorites).setup().get(), "10_favorite_themes");

        // The side menu opens the settings screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(photo.to.video.music.slideshow.R.id.sliding_menu_settings).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        SettingsActivity settingsScreen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        shot(settingsScreen, "07_settings");
        // Its feedback row opens the feedback screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settingsScreen.findViewById(photo.to.video.music.slideshow.R.id.ll_feedback).performClick();
        Intent feedback = shadowOf(settingsScreen).getNextStartedActivity();
        shot(Robolectric.buildActivity(Class.forName(feedback.getComponent().getClassName()).asSubclass(Activity.class), feedback).setup().get(), "12_feedback");

        // The side menu's app-wall row opens the wall of the served gift list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(photo.to.video.music.slideshow.R.id.sliding_menu_hot_app).performClick();
        Intent wall = shadowOf(main).getNextStartedActivity();
        shot(Robolectric.buildActivity(Class.forName(wall.getComponent().getClassName()).asSubclass(Activity.class), wall).setup().get(), "11_app_wall");

        // A downloaded theme's card opens its preview.
        tap(bound(downloadedList, 0));
        screen(downloadedScreen, ThemePreviewActivity.class, "16_theme_preview");

        // The drafts tab tapped again opens the drafts screen; the works tab tapped twice, the drafts-and-works screen.
        binding.draftAndWorkTab.getTabAt(0).select();
        screen(main, DraftActivity.class, "17_drafts");
        binding.draftAndWorkTab.getTabAt(1).select();
        binding.draftAndWorkTab.getTabAt(1).select();
        screen(main, DraftAndWorkActivity.class, "18_works");

        // Video tools: the picked video's Next opens the trim screen; the picker's menu, compress and video to MP3.
        tap(binding.functions1.click4);
        Activity videoPicker = controller(shadowOf(main).getNextStartedActivity()).get();
        // The video is posted again with type 2, as in the slideshow.
        AppBus.getInstance().post(new MediaRangeEvent(entity(video.getPath(), 2, 6000), null)); // a tap in the grid
        idle(2000);
        tap(videoPicker.findViewById(R.id.button_next));
        screen(videoPicker, VideoTrimDetailsActivity.class, "19_video_trim");
        // Its two menu items share the id 0, so each is tapped as an item.
        MenuBuilder menu = (MenuBuilder) ((Toolbar) videoPicker.findViewById(R.id.toolbar)).getMenu();
        // Menu actions don't go through tap, so the shared list of started screens is drained by
        // hand here; otherwise screen could read an older intent.
        drain(main);
        menu.performItemAction(menu.getItem(0), 0);
        screen(videoPicker, CompressActivity.class, "20_compress");
        drain(main);
        menu.performItemAction(menu.getItem(1), 0);
        screen(videoPicker, EditVideoToMp3Activity.class, "21_video_to_mp3");

        // Photo editor: the device's photos in the photo picker; a tap on one opens the editor.
        DevicePhotos.files = photos;
        ProviderInfo store = new ProviderInfo();
        store.authority = MediaStore.AUTHORITY;
        // Registers DevicePhotos under the media store authority, so the app's MediaStore queries
        // reach it.
        Robolectric.buildContentProvider(DevicePhotos.class).create(store);
        // Both image read permissions are granted, so the picker finds read access whichever of
        // the two the SDK level asks for.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES");
        try (FileInputStream in = new FileInputStream(photos[0])) {
            BitmapFactory.decodeFileDescriptor(in.getFD()); // fills the native JNI class table on the main thread (see PhotoShopTest)
        }
        // The scan starts before the photo picker opens, so its grid can be filled from
        // DevicePhotos.
        media.scan.PhotoScanner.getInstance().startScan();
        tap(binding.functions1.click2);
        PhotoSelectActivity photoPicker = (PhotoSelectActivity) controller(shadowOf(main).getNextStartedActivity()).get();
        tap(photoItem(photoPicker, 0));
        screen(photoPicker, PhotoEditorActivity.class, "22_photo_editor");

        // Collage: two photos picked and confirmed; its background menu's first entry opens the shop.
        tap(binding.functions1.click3);
        PhotoSelectActivity collagePicker = (PhotoSelectActivity) controller(shadowOf(main).getNextStartedActivity()).get();
        tap(photoItem(collagePicker, 0));
        tap(photoItem(collagePicker, 1));
        // Two photos are picked before confirming, and the collage screen is read from the
        // picker's started screens.
        tap(collagePicker.findViewById(R.id.photo_picker_confirm));
        Activity collage = screen(collagePicker, CollageActivity.class, "23_collage");
        ViewGroup navigation = collage.findViewById(R.id.navigation_layout);
        // The background entry is found by its Integer tag 4, not by its position among the
        // navigation children.
        for (int i = 0; i < navigation.getChildCount(); i++) {
            if (Integer.valueOf(4).equals(navigation.getChildAt(i).getTag())) tap(navigation.getChildAt(i));
        }
        // Half a looper second lets the background menu fill before its first group is bound and
        // tapped.
        idle(500);
        tap(bound(collage.findViewById(R.id.bg_group_list), 0));
        screen(collage, ShopActivity.class, "24_shop");

        // The second tile row: freestyle, stitch and multi-fit take two picked photos; the poster tile opens the
        // template list, whose first template downloads and opens the poster editor.
        MainFunction1Binding tools = MainFunction1Binding.bind(main.findViewById(R.id.functions2));
        View[] toolTiles = {tools.click1, tools.click2, tools.click3};
        Class<?>[] toolScreens = {FreestyleActivity.class, StitchActivity.class, MultiFitActivity.class};
        String[] toolNames = {"27_freestyle", "28_stitch", "29_multi_fit"};
        // Each tool gets a fresh picker with the same first two photos, and screen checks that the
        // expected tool opened and shoots it.
        for (int i = 0; i < toolTiles.length; i++) {
            tap(toolTiles[i]);
            PhotoSelectActivity picker = (PhotoSelectActivity) controller(shadowOf(main).getNextStartedActivity()).get();
            tap(photoItem(picker, 0));
            tap(photoItem(picker, 1));
            tap(picker.findViewById(R.id.photo_picker_confirm));
            screen(picker, toolScreens[i].asSubclass(Activity.class), toolNames[i]);
        }
        tap(tools.click4);
        Activity templates = screen(main, TemplateListActivity.class, "30_poster_templates");
        RecyclerView templateList = templates.findViewById(R.id.template_list_recycler);
        // Waits up to 400 rounds of 50 ms for the template list to show a row, then up to as many
        // for the tapped template to start a screen; peek leaves that intent for screen to
        // consume.
        for (int i = 0; i < 400 && templateList.getChildCount() == 0; i++) idle(50);
        tap(templateList.getChildAt(0));
        for (int i = 0; i < 400 && shadowOf(templates).peekNextStartedActivity() == null; i++) idle(50);
        screen(templates, TemplateActivity.class, "31_poster");
    }

    /** Taps the catalogue's first hot theme until its download is done and a tap picks it (opening the clip picker). */
    private static void downloadTheme(Activity catalogue) throws Exception {
        // The pager's first page is the hot themes fragment, reached through the adapter's getItem
        // to get at its list.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) catalogue.findViewById(R.id.theme_viewpager)).getAdapter();
        RecyclerView hot = ((TypeThemeFragment) pages.getItem(0)).getRecyclerView();
        // Waits up to 200 rounds of 50 ms for the hot themes to arrive.
        for (int i = 0; i < 200 && hot.getAdapter().getItemCount() == 0; i++) idle(50);
        View card = bound(hot, 0);
        // Each round idles 600 ms and taps the card again, for up to 100 rounds;
        // peekNextStartedActivity doesn't consume the intent, so the assertion below can still
        // read it.
        for (int i = 0; i < 100 && shadowOf(catalogue).peekNextStartedActivity() == null; i++) {
            idle(600);
            card.performClick();
        }
        assertEquals(SelectClipActivity.class.getName(), shadowOf(catalogue).getNextStartedActivity().getComponent().getClassName());
    }

    /** Builds the screen [from] opened last, checks its class and saves its screenshot. */
    private static <T extends Activity> T screen(Activity from, Class<T> expected, String name) throws Exception {
        // getNextStartedActivity consumes the intent, so callers go through tap or drain first to
        // make this the intent their click produced; the name doubles as the assertion message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(name, intent);
        assertEquals(name, expected.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(expected, intent).setup().get();
        // Two looper seconds after setup let the new screen finish posted work before its
        // screenshot.
        idle(2000);
        shot(opened, name);
        return opened;
    }

    /**
     * Builds the activity the intent names, sets it up and idles two seconds, then returns the
     * controller so the caller can reach the activity or destroy it later; unlike screen, it
     * neither checks the class nor takes a shot.
     */
    private static ActivityController<? extends Activity> controller(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        idle(2000);
        return controller;
    }

    /**
     * The home screen, set once the test builds MainActivity; tap drains through it.
     */
    private static Activity home;

    /** Forgets the screens started so far (Robolectric keeps one list for the whole app). */
    private static void drain(Activity any) {
        // Each call pops one queued intent, so the empty loop ends when none are left.
        while (shadowOf(any).getNextStartedActivity() != null) {
        }
    }

    /**
     * Two looper seconds first, then the queue is cleared, so the next getNextStartedActivity
     * returns what this click started.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drain(home);
        view.performClick();
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The 20 ms of real sleep gives background threads time to run, which advancing the looper
        // clock alone doesn't do.
        Thread.sleep(20);
    }

    /** The list laid out on a screen, and its item at [position]. */
    private static View bound(RecyclerView list, int position) {
        // Measures 1080 wide and at most 1600 high, then lays out at least 300 high, so a list
        // measured at 0 still gets 300 pixels of rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 300));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // When layout made no holder for the position, one is created and bound directly; that
        // view isn't attached to the list.
        if (holder == null) {
            holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
            list.getAdapter().bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /** The photo picker's grid item of the device's [index]th photo (the last items of the grid). */
    private static View photoItem(PhotoSelectActivity picker, int index) throws InterruptedException {
        RecyclerView grid = picker.findViewById(R.id.photo_picker_grid);
        // Calls onChanged and idles 50 ms until the grid has at least four items, for at most 100
        // rounds.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() < 4; i++) {
            picker.onChanged();
            idle(50);
        }
        // The three device photos are the grid's last three items: with 5 items, index 0 is
        // position 2 and index 1 is position 3.
        return bound(grid, grid.getAdapter().getItemCount() - 3 + index);
    }

    /** The device's media library: the test's photos. */
    public static class DevicePhotos extends MediaScanTest.DeviceMedia {
        /**
         * Set by the test before the provider is created; query reads it on every call.
         */
        static File[] files;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any uri but the external images content uri gets an empty cursor with the requested
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && i < files.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < row.length; c++) {
                    String column = projection[c];
                    // Requested columns are filled by name: _id is i+1, _data the file's path,
                    // bucket_id 11, bucket_display_name Camera, and any other column 1000 - i, so
                    // the second photo gets _id 2 and 999 elsewhere.
                    row[c] = column.equals("_id") ? (Object) (i + 1L) : column.equals("_data") ? files[i].getPath()
                            : column.equals("bucket_id") ? (Object) 11L : column.equals("bucket_display_name") ? "Camera" : (Object) (1000L - i);
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /**
     * Builds a 320x240 entity with both duration fields set to the same value; the test passes
     * type 1 with 0 for photos and type 2 with 6000 for the video.
     */
    private static MediaEntity entity(String path, int type, int duration) {
        MediaEntity entity = new MediaEntity();
        entity.path = path;
        entity.type = type;
        entity.duration = entity.originDuration = duration;
        entity.width = 320;
        entity.height = 240;
        return entity;
    }

    private static File photo(Activity activity, String name, int color) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static void run(String... command) throws Exception {
        // inheritIO sends the process's output to the test's console, and a nonzero exit code
        // fails the assertion.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    private static void shot(Activity activity, String name) throws Exception {
        // An activity is shot through its window's decor view, so the image covers that window
        // only.
        shot(activity.getWindow().getDecorView(), name);
    }

    private static void shot(View root, String name) throws Exception {
        if (root.getWidth() == 0) { // a popup's view, not laid out by a window here
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // Bitmap.createBitmap rejects a zero width or height, which is why a popup that no window
        // laid out is measured first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The directory is relative to the working directory, and each file is named after its
        // step, so a later run overwrites the earlier shots.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
