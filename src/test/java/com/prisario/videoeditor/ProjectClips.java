package com.prisario.videoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.MediaEntity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test fixture: small photo files handed to the project as its clips, the way the clip picker hands them on; the
 * editor opened on them, and its function tabs.
 */
public final class ProjectClips {

    /**
     * Static helpers only; not instantiated.
     */
    private ProjectClips() {
    }

    public static List<MediaItem> put(int count) throws IOException {
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            // The names repeat on every call (clip0.jpg, clip1.jpg, ...), so each call overwrites
            // the earlier files.
            files[i] = photo("clip" + i + ".jpg");
        }
        return put(files);
    }

    /** The given photo files (e.g. TestPhotos.save(name, TestPhotos.filled(...))) become the project's clips, in order. */
    public static List<MediaItem> put(File... files) {
        List<MediaItem> items = new ArrayList<>();
        for (File file : files) {
            items.add(MediaDataRepository.INSTANCE.toMediaItem(entity(file)));
        }
        // The whole list is handed over in one call, in the order the files were given.
        MediaDataRepository.INSTANCE.overideData(items);
        return items;
    }

    /** A small photo file in the cache folder. */
    public static File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes, not a decodable image; the size and duration come from the entity
            // alone.
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /** The picker's entity for a photo file: a 720x1280 photo shown 3 s. */
    public static MediaEntity entity(File file) {
        MediaEntity entity = new MediaEntity();
        entity.setPath(file.getPath());
        entity.setTitle(file.getName());
        entity.setWidth(720);
        entity.setHeight(1280);
        entity.setDuration(3000);
        return entity;
    }

    /** The editor opened on [count] clips, as the clip picker's Next opens it. */
    public static EditorActivity openEditor(int count) throws IOException {
        put(count);
        // The editor reads the clips during setup, so they must be put before it is built.
        return Robolectric.buildActivity(EditorActivity.class).setup().get();
    }

    /** A tap on the editor's function tab [index]: its page, named [page] in the editor's pager. */
    public static Fragment openTab(EditorActivity editor, int index, String page) {
        editor.getBinding().functionTabs.getTabAt(index).select();
        // Lets the work posted by the tab selection run before the page is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return editor.getFunctionsPagerAdapter().getFragments().get(page);
    }
}
