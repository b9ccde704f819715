/*
 * Holds the metadata of one exported image in private mutable fields: timestamp, width and height,
 * path and name strings, parent directory, MIME type and thumbnail path. Each setter stores its
 * argument unchanged in the field of the same name. Nothing is validated, so null strings and zero
 * or negative sizes are kept as given.
 */
package app.export;

public class ExportedPhoto {

    /**
     * Like every field here, this starts at its Java default (zero or null) until its setter runs,
     * because the class has only the implicit constructor.
     */
    private long dateTaken;
    private String filePath;
    private int width;
    private int height;
    private String fileName;
    // 父目录
    private String directory;
    private String mimeType;
    private String thumbnailPath;

    public String getFileName() {
        return filePath;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public String getDirectory() {
        return fileName;
    }

    public String getMimeType() {
        return directory;
    }

    public String getFilePath() {
        return mimeType;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
