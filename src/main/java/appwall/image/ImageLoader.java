/*
 * Entry points for getting an image by URL. load returns a bitmap synchronously from
 * BitmapMemoryCache or by decoding the local file. display binds an ImageView and fetches
 * asynchronously, and prefetch only downloads. Lookup goes memory cache first, then the local file
 * given by PathUtils.toLocalPath, then the network through NetworkLoader, whose finished download
 * is decoded by DiskLoader.
 */
package appwall.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import ads.manager.PlaceholderIds;
import app.util2.FileUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import wallutil.PathUtils;

public class ImageLoader {

    /**
     * Decoding happens on the calling thread and no download is started, so a URL with no local
     * file yields null.
     */
    public static Bitmap load(String url) {
        Bitmap bitmap = BitmapMemoryCache.getBitmap(url);
        if (bitmap == null) {
            String filePath = PathUtils.toLocalPath(url);
            bitmap = DiskLoader.decodeFile(url, filePath);
            if (bitmap != null) {
                BitmapMemoryCache.putBitmap(url, bitmap);
            }
        }
        return bitmap;
    }

    public static void display(ImageView imageView, String url) {
        // The PlaceholderIds.image drawable serves as the placeholder for both the loading and the
        // failure state.
        Drawable placeholder = AppCompatResources.getDrawable(imageView.getContext(), PlaceholderIds.image);
        displayWithPlaceholder(imageView, url, placeholder);
    }

    public static void displayWithPlaceholder(ImageView imageView, String url, Drawable placeholder) {
        // Each call makes a new callback that tags the view with url first, so a late result for
        // an earlier url on a reused view is dropped.
        ImageCallback imageCallback = new ImageViewCallback(imageView, placeholder);
        imageCallback.onBindUrl(url);
        // A null url is reported as a failure at once, without any cache, disk or network lookup.
        if (url == null) {
            imageCallback.onFailure(url);
        } else {
            Bitmap bitmap = BitmapMemoryCache.getBitmap(url);
            if (bitmap != null) {
                // A cache hit is delivered synchronously on the caller's thread, without
                // onLoading.
                imageCallback.onSuccess(url, bitmap);
            } else {
                imageCallback.onLoading(url);
                String filePath = PathUtils.toLocalPath(url);
                if (FileUtils.fileExists(filePath)) { //图片已缓存，从硬盘加载
                    DiskLoader.requestLoad(imageCallback, url, filePath);
                } else { //图片未缓存，从网络加载
                    NetworkLoader.requestLoad(imageCallback, url, filePath);
                }
            }
        }
    }

    /**
     * Downloads only when the local file is missing. A successful download still ends in a decode
     * that fills BitmapMemoryCache, because NetworkLoader forwards it to DiskLoader with an empty
     * callback list.
     */
    public static void prefetch(String url) {
        if (LogUtil.isDebug()) {
            Log.v("AppWallBitmapLoader", "url:" + url);
        }
        String filePath = PathUtils.toLocalPath(url);
        if (FileUtils.fileExists(filePath)) { //图片已存在本地
            return;
        }
        NetworkLoader.requestLoad(null, url, filePath);
    }
}
