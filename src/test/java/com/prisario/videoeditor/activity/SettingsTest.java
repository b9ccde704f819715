/*
 * Four Robolectric tests click the settings screen's rows and check the outcome: the next started
 * screen, the newest dialog or toast, files on disk, or stored state. Each test builds its own
 * activities. When a result is posted rather than immediate, the test idles the main looper after
 * the click.
 */
package com.prisario.videoeditor.activity;

import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import com.prisario.videoeditor.utils.PathUtils;

import org.robolectric.shadows.ShadowToast;

import locale.LocaleHost;
import locale.LocaleUtils;
import photo.to.video.music.slideshow.R;

/** The side menu's settings row opens the settings; its rows do what they say; a render-thread crash recovers. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void menuOpensSettingsWhoseClearAndPrivacyRowsWork() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper five seconds so delayed work posted during MainActivity's
        // start-up has run before the menu row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        main.findViewById(R.id.sliding_menu_settings).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the menu row opens a screen", next);
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the menu row queued, so the settings screen starts exactly as the
        // click asked.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        File dir = new File(settings.getCacheDir(), "thumbs");
        dir.mkdirs();
        // One file sits in a subdirectory and one at the top level, so the empty listing checked
        // below needs clearing to remove the directory too, not only loose files.
        assertTrue(new File(dir, "a.jpg").createNewFile());
        assertTrue(new File(settings.getCacheDir(), "b.tmp").createNewFile());
        settings.getBinding().llClear.performClick();
        assertEquals(0, settings.getCacheDir().listFiles().length);

        settings.getBinding().llPrivacy.performClick();
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        WebView web = page.findViewById(R.id.webView);
        assertEquals("file:///android_asset/AppPrivacy.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset throws an IOException if AppPrivacy.html isn't packaged, so the loaded
        // URL is backed by a real file.
        settings.getAssets().open("AppPrivacy.html").close();
    }

    @Test
    public void languageRowSwitchesTheAppLocaleAndRestartsHome() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.getBinding().llEnglish.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Both the saved choice and the locale in use must have changed, and the rebuilt
        // MainActivity must also resolve resources in English.
        assertEquals(Locale.ENGLISH, LocaleUtils.getSavedLocale(settings));
        assertEquals(Locale.ENGLISH, LocaleHost.getCurrentLocale());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(Locale.ENGLISH, main.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void savePathRowMovesExportsAndUpdateRowsAnswerNoUpdate() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.getBinding().llSavePath.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The click above picked position 1, so the expected directory is read from the same index
        // of the choice list.
        String dcim = PathUtils.saveDirChoices().get(1);
        assertEquals(dcim, settings.getBinding().tvSavePathValue.getText().toString());
        String export = PathUtils.createExportPath();
        // The export path serves as the assertion message, and the chosen directory must exist on
        // disk, not just appear in the path.
        assertTrue(export, export.startsWith(dcim) && new File(dcim).isDirectory());

        settings.getBinding().llUpdate.performClick();
        // The update check answers later, so TestVideos.idleUntil waits until the newest toast
        // shows the latest-version text; the assertion after it reports the actual toast if it
        // never does.
        TestVideos.idleUntil(Duration.ofMillis(100), () -> settings.getString(R.string.update_latest_version).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(settings.getString(R.string.update_latest_version), ShadowToast.getTextOfLatestToast());
        settings.getBinding().llUpdateRemind.performClick();
        assertTrue(!settings.getBinding().ivUpdateRemindSwitch.isSelected()
                && app.update.AppUpdateHelper.getInstance().isUpdateReminderHidden());
    }

    @Test
    public void aCrashOnTheRenderThreadRestartsHomeToRecover() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The thread sets no handler of its own, so its uncaught exception reaches the default
        // handler, which the test expects to restart MainActivity with the recover flag.
        Thread gl = new Thread(() -> { throw new IllegalStateException("render"); }, "GLThread 7");
        gl.start();
        // Joining first makes sure the crash has been handled before the main looper runs whatever
        // the handler posted.
        gl.join();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("recover", false) && settings.isFinishing());
        assertEquals(settings.getString(R.string.app_error), ShadowToast.getTextOfLatestToast());
    }
}
