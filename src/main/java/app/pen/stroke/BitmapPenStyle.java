/*
 * Describes an image-based pen as a mutable bean. It records where the archive is downloaded from
 * and stored, the directory it unpacks to, which images to stamp, and how to space and orient
 * them. BitmapStroke.setPenStyle reads image, unzipPath and online to load the bitmaps.
 * BitmapStroke.draw reads type, offset and rotate while stamping.
 */
package app.pen.stroke;

import java.util.Objects;

public class BitmapPenStyle {
    /**
     * 本地压缩文件的保存路径
     */
    private String savePath;

    /**
     * 预览图
     */
    private String preview;

    /**
     * 解压目录，笔迹图从这里读取
     */
    private String unzipPath;

    /**
     * 压缩文件下载地址
     */
    private String downloadPath;

    /**
     * 笔迹图，多张用逗号分隔
     */
    private String image;

    /**
     * 是否是在线笔
     */
    private boolean online;

    /**
     * 笔的类型
     * <p>
     * 0、1: 按顺序循环取图
     * 2: 起点用第一张，其余用第二张
     * 其他: 终点用第二张，其余用第一张
     */
    private int type;

    /**
     * 笔之间的间隔（笔宽的倍数）
     */
    private float offset;

    /**
     * 是否旋转
     */
    private boolean rotate;

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public boolean isRotate() {
        return rotate;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    /**
     * Names are split on commas with no trimming, so "a.png, b.png" gives a second name that
     * starts with a space.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * BitmapStroke.draw multiplies this by the stroke width to get the spacing between stamps. For
     * example, 0.5 at width 100 gives one image every 50 pixels.
     */
    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * 是否为在线笔
     */
    public boolean isOnline() {
        // Decides where BitmapStroke loads images from. True reads files under unzipPath from
        // storage, and false opens unzipPath as a path inside the app's assets.
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getUnzipPath() {
        return unzipPath;
    }

    public void setUnzipPath(String unzipPath) {
        this.unzipPath = unzipPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BitmapPenStyle penStyle = (BitmapPenStyle) o;
        // Equality depends on unzipPath alone, so two styles unpacked to the same directory are
        // equal even when their other fields differ.
        return Objects.equals(unzipPath, penStyle.unzipPath);
    }

    @Override
    public String toString() {
        return "BitmapPenStyle{" +
                "isOnline=" + online +
                ", type=" + type +
                ", downloadPath='" + downloadPath + '\'' +
                ", savePath='" + savePath + '\'' +
                ", unzipPath='" + unzipPath + '\'' +
                ", preview='" + preview + '\'' +
                ", image='" + image + '\'' +
                ", offset=" + offset +
                ", rotate=" + rotate +
                '}';
    }
}
