package app.mediaentity;

/**
 * Equality and hashing use only id. Entries with the same id are equal even if their path or name
 * differ.
 */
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
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // id must be set before entries are compared or stored in hash collections; a null id
        // throws NullPointerException here and in hashCode.
        return this.id.equals(((MediaEntry) obj).id);
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setPath(String str) {
        this.path = str;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    public void setCover(String str) {
        this.cover = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setThumb(String str) {
        this.thumb = str;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void setMimeType(String str) {
        this.mimeType = str;
    }
}
