package downloader;

import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.coroutine.FilterDownloadHelper;
import app.download.AppPaths;
import materialserver.MaterialServer;

/**
 * The theme preview's download: the theme zip comes from the material server, is unpacked into
 * the theme folder and the theme reads as done; a zip the server lacks (404) leaves no half theme.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadTest {

    @BeforeClass
    public static void serve() throws Exception {
        File root = Files.createTempDirectory("materials").toFile();
        new File(root, "theme").mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "theme/love1.zip")))) {
            zip.putNextEntry(new ZipEntry("love1/config.json"));
            zip.write("{\"name\":\"love1\"}".getBytes("UTF-8"));
            zip.closeEntry();
        }
        MaterialServer.start(root);
    }

    private static boolean download(String url) throws Exception {
        List<String> urls = Collections.singletonList(url);
        List<String> paths = Collections.singletonList(FilterDownloadHelper.getDownloadPath(url));
        final boolean[] ended = {false};
        ThemeDownloader.start(url, urls, paths, 0L, () -> {
            ended[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        TestVideos.idleUntil(() -> ended[0]);
        return ended[0] && ThemeDownloader.getState(url, paths, urls) == 3;
    }

    @Test
    public void themeZipIsUnpackedIntoTheThemeFolder() throws Exception {
        String url = AppPaths.BASE_URL + "theme/love1.zip";
        assertTrue("the download ends done", download(url));
        File config = new File(FilterDownloadHelper.getExtractPath(url), "love1/config.json");
        assertTrue("the theme's files are unpacked", config.isFile());
        assertEquals("{\"name\":\"love1\"}", new String(Files.readAllBytes(config.toPath()), "UTF-8"));
    }

    @Test
    public void missingZipLeavesNoHalfTheme() throws Exception {
        String url = AppPaths.BASE_URL + "theme/none.zip";
        assertFalse(download(url));
        assertFalse(new File(FilterDownloadHelper.getDownloadPath(url)).exists());
        assertFalse(new File(FilterDownloadHelper.getExtractPath(url)).exists());
    }
}
