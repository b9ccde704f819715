/*
 * Robolectric tests that drive the photo picker, the single-photo editor and the share screen
 * through their real views, tapping by id and checking either the editor's working bitmap or the
 * intents that get started. Most editor tests go through openEditor, which hands a photo to
 * PhotoSelectCallback the way the picker does and builds PhotoEditorActivity from the intent that
 * callback starts. The tools load and save bitmaps asynchronously, so waitFor repeatedly idles the
 * main looper and sleeps until a condition holds. The nested DeviceMedia subclasses answer for the
 * MediaStore authority; a test registers one before opening the screen that uses it and reads back
 * what it recorded through static fields.
 */
package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;
import app.export.SaveManager;
import com.prisario.videoeditor.model.MediaScanTest;
import com.prisario.photoeditor.TestPhotos;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.entity.RatioEntity;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import app.catalog.EditorCatalog;
import photo.to.video.music.slideshow.R;

/**
 * A photo picked for the single-photo editor opens it; its crop tool at 1:1 makes the working bitmap square;
 * the mirror tool mirrors it; save writes it as a JPG into the media store and the share screen sends it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToolsTest {

    /** As the app's first screen does at start (BaseActivity.interceptCreate): the photo editor's folders and config. */
    @org.junit.Before
    public void initEditor() {
        // Runs before every test, because each test opens a picker or editor that relies on this
        // setup; the collage picker's 2/2 count later comes from its own
        // PhotoSelectParams.setMaxCount(2), not from this maximum.
        app.photoeditor.bridge.PhotoEditorLauncher.init(RuntimeEnvironment.getApplication(), new app.photo.config.PhotoEditorConfig().setMaxSelect(321).setSingleSelect(true));
    }

    /**
     * Builds its own all-red 300x200 JPG instead of using halves(), so the centre-pixel check
     * holds wherever the square is cut from.
     */
    @Test
    public void cropToSquareChangesTheWorkingBitmap() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_tools.jpg");
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        source.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(file));
        Photo photo = new Photo();
        photo.setData(file.getPath());
        // The picker is only created with get(), without setup(), because it serves just as the
        // Context that the callback starts the editor from.
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, new Intent()).get();
        // Class type 0 routes the pick to the single-photo editor, as the next assert checks;
        // openCollagePicker passes 1, and that route leads to CollageActivity.
        new PhotoSelectCallback().onPhotoSelected(select, Collections.singletonList(photo), new PhotoSelectParams().setClassType(0));
        // getNextStartedActivity takes the intent the callback started, and building the editor
        // from it gives the editor the picked photo.
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, next).setup().get();
        // The editor decodes the photo asynchronously, so the working bitmap stays null until
        // waitFor has idled the looper enough times.
        waitFor(() -> editor.getCurrentBitmap() != null);
        editor.findViewById(R.id.photo_editor_crop).performClick();
        // The crop view must be laid out with a non-zero width before the ratio list and the crop
        // box can act on it.
        waitFor(() -> editor.findViewById(R.id.crop_view) != null && editor.findViewById(R.id.crop_view).getWidth() > 0);
        List<RatioEntity> ratios = EditorCatalog.getRatiosVisible(editor);
        int square = -1;
        // Keeps the last visible ratio whose positive width equals its height. Entries with a
        // non-positive width are skipped. If no ratio matches, square stays -1, the holder lookup
        // below returns null, and the click throws.
        for (int i = 0; i < ratios.size(); i++) if (ratios.get(i).getWidth() > 0 && ratios.get(i).getWidth() == ratios.get(i).getHeight()) square = i;
        RecyclerView ratioList = editor.findViewById(R.id.crop_ratio_list);
        // Scrolling first makes the RecyclerView bind a holder at that position; an unbound
        // position has no holder to click.
        ratioList.scrollToPosition(square);
        idleMainLooper();
        ratioList.findViewHolderForAdapterPosition(square).itemView.performClick();
        idleMainLooper();
        // Done commits the crop into the working bitmap and closes the tool; the last assert
        // checks the closing through the crop view being gone.
        editor.findViewById(R.id.btn_crop_done).performClick();
        idleMainLooper();
        Bitmap cropped = editor.getCurrentBitmap();
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // A 1:1 box inside 300x200 can be at most 200 on a side; the lower bound of 100 rejects a
        // box that collapsed instead of spanning the photo.
        assertTrue("the square is cut from the 300x200 photo", cropped.getWidth() <= 200 && cropped.getWidth() > 100);
        int pixel = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2);
        // Loose bounds are used because JPEG compression shifts pure red slightly.
        assertTrue("the red photo is kept", Color.red(pixel) > 200 && Color.green(pixel) < 60);
        assertNull("the tool closes", editor.findViewById(R.id.crop_view));
    }

    /** The device's media library: it keeps the one photo the editor saves. */
    public static class SavedMedia extends MediaScanTest.DeviceMedia {
        /**
         * Static so the test can read what the provider saw, since Robolectric creates the
         * provider instance itself; it holds the DATA column of the most recent insert.
         */
        static String savedPath;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            savedPath = values.getAsString(MediaStore.Images.Media.DATA);
            // Every insert returns row id 7, which the save test expects to see as the
            // EXTRA_STREAM of the send intent.
            return Uri.withAppendedPath(uri, "7");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Returns the single id 7 only when the first selection argument equals the saved
            // path. Null arguments or any other path give an empty cursor that still has the
            // requested columns.
            if (args != null && args[0].equals(savedPath)) cursor.addRow(new Object[]{7L});
            return cursor;
        }
    }

    /** The device's media library: three real photos in two folders. */
    public static class ThreePhotos extends MediaScanTest.DeviceMedia {
        /**
         * Filled by openCollagePicker before the provider is registered; row i of the query
         * reports files[i].
         */
        static File[] files = new File[3];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external images URI yields rows. For any other URI the loop condition is
            // false at once, and the cursor comes back empty.
            for (int i = 0; uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && i < 3; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < row.length; c++) {
                    String column = projection[c];
                    // Fills each projected column by name. _id is i+1 and _data is the file path.
                    // bucket_id is 11 for the first two photos and 22 for the third, named Camera
                    // and Screenshots. Any other column gets 1000 - i, so rows 0, 1 and 2 carry
                    // 1000, 999 and 998.
                    row[c] = column.equals("_id") ? (Object) (i + 1L) : column.equals("_data") ? files[i].getPath()
                            : column.equals("bucket_id") ? (Object) (i == 2 ? 22L : 11L) : column.equals("bucket_display_name") ? (i == 2 ? "Screenshots" : "Camera") : (Object) (1000L - i);
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /** The device's media library: it keeps the rows inserted into it until they are deleted. */
    public static class CameraMedia extends MediaScanTest.DeviceMedia {
        /**
         * Static so the camera test can read the rows without a handle on the provider instance;
         * insert appends to it and delete removes from it.
         */
        static final List<Uri> rows = new java.util.ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The id is the list size plus one, so the first insert into an empty list returns the
            // given URI with /1 appended.
            Uri row = Uri.withAppendedPath(uri, String.valueOf(rows.size() + 1));
            rows.add(row);
            return row;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes by exact URI equality and reports 1 or 0 rows deleted; the selection and its
            // arguments are ignored.
            return rows.remove(uri) ? 1 : 0;
        }
    }

    /** The picker's camera tile opens the camera; cancelled, it leaves no empty picture in the device's pictures. */
    @Test
    public void cancelledCameraLeavesNoEmptyPicture() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registers CameraMedia under the media store authority, so the picker's insert and delete
        // calls reach this list.
        Robolectric.buildContentProvider(CameraMedia.class).create(info);
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, new Intent()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.photo_picker_grid);
        // Position 0 is the camera tile; the test waits for its holder to be bound before clicking
        // it.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Opening the camera has already inserted one row before any result comes back.
        assertEquals("the picture's row", 1, CameraMedia.rows.size());
        // receiveResult delivers a cancelled result for the camera intent to the picker, which
        // must then delete the row it inserted.
        shadowOf(picker).receiveResult(camera, android.app.Activity.RESULT_CANCELED, null);
        assertTrue("the empty row is removed", CameraMedia.rows.isEmpty());
    }

    /** The collage picker keeps at most its maximum of picks, and its confirm opens the collage with them in pick order. */
    @Test
    public void pickerKeepsTwoOfThreePhotosAndOpensTheCollage() throws Exception {
        PhotoSelectActivity picker = openCollagePicker();
        RecyclerView grid = picker.findViewById(R.id.photo_picker_grid);
        // Calls the picker's onChanged on each poll. It waits for at least four items (the camera
        // tile plus three photos) and for the last holder to be bound, because the loop below
        // clicks from the end.
        waitFor(() -> { picker.onChanged(); return grid.getAdapter().getItemCount() >= 4 && grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1) != null; });
        int last = grid.getAdapter().getItemCount() - 1;
        // Three taps against a maximum of two: they reach files[2], files[1] and files[0] in that
        // order, so the picker must refuse the third.
        for (int i = 0; i <= 2; i++) grid.findViewHolderForAdapterPosition(last - i).itemView.performClick(); // bottom up: the newest photo is first, so the last tile is the oldest
        idleMainLooper();
        // The label reads picks over maximum; 2/2 after three taps shows that the third tap was
        // not kept.
        assertEquals("2/2", ((android.widget.TextView) picker.findViewById(R.id.photo_picker_count)).getText().toString());
        picker.findViewById(R.id.photo_picker_confirm).performClick();
        Intent collage = shadowOf(picker).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        // The collage receives its photos in CollageParams under EXTRA_PARAMS, and their order
        // must follow the taps, not the grid.
        List<Photo> picked = collage.<com.prisario.photoeditor.manager.params.CollageParams>getParcelableExtra(com.prisario.photoeditor.manager.params.CollageParams.EXTRA_PARAMS).getPhotos();
        assertEquals(2, picked.size());
        assertEquals("the first pick (the oldest photo)", ThreePhotos.files[2].getPath(), picked.get(0).getData());
        assertEquals("the second pick", ThreePhotos.files[1].getPath(), picked.get(1).getData());
    }

    @Test
    public void cropToolRotatesTheWorkingBitmap() throws Exception {
        PhotoEditorActivity editor = openEditor(halves());
        editor.findViewById(R.id.photo_editor_crop).performClick();
        waitFor(() -> editor.findViewById(R.id.crop_view) != null && editor.findViewById(R.id.crop_view).getWidth() > 0);
        for (int i = 0; i < 10; i++, Thread.sleep(50)) idleMainLooper(); // the crop tool loads its photo
        RecyclerView ratioList = editor.findViewById(R.id.crop_ratio_list);
        ratioList.findViewHolderForAdapterPosition(0).itemView.performClick(); // the free ratio
        // The timed idle also advances the looper's clock by two seconds, so delayed work posted
        // by the ratio change runs before rotate is tapped.
        idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        editor.findViewById(R.id.btn_crop_rotate).performClick();
        idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        editor.findViewById(R.id.btn_crop_done).performClick();
        idleMainLooper();
        Bitmap rotated = editor.getCurrentBitmap();
        // The box keeps its 3:2 shape inside the turned 200x300 photo: a quarter turn clockwise puts the red left half on top.
        int w = rotated.getWidth(), h = rotated.getHeight();
        assertTrue(w <= 200 && w > 150);
        // Samples 3 px below the top and 4 px above the bottom in the middle column, just inside
        // the edges.
        assertTrue("red on top", Color.red(rotated.getPixel(w / 2, 3)) > 200 && Color.blue(rotated.getPixel(w / 2, 3)) < 60);
        assertTrue("blue below", Color.blue(rotated.getPixel(w / 2, h - 4)) > 200 && Color.red(rotated.getPixel(w / 2, h - 4)) < 60);
        // Both bottom corners must be exactly equal, because after the turn the colour split runs
        // horizontally and a row holds one colour across.
        assertEquals("left and right alike", rotated.getPixel(3, h - 4), rotated.getPixel(w - 4, h - 4));
    }

    @Test
    public void mirrorMakesTheWorkingBitmapASymmetricSquare() throws Exception {
        PhotoEditorActivity editor = openEditor(halves());
        editor.findViewById(R.id.photo_editor_mirror).performClick();
        waitFor(() -> editor.findViewById(R.id.mirror_view) != null && editor.findViewById(R.id.mirror_view).getWidth() > 0);
        Bitmap before = editor.getCurrentBitmap();
        // Save in the mirror tool installs a new bitmap object, so waitFor compares references
        // rather than pixels.
        editor.findViewById(R.id.btn_save).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);
        Bitmap mirrored = editor.getCurrentBitmap();
        assertEquals("the output is square", mirrored.getWidth(), mirrored.getHeight());
        int w = mirrored.getWidth(), h = mirrored.getHeight();
        // The first layout: the photo's middle (red | blue) on the left, and mirrored (blue | red) on the right.
        int[] expected = {Color.RED, Color.BLUE, Color.BLUE, Color.RED};
        for (int q = 0; q < 4; q++) {
            // Samples the centre of each quarter on the middle row, at x = w(2q+1)/8; for w 200
            // that gives 25, 75, 125 and 175.
            int c = mirrored.getPixel(w * (2 * q + 1) / 8, h / 2);
            // Green is also required to be low, since both red and blue have none; the pixel's hex
            // value goes into the failure message.
            assertTrue("quarter " + q + ": " + Integer.toHexString(c), Math.abs(Color.red(c) - Color.red(expected[q])) < 60 && Math.abs(Color.blue(c) - Color.blue(expected[q])) < 60 && Color.green(c) < 60);
        }
    }

    @Test
    public void drawStrokeIsPaintedIntoTheWorkingBitmap() throws Exception {
        PhotoEditorActivity editor = openEditor(halves());
        Bitmap before = editor.getCurrentBitmap();
        Bitmap drawn = strokeAcrossTheMiddle(editor, openDrawTool(editor));
        // The stroke follows the middle row, so the pixel at a quarter of the width on that row
        // must change while the pixel 2 px from the top must not.
        assertTrue("the stroke crosses the middle", drawn.getPixel(drawn.getWidth() / 4, drawn.getHeight() / 2) != before.getPixel(before.getWidth() / 4, before.getHeight() / 2));
        assertEquals("the top is kept", before.getPixel(before.getWidth() / 4, 2), drawn.getPixel(drawn.getWidth() / 4, 2));
    }

    @Test
    public void drawStrokeOnATallPhotoHasTheChosenWidthOnScreen() throws Exception {
        // A tall photo in the wider draw view: the fit is limited by the height.
        PhotoEditorActivity editor = openEditor(TestPhotos.photo(TestPhotos.save("photo_tall.jpg", TestPhotos.filled(60, 600, Color.BLUE))));
        Bitmap before = editor.getCurrentBitmap();
        View view = openDrawTool(editor);
        Bitmap drawn = strokeAcrossTheMiddle(editor, view);
        int thickness = 0;
        // Counts the changed pixels down the centre column; because the stroke is horizontal, that
        // count is its thickness in bitmap pixels.
        for (int row = 0; row < drawn.getHeight(); row++) if (drawn.getPixel(drawn.getWidth() / 2, row) != before.getPixel(before.getWidth() / 2, row)) thickness++;
        // The bitmap-to-screen scale is the smaller of the width and height ratios, so thickness
        // times this scale is the stroke's width on screen.
        float shown = Math.min(view.getWidth() / (float) before.getWidth(), view.getHeight() / (float) before.getHeight());
        // The draw tool's starting size: 20 % of the way from 2 dp to 30 dp.
        float chosen = app.util2.DensityUtil.dp2px(editor, 2f) + (app.util2.DensityUtil.dp2px(editor, 30f) - app.util2.DensityUtil.dp2px(editor, 2f)) * 0.2f;
        // At a density of 1, chosen is 2 + 28 × 0.2 = 7.6 px; the allowed error is half of that.
        assertEquals("the stroke is as wide on screen as chosen", chosen, thickness * shown, chosen / 2);
    }

    @Test
    public void saveWritesAJpgToTheMediaStoreAndTheShareScreenSendsIt() throws Exception {
        ShadowEnvironment.setExternalStorageState("mounted");
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        // Mounted legacy external storage with StatFs figures registered for it, so saving under
        // the public Pictures folder can proceed.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(SavedMedia.class).create(info);
        PhotoEditorActivity editor = openEditor(halves());
        // The save button starts ShareActivity directly; the file is looked for only after that
        // screen is set up and its share button is enabled.
        editor.findViewById(R.id.photo_editor_save).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        waitFor(() -> share.findViewById(R.id.photo_share_button).isEnabled());
        // The path SaveManager recorded must be the same DATA value that SavedMedia received on
        // insert.
        String saved = SaveManager.getInstance().getSavedPaths().get(0);
        assertEquals(saved, SavedMedia.savedPath);
        assertTrue(saved.endsWith(".jpg"));
        assertEquals("the app's folder in Pictures", new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoEditor"), new File(saved).getParentFile());
        Bitmap jpg = android.graphics.BitmapFactory.decodeFile(saved);
        assertEquals(300, jpg.getWidth());
        // Pixel (20, 100) lies in the red left half of halves().
        assertTrue("the red half", Color.red(jpg.getPixel(20, 100)) > 200 && Color.blue(jpg.getPixel(20, 100)) < 60);
        share.findViewById(R.id.photo_share_button).performClick();
        // The started intent wraps the actual send intent in its EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is the content URI built from row id 7, not the file path.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The collage picker (two picks at most) over the device's three photos, as the home screen opens it. */
    private static PhotoSelectActivity openCollagePicker() throws Exception {
        for (int i = 0; i < 3; i++) {
            ThreePhotos.files[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Writes three plain 40x30 JPGs, closing each stream, before the provider can report
            // their paths.
            try (FileOutputStream out = new FileOutputStream(ThreePhotos.files[i])) { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(ThreePhotos.class).create(info);
        // Grants both the older storage permission and the media-images permission by name, so
        // either check the picker makes passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES");
        // Starts the media scan after ThreePhotos is registered and before any picker opens.
        media.scan.PhotoScanner.getInstance().startScan();
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A bare Activity plays the home screen here: the launcher starts the collage picker from
        // it with class type 1 and at most two picks.
        app.photoeditor.bridge.PhotoEditorLauncher.openPhotoSelect(home, 0, new PhotoSelectCallback(), new PhotoSelectParams().setClassType(1).setMaxCount(2));
        // Building the picker from the intent the launcher started gives it those params.
        return Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The picker's folder list: tapping the second folder shows only its photo. */
    @Test
    public void folderSwitchShowsThePhotosOfThatFolder() throws Exception {
        PhotoSelectActivity picker = openCollagePicker();
        RecyclerView albums = picker.findViewById(R.id.photo_picker_albums);
        // Tapping the album title opens the folder list.
        picker.findViewById(R.id.photo_picker_album).performClick();
        View[] screenshots = new View[1];
        // Each poll calls onChanged, advances the looper 100 ms and looks through the bound folder
        // rows for the name Screenshots; the one-slot array lets the lambda hand that row out.
        waitFor(() -> {
            picker.onChanged();
            idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            for (int i = 0; i < albums.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = albums.findViewHolderForAdapterPosition(i);
                if (holder != null && ((android.widget.TextView) holder.itemView.findViewById(R.id.album_name)).getText().toString().equals("Screenshots")) screenshots[0] = holder.itemView;
            }
            return screenshots[0] != null;
        });
        screenshots[0].performClick();
        RecyclerView grid = picker.findViewById(R.id.photo_picker_grid);
        waitFor(() -> ((android.widget.TextView) picker.findViewById(R.id.photo_picker_album)).getText().toString().equals("Screenshots"));
        idleMainLooper();
        // Choosing a folder hides the folder list again.
        assertEquals(View.GONE, albums.getVisibility());
        int photos = grid.getAdapter().getItemCount();
        assertEquals("the camera tile and the folder's one photo", 2, photos);
        // The last item is that folder's only photo, files[2], the row with bucket_id 22.
        grid.findViewHolderForAdapterPosition(photos - 1).itemView.performClick();
        picker.findViewById(R.id.photo_picker_confirm).performClick();
        List<Photo> picked = shadowOf(picker).getNextStartedActivity().<com.prisario.photoeditor.manager.params.CollageParams>getParcelableExtra(com.prisario.photoeditor.manager.params.CollageParams.EXTRA_PARAMS).getPhotos();
        assertEquals(ThreePhotos.files[2].getPath(), picked.get(0).getData());
    }

    /** The filter tool: a black-and-white filter picked from its set, then the brightness raised on the adjust tab, change the working bitmap. */
    @Test
    public void filterAndAdjustChangeTheWorkingBitmap() throws Exception {
        PhotoEditorActivity editor = openEditor(halves());
        Bitmap before = editor.getCurrentBitmap();
        editor.findViewById(R.id.photo_editor_filter).performClick();
        waitFor(() -> editor.findViewById(R.id.filter_set_list) != null);
        RecyclerView sets = editor.findViewById(R.id.filter_set_list);
        sets.scrollToPosition(7); // the black-and-white set
        waitFor(() -> sets.findViewHolderForAdapterPosition(7) != null);
        sets.findViewHolderForAdapterPosition(7).itemView.performClick();
        // Two seconds of looper time let the chosen set's filters load before the filter list is
        // checked.
        idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        RecyclerView filters = editor.findViewById(R.id.filter_list);
        waitFor(() -> filters.isShown() && filters.findViewHolderForAdapterPosition(1) != null);
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Confirm applies the filter and installs a new working bitmap object.
        editor.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);
        Bitmap filtered = editor.getCurrentBitmap();
        int red = filtered.getPixel(20, 100);
        // Grey means red and green are within 40 of each other; the check on the old bitmap
        // confirms that the sample point was red before.
        assertTrue("the red half turns grey", Math.abs(Color.red(red) - Color.green(red)) < 40 && Color.red(before.getPixel(20, 100)) > 200);
        editor.findViewById(R.id.photo_editor_filter).performClick();
        // Reopens the tool and waits until its tab layout exists with three tabs before selecting
        // tab 1.
        waitFor(() -> editor.findViewById(R.id.tabLayout) != null && ((com.google.android.material.tabs.TabLayout) editor.findViewById(R.id.tabLayout)).getTabCount() == 3);
        ((com.google.android.material.tabs.TabLayout) editor.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView adjust = editor.findViewById(R.id.adjust_recycler);
        waitFor(() -> adjust.findViewHolderForAdapterPosition(1) != null);
        adjust.findViewHolderForAdapterPosition(1).itemView.performClick(); // brightness
        ((com.welmerix.common.view.seekbar.SeekBar) ((android.view.ViewGroup) editor.findViewById(R.id.seek_bar_layout)).getChildAt(1)).setProgress(53);
        // The brightness item shows the value the bar was set to, 3 above the middle.
        java.util.function.Supplier<String> shown = () -> ((android.widget.TextView) adjust.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_value)).getText().toString();
        // The label starts at 0 and updates asynchronously, so the test waits for it to change
        // before reading it.
        waitFor(() -> !shown.get().equals("0"));
        assertEquals("3", shown.get());
        ((com.welmerix.common.view.seekbar.SeekBar) ((android.view.ViewGroup) editor.findViewById(R.id.seek_bar_layout)).getChildAt(1)).setProgress(100);
        // Confirm applies progress 100 after the label check at 53.
        editor.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> editor.getCurrentBitmap() != filtered);
        Bitmap bright = editor.getCurrentBitmap();
        // x = 150 + 20 samples the blue right half at the same offset from the split as the
        // earlier left-half sample; the channel sum must rise by more than 60.
        int was = filtered.getPixel(150 + 20, 100), now = bright.getPixel(150 + 20, 100);
        assertTrue("brighter", Color.red(now) + Color.green(now) + Color.blue(now) > Color.red(was) + Color.green(was) + Color.blue(was) + 60);
    }

    /** The crop tool's transform page: the rotation dragged on its dial tilts the photo in the working bitmap. */
    @Test
    public void transformRotationTiltsTheWorkingBitmap() throws Exception {
        PhotoEditorActivity editor = openEditor(halves());
        Bitmap before = editor.getCurrentBitmap();
        editor.findViewById(R.id.photo_editor_crop).performClick();
        waitFor(() -> editor.findViewById(R.id.crop_view) != null && editor.findViewById(R.id.crop_view).getWidth() > 0);
        for (int i = 0; i < 10; i++, Thread.sleep(50)) idleMainLooper(); // the crop tool loads its photo
        editor.findViewById(R.id.btn_crop_transform).performClick();
        // Both the dial and the guide image must be laid out before touches reach the dial.
        waitFor(() -> editor.findViewById(R.id.option_seekbar) != null && editor.findViewById(R.id.guide_image).getWidth() > 0);
        View dial = editor.findViewById(R.id.option_seekbar);
        long t = android.os.SystemClock.uptimeMillis();
        // One gesture across the dial at y 5: down at its right edge, a move to x 0 50 ms later,
        // then up.
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, dial.getWidth() - 1, 5, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0, 5, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 0, 5, 0));
        // top_done closes the transform page, and waitFor checks this through the dial leaving the
        // view hierarchy; crop done then commits the tilt.
        editor.findViewById(R.id.top_done).performClick();
        waitFor(() -> editor.findViewById(R.id.option_seekbar) == null);
        editor.findViewById(R.id.btn_crop_done).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);
        Bitmap tilted = editor.getCurrentBitmap();
        int w = tilted.getWidth(), h = tilted.getHeight();
        // Straight, the middle column is red above as below; tilted, the red/blue border crosses it.
        assertEquals(Color.red(before.getPixel(140, 5)), Color.red(before.getPixel(140, 195)), 40);
        // Column 140 of the 300-wide source is scaled to the output width, e.g. 93 when w is 200;
        // a red difference above 150 between the top and bottom rows means the border crosses that
        // column.
        assertTrue("the border is tilted", Math.abs(Color.red(tilted.getPixel(w * 140 / 300, 5)) - Color.red(tilted.getPixel(w * 140 / 300, h - 5))) > 150);
    }

    /** A 300x200 JPG, red on the left and blue on the right. */
    private static Photo halves() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_halves.jpg");
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        // Paints the left 150 columns red over the blue fill, so the split sits at x 150.
        for (int x = 0; x < 150; x++) for (int y = 0; y < 200; y++) source.setPixel(x, y, Color.RED);
        // Try-with-resources closes the stream, so the JPG is complete before the editor reads it.
        try (FileOutputStream out = new FileOutputStream(file)) { source.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        Photo photo = new Photo();
        photo.setData(file.getPath());
        return photo;
    }

    /** The editor's draw tool, opened: its drawing view. */
    private static View openDrawTool(PhotoEditorActivity editor) throws Exception {
        editor.findViewById(R.id.photo_editor_draw).performClick();
        // The draw view must have a width, because the stroke coordinates are derived from its
        // size.
        waitFor(() -> editor.findViewById(R.id.drawView) != null && editor.findViewById(R.id.drawView).getWidth() > 0);
        return editor.findViewById(R.id.drawView);
    }

    /** A stroke across the middle of the draw view, then saved: the editor's new bitmap. */
    private static Bitmap strokeAcrossTheMiddle(PhotoEditorActivity editor, View view) throws Exception {
        Bitmap before = editor.getCurrentBitmap();
        float y = view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        // Twenty moves, 10 ms apart, carry the touch along the middle row in equal steps from x 0
        // to the full width.
        for (int i = 1; i <= 20; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, view.getWidth() * i / 20f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
        idleMainLooper();
        // drawSave paints the strokes into a new working bitmap, which waitFor then detects by its
        // reference.
        editor.findViewById(R.id.drawSave).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);
        return editor.getCurrentBitmap();
    }

    /** As the picker's callback opens it for a picked photo. */
    private static PhotoEditorActivity openEditor(Photo photo) throws Exception {
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, new Intent()).get();
        new PhotoSelectCallback().onPhotoSelected(select, Collections.singletonList(photo), new PhotoSelectParams().setClassType(0));
        // The same route as the crop test: an unstarted picker as context, class type 0, then the
        // editor built from the intent it started.
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        waitFor(() -> editor.getCurrentBitmap() != null);
        return editor;
    }

    /**
     * Polls up to 100 times, idling the main looper and then sleeping 50 ms between checks, about
     * five seconds in all, so background threads can finish. The final assertTrue fails the test
     * if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The sleep sits in the update clause, so it runs only after a failed check.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++, Thread.sleep(50)) {
            idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
