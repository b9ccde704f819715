package resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.prisario.photoeditor.entity.FrameBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Frame images of the frame lists: a local frame names an asset ("file:///android_asset/...") or a
 * file path and is used as it is; a downloaded frame is the image unzipped into its unzip folder.
 */
public class ResourceUtils {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * A null path counts as downloaded; a leading separator marks an absolute file path.
     */
    public static boolean isLocalFrame(FrameBean.Frame frame) {
        String path = frame.getFrame();
        return path != null && (path.startsWith(ASSET_PREFIX) || path.startsWith(File.separator));
    }

    public static boolean isLocal(FrameBean.Frame frame) {
        return isLocalFrame(frame);
    }

    /** The frame image as a drawable; a transparent drawable when the image cannot be read. */
    public static Drawable getFrameDrawable(Context context, FrameBean.Frame frame) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = open(context, frame);
            // open returns null for a downloaded frame with no image file, which falls through to
            // the transparent drawable.
            if (in != null) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        if (bitmap == null) {
            // Colour 0 is fully transparent, so callers always get a drawable, never null.
            return new ColorDrawable(0);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getDrawable(Context context, FrameBean.Frame frame) {
        return getFrameDrawable(context, frame);
    }

    /** Width and height of the frame image in pixels ({1, 1} when it cannot be read). */
    public static int[] getFrameSize(Context context, FrameBean.Frame frame) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header: no pixels are allocated, only outWidth and outHeight are set.
        options.inJustDecodeBounds = true;
        InputStream in = null;
        try {
            in = open(context, frame);
            if (in != null) {
                BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        // The out fields stay at -1 when nothing was decoded; clamping gives at least 1 per side,
        // e.g. {1, 1} for an unreadable image.
        return new int[]{Math.max(1, options.outWidth), Math.max(1, options.outHeight)};
    }

    public static int[] getDrawableSize(Context context, FrameBean.Frame frame) {
        return getFrameSize(context, frame);
    }

    private static InputStream open(Context context, FrameBean.Frame frame) throws IOException {
        if (isLocalFrame(frame)) {
            String path = frame.getFrame();
            if (path.startsWith(ASSET_PREFIX)) {
                return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
            }
            return new java.io.FileInputStream(path);
        }
        File file = findImage(frame.getUnzipPath());
        // Null when the unzip folder holds no file.
        return file == null ? null : new java.io.FileInputStream(file);
    }

    /** The unzip path itself when it is a file, else the first file inside the folder. */
    private static File findImage(String unzipPath) {
        if (unzipPath == null) {
            return null;
        }
        File file = new File(unzipPath);
        if (file.isFile()) {
            return file;
        }
        File[] children = file.listFiles();
        // listFiles is null when the path is not a directory or cannot be read.
        if (children == null) {
            return null;
        }
        File found = null;
        for (File child : children) {
            // Takes the smallest name rather than the first listed, because listFiles gives no
            // order; subfolders are skipped.
            if (child.isFile() && (found == null || child.getName().compareTo(found.getName()) < 0)) {
                found = child;
            }
        }
        return found;
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The frames of one type, in list order. */
    public static java.util.ArrayList<FrameBean.Frame> getFramesOfType(FrameBean frameBean, String type) {
        java.util.ArrayList<FrameBean.Frame> frames = new java.util.ArrayList<>();
        for (FrameBean.Frame frame : frameBean.getFrames()) {
            // Every frame needs a non-null type; the match is exact and case-sensitive.
            if (frame.getType().equals(type)) frames.add(frame);
        }
        return frames;
    }

    /** Position of the frame's type among the types (the tab holding it), or -1. */
    public static int getTypeIndex(FrameBean frameBean, FrameBean.Frame frame) {
        // indexOf matches by equals, so an equal frame that is not the same object still finds its
        // tab.
        int index = frameBean.getFrames().indexOf(frame);
        if (index < 0) {
            return -1;
        }
        String type = frameBean.getFrames().get(index).getType();
        for (int i = 0; i < frameBean.getTypes().size(); i++) {
            if (frameBean.getTypes().get(i).getType().equals(type)) {
                return i;
            }
        }
        // Also -1 when the frame's type has no entry in the types list.
        return -1;
    }
}
