package catalog;

import android.app.Activity;

import com.prisario.photoeditor.manager.params.EditorParams;

import app.photoeditor.bridge.PhotoEditorLauncher;

/**
 * Opens the photo editor on a photo to cut a sticker out of it; the cut-out comes back as the
 * "CUTOUT_PATH" extra of the result for requestCode.
 */
public class CutoutHelper {

    /**
     * @param editType the editor's tool to open on (1 is the cutout)
     */
    public static void openCutout(Activity activity, String path, int editType, int requestCode) {
        PhotoEditorLauncher.openEditor(activity, requestCode,
                new EditorParams().setPhotoPath(path).setEditType(editType));
    }
}
