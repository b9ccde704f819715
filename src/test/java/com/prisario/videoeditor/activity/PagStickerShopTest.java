/*
 * Robolectric test of the PAG sticker details screen, run against a material server that serves
 * one zipped sticker group from a temporary directory. The class setup must run first, because the
 * group entity's path points into the archive it writes. The test sends the group through a
 * parcelled intent and clicks the download button. It waits for the button to reach state 2,
 * checks that the sticker was unpacked, then clicks again and expects the screen to finish with
 * the group name as its result.
 */
package com.prisario.videoeditor.activity;

import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import app.coroutine.FilterDownloadHelper;
import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.prisario.videoeditor.entity.StickerGifEntity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import materialserver.MaterialServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import photo.to.video.music.slideshow.R;

/** A PAG sticker group's details: download unpacks the group from the material server, then use hands it back. */
@RunWith(RobolectricTestRunner.class)
public class PagStickerShopTest {

    @BeforeClass
    public static void serveMaterials() throws Exception {
        // The material server serves this directory, so the archive path below,
        // "pag_sticker/hearts.zip", matches the path given to the entity in the test.
        File root = Files.createTempDirectory("materials").toFile();
        new File(root, "pag_sticker").mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "pag_sticker/hearts.zip")))) {
            // The entry sits under "hearts/", so once unpacked the file is expected at
            // downloadDir/gif/hearts/heart1.pag, which is what the test asserts after the
            // download.
            zip.putNextEntry(new ZipEntry("hearts/heart1.pag"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        MaterialServer.start(root);
    }

    @Test
    public void downloadThenUseTheGroup() throws Exception {
        StickerGifEntity group = new StickerGifEntity();
        group.setGroup_name("hearts");
        group.setDisplayName("hearts");
        group.setPath("pag_sticker/hearts.zip");
        group.setCount(1);
        // As the sticker shop opens a group with a PAG path.
        Intent sent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PagShopDetailsActivity.class)
                .putExtra("key_resource_type", 1).putExtra("key_group_bean", (Parcelable) group);
        // The system parcels the intent on its way to the screen.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Reading must start back at offset 0; without the rewind, createFromParcel would read
        // from the end of the written data.
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        PagShopDetailsActivity details = Robolectric.buildActivity(PagShopDetailsActivity.class, intent).setup().get();
        ButtonProgressView button = details.findViewById(R.id.btn_download);
        // State 0 is the button's starting state, before any download.
        assertEquals(0, button.getState());

        // Lets work posted on the main looper during setup run before the first click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.performClick();
        // The download completes off the main thread, so this keeps idling in 50 ms steps until
        // the button reaches state 2.
        TestVideos.idleUntil(Duration.ofMillis(50), () -> button.getState() == 2);
        assertEquals("the button says use", 2, button.getState());
        assertTrue(new File(FilterDownloadHelper.downloadDir + "/gif/hearts/heart1.pag").isFile());

        // A click in state 2 uses the group instead of downloading it again.
        button.performClick();
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals("hearts", shadowOf(details).getResultIntent().getStringExtra("key_use_group"));
    }
}
