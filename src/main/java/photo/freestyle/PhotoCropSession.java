/*
 * Holds the editing state for one photo: its source path, a bitmap and crop configuration set from
 * outside, and a GpuFilterTransform. Each edit call replaces the editor with what a copy method on
 * the current editor returns, and every getter reads from the editor held at that moment. The
 * getters map as follows: primary reads the editor's third filter, secondary its first, and
 * tertiary its second.
 */
package photo.freestyle;

import android.content.Context;
import android.graphics.Bitmap;

import app.effect.GpuFilterTransform;
import filter.AdjustFilter;
import filter.Filter;

import com.prisario.photoeditor.entity.Photo;
import com.welmerix.crop.CropConfig;

public class PhotoCropSession {
    /**
     * Starts as the photo's data; setPath can change it while photo stays the same.
     */
    protected String path;
    private Bitmap bitmap;
    private CropConfig cropConfig;
    private GpuFilterTransform editor;
    private Photo photo;

    public PhotoCropSession(Context context, Photo photo) {
        this.photo = photo;
        this.path = photo.getData();
        this.editor = new GpuFilterTransform(context);
    }

    public Filter getPrimaryEdit() {
        return this.editor.getThirdFilter();
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public CropConfig getCropConfig() {
        return this.cropConfig;
    }

    public Filter getSecondaryEdit() {
        return this.editor.getFirstFilter();
    }

    public int getEditorMode() {
        return this.editor.getOrientation();
    }

    public Filter getTertiaryEdit() {
        return this.editor.getSecondFilter();
    }

    public Photo getPhoto() {
        return this.photo;
    }

    public String getPath() {
        return this.path;
    }

    public GpuFilterTransform getEditor() {
        return this.editor;
    }

    public void switchEditor(Context context, AdjustFilter filter) {
        this.editor = this.editor.copyWithGroup(context, filter);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCropConfig(CropConfig config) {
        this.cropConfig = config;
    }

    /**
     * Goes to the first-filter slot at the given position; applyEdit goes to the second slot.
     */
    public void applyEditAt(Context context, Filter filter, int position) {
        this.editor = this.editor.copyWithFirstFilter(context, filter, position);
    }

    public void applyEdit(Context context, Filter filter) {
        this.editor = this.editor.copyWithSecondFilter(context, filter);
    }

    public void setPath(String path) {
        this.path = path;
    }
}
