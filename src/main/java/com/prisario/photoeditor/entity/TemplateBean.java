/*
 * Holds the parsed poster template config as two lists, template types and templates; this class
 * only reads the lists and never assigns them. Only Template is Parcelable, so single templates
 * can travel between screens. A template is identified by its file name alone, and its three path
 * fields are written to the parcel even though they are transient.
 */
package com.prisario.photoeditor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

/**
 * The poster template config: the template types (the tabs, plus "Hot") and the templates. Each
 * template names its file on the material server, its preview, its type, whether it is a hot
 * pick and the photo slots it has (one entry per slot); the download URL, the zip save path and
 * the unzip folder are filled in after parsing.
 */
public class TemplateBean {
    private List<Type> types;
    private List<Template> templates;

    public List<Type> getTypes() {
        return types;
    }

    public List<Template> getTemplates() {
        return templates;
    }

    public static class Type {
        private String type;

        public String getType() {
            return type;
        }
    }

    public static class Template implements Parcelable {
        private String template;
        private String preview;
        private String type;
        private boolean hot;
        private List<String> location;
        /**
         * transient keeps these three paths out of Java serialization, yet writeToParcel still
         * writes them, so a parcelled copy keeps the paths set after parsing.
         */
        private transient String downloadPath;
        private transient String savePath;
        private transient String unzipPath;

        public String getTemplate() {
            return template;
        }

        public String getPreview() {
            return preview;
        }

        public String getType() {
            return type;
        }

        public boolean isHot() {
            return hot;
        }

        public List<String> getLocation() {
            return location;
        }

        public String getDownloadPath() {
            return downloadPath;
        }

        public void setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
        }

        public String getSavePath() {
            return savePath;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        public String getUnzipPath() {
            return unzipPath;
        }

        public void setUnzipPath(String unzipPath) {
            this.unzipPath = unzipPath;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Equality looks only at the template name: two entries with the same name but other
            // previews, types or slots are equal, and two entries with null names are equal.
            return o instanceof Template && Objects.equals(template, ((Template) o).template);
        }

        @Override
        public int hashCode() {
            // Agrees with equals: the hash comes from the name alone, and is 0 when the name is
            // null.
            return template == null ? 0 : template.hashCode();
        }

        public static final Parcelable.Creator<Template> CREATOR = new Parcelable.Creator<Template>() {
            @Override
            public Template createFromParcel(Parcel source) {
                return new Template(source);
            }

            @Override
            public Template[] newArray(int size) {
                return new Template[size];
            }
        };

        @Override
        public int describeContents() {
            // No file descriptors are written, so there are no content flags to report.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the order the Parcel constructor reads them; a new field has
            // to go at the same place in both, or every later field is read wrong.
            dest.writeString(this.template);
            dest.writeString(this.preview);
            dest.writeString(this.type);
            // The boolean goes as one byte, 1 or 0; reading treats any non-zero byte as true.
            dest.writeByte(this.hot ? (byte) 1 : (byte) 0);
            // A null slot list is written as null and comes back null from createStringArrayList,
            // not as an empty list.
            dest.writeStringList(this.location);
            dest.writeString(this.downloadPath);
            dest.writeString(this.savePath);
            dest.writeString(this.unzipPath);
        }

        /**
         * Rebuilds a template for CREATOR, reading fields in writeToParcel's order.
         */
        protected Template(Parcel in) {
            this.template = in.readString();
            this.preview = in.readString();
            this.type = in.readString();
            this.hot = in.readByte() != 0;
            this.location = in.createStringArrayList();
            this.downloadPath = in.readString();
            this.savePath = in.readString();
            this.unzipPath = in.readString();
        }
    }
}
