/*
 * Holds the frame configuration: the list of frame types and the list of frames, each frame
 * carrying the fields read from the config plus three paths that are set afterwards. A Frame
 * travels between Android components as a Parcelable, so the writer and the reading constructor
 * must keep the same field order. Two frames are equal exactly when their frame file names are
 * equal.
 */
package com.prisario.photoeditor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

/**
 * The frame config: the frame types (the shop's tabs) and the frames. Each frame names its file
 * on the material server, its preview and its type; the download URL, the zip save path and the
 * unzip folder are filled in after parsing.
 */
public class FrameBean {
    private List<Type> types;
    private List<Frame> frames;

    public List<Type> getTypes() {
        return types;
    }

    public List<Frame> getFrames() {
        return frames;
    }

    public static class Type {
        private String type;

        public String getType() {
            return type;
        }
    }

    public static class Frame implements Parcelable {
        private String frame;
        private String preview;
        private String type;
        /**
         * Marked transient, so these three paths are outside the serialized form; they still
         * travel in the Parcel, written right after type.
         */
        private transient String downloadPath;
        private transient String savePath;
        private transient String unzipPath;
        // A colour frame is drawn as a stroke of this colour; image frames leave it transparent.
        private int color;

        public int getColor() {
            return color;
        }

        public String getFrame() {
            return frame;
        }

        public String getPreview() {
            return preview;
        }

        public String getType() {
            return type;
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

        /**
         * Two entries are the same frame when they name the same frame file.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Only frame is compared; paths, preview, type and color are ignored. Entries built
            // with the two-argument constructor have a null frame, so any two of them compare
            // equal because Objects.equals(null, null) is true.
            return o instanceof Frame && Objects.equals(frame, ((Frame) o).frame);
        }

        @Override
        public int hashCode() {
            // Kept in step with equals: a null frame hashes to 0, so every two-argument entry
            // lands in the same bucket.
            return frame == null ? 0 : frame.hashCode();
        }

        public static final Parcelable.Creator<Frame> CREATOR = new Parcelable.Creator<Frame>() {
            @Override
            public Frame createFromParcel(Parcel source) {
                return new Frame(source);
            }

            @Override
            public Frame[] newArray(int size) {
                return new Frame[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the parcel format: the Parcel constructor reads frame, preview, type,
            // the three paths, then color in exactly this order, so a new field must be added at
            // the same position in both.
            dest.writeString(this.frame);
            dest.writeString(this.preview);
            dest.writeString(this.type);
            dest.writeString(this.downloadPath);
            dest.writeString(this.savePath);
            dest.writeString(this.unzipPath);
            dest.writeInt(this.color);
        }

        /** A frame entry that stands for another downloadable item (a poster template) in the download dialog. */
        public Frame(String preview, String downloadPath) {
            // frame, type and color keep their defaults (null, null, 0), so such an entry has no
            // frame file name and a transparent color value.
            this.preview = preview;
            this.downloadPath = downloadPath;
        }

        protected Frame(Parcel in) {
            this.frame = in.readString();
            this.preview = in.readString();
            this.type = in.readString();
            this.downloadPath = in.readString();
            this.savePath = in.readString();
            this.unzipPath = in.readString();
            this.color = in.readInt();
        }
    }
}
