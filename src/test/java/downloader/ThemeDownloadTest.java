package downloader;

import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.coroutine.FilterDownloadHelper;
import app.download.AppPaths;
import app.download.SlideshowThemeFactory;
import app.download.ThemeRepository;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.SlideshowEntity;
import com.prisario.videoeditor.theme.activity.AllThemeActivity;
import kotlin.io.FilesKt;
import kotlin.io.OnErrorAction;
import materialserver.MaterialServer;

/**
 * The theme preview's download: the theme zip comes from the material server, is unpacked into
 * the theme folder and the theme reads as done; a zip the server lacks (404) leaves no half theme,
 * and takes nothing from another theme.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadTest {

    /** A copy of the stand-in's files (one test takes a zip from it). */
    private static File served;

    @BeforeClass
    public static void serve() throws Exception {
        served = Files.createTempDirectory("materials").toFile();
        // Copies the files so that deleting love4.zip changes only the copy. Any copy error stops
        // the copy.
        FilesKt.copyRecursively(new File("stubs/materialserver/files"), served, true, (file, e) -> OnErrorAction.TERMINATE);
        MaterialServer.start(served);
    }

    /**
     * Succeeds only if the end callback ran and the downloader then reports state 3, which is read
     * as done.
     */
    private static boolean download(String key, List<String> urls, List<String> paths) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        final boolean[] ended = {false};
        ThemeDownloader.start(key, urls, paths, 0L, () -> {
            ended[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        // If the wait ends first, ended[0] stays false and the download counts as failed.
        TestVideos.idleUntil(() -> ended[0]);
        return ended[0] && ThemeDownloader.getState(key, paths, urls) == 3;
    }

    private static boolean download(String url) throws Exception {
        // A single file, keyed by its URL and saved at the helper's download path for it.
        return download(url, Collections.singletonList(url), Collections.singletonList(FilterDownloadHelper.getDownloadPath(url)));
    }

    /** A catalogue theme with its song, as the preview's download button fetches it. */
    private static boolean download(SlideshowEntity theme) throws Exception {
        List<String> urls = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        // Fills urls and paths in pairs: the theme's files and its song. The key is the zip path
        // followed by the index.
        SlideshowThemeFactory.INSTANCE.collectDownloadPaths(theme, urls, paths);
        return download(theme.getZipPath() + theme.getIndex(), urls, paths);
    }

    @Test
    public void themeZipIsUnpackedIntoTheThemeFolder() throws Exception {
        String url = AppPaths.BASE_URL + "theme/love1.zip";
        assertTrue("the download ends done", download(url));
        File widget = new File(FilterDownloadHelper.getExtractPath(url), "love_one_theme_widget1.png");
        assertTrue("the theme's files are unpacked", widget.isFile());
    }

    @Test
    public void missingZipLeavesNoHalfTheme() throws Exception {
        // No such zip is served, so the download must fail.
        String url = AppPaths.BASE_URL + "theme/none.zip";
        assertFalse(download(url));
        assertFalse(new File(FilterDownloadHelper.getDownloadPath(url)).exists());
        assertFalse(new File(FilterDownloadHelper.getExtractPath(url)).exists());
    }

    /** love4's download fails (its zip gone from the server): love2, downloaded before, keeps the song they share and stays downloaded. */
    @Test
    public void failedDownloadKeepsAnotherThemesSong() throws Exception {
        // The activity is started only so that the catalogue loads.
        Robolectric.buildActivity(AllThemeActivity.class, new Intent().putExtra("open_type", 0)).setup();
        TestVideos.waitFor(() -> ThemeRepository.getInstance().getSnapshot().getThemeMap().containsKey("love4"));
        Map<String, SlideshowEntity> catalogue = ThemeRepository.getInstance().getSnapshot().getThemeMap();
        assertTrue(download(catalogue.get("love2")));
        File song = new File(catalogue.get("love2").getMusicLocalPath());
        List<SlideshowEntity> downloaded = MediaDataRepository.getInstance().getAllTheme();
        assertTrue(downloaded.contains(catalogue.get("love2")));

        // love2 and love4 share a song, so a failed love4 must not delete it.
        new File(served, "theme/love4.zip").delete();
        assertFalse(download(catalogue.get("love4")));
        assertTrue("love2's song is kept", song.isFile());
        // The failed theme adds nothing to the downloaded list and removes nothing from it.
        assertEquals(downloaded, MediaDataRepository.getInstance().getAllTheme());
    }
}
