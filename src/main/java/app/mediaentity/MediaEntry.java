/*
 * Holds one media item's id, path, name, thumbnail, cover, MIME type and index, all set through
 * setters. Equality and hash use only the id, so two entries with the same id match in sets and
 * maps whatever their other fields.
 */
package app.mediaentity;

public class MediaEntry {
    private String id;
    private int index;
    private String path;
    private String name;
    private String thumb;
    private String cover;
    private String mimeType;

    public String getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public String getCover() {
        return this.cover;
    }

    public String getName() {
        return this.name;
    }

    public String getThumb() {
        return this.thumb;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a plain MediaEntry.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // A null id throws NullPointerException here and in hashCode, so the id must be set before
        // comparing or hashing.
        return this.id.equals(((MediaEntry) obj).id);
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
