package catalog;

import android.app.Activity;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.manager.params.EditorParams;

/**
 * Opens the photo editor on a photo for a cutout; the result comes back to the caller under the
 * request code.
 */
public class CutoutHelper {

    /**
     * editType is the editor's edit type for the cutout tool.
     */
    public static void openCutout(Activity activity, String path, int editType, int requestCode) {
        // Fresh params are built on each call and carry only the photo path and the edit type.
        PhotoEditorActivity.launch(activity, requestCode, new EditorParams().setPhotoPath(path).setEditType(editType));
    }
}
