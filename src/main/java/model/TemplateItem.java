package model;

/**
 * A border template of the fit tool: a zip on the server holding a mask image (drawn over the
 * photo, at the result's size) and a frame image (opaque where the photo shows), as
 * BitmapUtil.composeWithMask(photo, mask, frame) uses them. The zip is saved to zipPath and
 * unpacked into unzipPath.
 */
public class TemplateItem {

    private String thumbUrl;
    private String downloadUrl;
    /**
     * zipPath is the file the download is saved to, and unzipPath is the folder it is unpacked
     * into. Both are needed before the images can be read.
     */
    private String zipPath;
    private String unzipPath;
    /**
     * maskName and frameName name the two images the zip holds; the class comment says which is
     * drawn over the photo.
     */
    private String maskName;
    private String frameName;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public String getUnzipPath() {
        return unzipPath;
    }

    public void setUnzipPath(String unzipPath) {
        this.unzipPath = unzipPath;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getFrameName() {
        return frameName;
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }
}
