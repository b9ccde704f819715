package com.prisario.videoeditor;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.MediaEntity;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test fixture: small photo files handed to the project as its clips, the way the clip picker hands them on. */
public final class ProjectClips {

    private ProjectClips() {
    }

    public static List<MediaItem> put(int count) throws IOException {
        List<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            MediaEntity entity = new MediaEntity();
            entity.setPath(file.getPath());
            entity.setTitle(file.getName());
            entity.setWidth(720);
            entity.setHeight(1280);
            entity.setDuration(3000);
            items.add(MediaDataRepository.INSTANCE.toMediaItem(entity));
        }
        MediaDataRepository.INSTANCE.overideData(items);
        return items;
    }
}
