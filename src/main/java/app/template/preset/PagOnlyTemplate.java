/*
 * Plays a single 9:16 PAG file with no bitmap frames and no ratio paths: buildFrames and getPaths
 * both return null. Clips are timed on a 31-clip cycle.
 */
package app.template.preset;

import android.graphics.Bitmap;

import config.AppConfig;
import app.template.HuaTemplate;
import com.prisario.mediasdk.module.entity.RatioType;

import java.util.List;

import org.libpag.PAGFile;

public final class PagOnlyTemplate extends HuaTemplate {

    @Override
    public long getDuration(int index) {
        // Index 0 gets 2300 ms and index 30 the closing 3683 ms; index 31 wraps back to 2300.
        switch (index % 31) {
            case 0: return 2300L;
            case 30: return 3683L;
            default: return 2250L;
        }
    }

    @Override
    public String[][] getPaths(RatioType type) {
        return null;
    }

    @Override
    public List<PAGFile> getPags() {
        // mutableListOf returns a list the caller can change.
        return kotlin.collections.CollectionsKt.mutableListOf(new PAGFile[]{PAGFile.Load(AppConfig.resourceDir + "/916.pag")});
    }

    @Override
    public void fill(List<PAGFile> pagFiles) {
        // A null list is skipped; otherwise it is emptied and refilled with one newly loaded
        // 916.pag.
        if (pagFiles != null) {
            pagFiles.clear();
        }
        if (pagFiles != null) {
            pagFiles.add(PAGFile.Load(AppConfig.resourceDir + "/916.pag"));
        }
    }

    @Override
    public List<Bitmap> buildFrames() {
        return null;
    }
}
