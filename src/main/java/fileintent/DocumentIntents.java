/*
 * Builds content URIs for the external-storage, downloads and media document providers, and sends
 * ACTION_VIEW intents with the document directory MIME type so that an activity can show a folder
 * or a storage root. Both methods call resolveActivity first and return false without starting
 * anything when no activity can handle the intent. A true result only means an activity was
 * started.
 */
package fileintent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.util2.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DocumentIntents {

    /**
     * Ends with the percent-encoded colon after primary, so appending an encoded relative path
     * gives a document id of the form primary:relative path.
     */
    public static String DOCUMENTS_PREFIX = "content://com.android.externalstorage.documents/document/primary%3A";

    /**
     * Includes the trailing slash, so stripping it leaves a relative path.
     */
    public static String EXTERNAL_ROOT = "/storage/emulated/0/";
    private static final String TAG = "FileIntentUtils";

    /**
     * @param filePath 如果文件路径为 /storage/emulated/0/abc/def
     *                 则 打开 content://com.android.externalstorage.documents/document/primary%3Aabc%2Fdef
     * @return 是否支持该 filePath
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean openFileInDocuments(Context context, File filePath) {
        String path = filePath.getAbsolutePath();
        path = path.replace(EXTERNAL_ROOT, "");
        String uri;
        try {
            // URLEncoder uses form encoding, which turns spaces into +, so each + is switched to
            // %20; slashes become %2F. For example, abc/my file becomes abc%2Fmy%20file.
            path = URLEncoder.encode(path, "UTF-8").replace("+", "%20");
            uri = DOCUMENTS_PREFIX + path;
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, e);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(uri), "vnd.android.document/directory");
        // startActivity throws when nothing handles the intent, so this check returns false
        // instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * @param rootId {@link android.provider.DocumentsProvider#queryRoots(String[])} 文件提供者拥有的所有的 root
     * @return 是否支持该 rootID
     */
    public static boolean openRootDocument(Context context, String rootId) {
        String uri;
        // Switching on a String calls its hashCode, so rootId must not be null. Each supported id
        // maps to its provider's root URI and shares the directory MIME type used by
        // openFileInDocuments.
        switch (rootId) {
            case "primary":
                uri = "content://com.android.externalstorage.documents/root/primary";
                break;
            case "home":
                uri = "content://com.android.externalstorage.documents/root/home";
                break;
            case "downloads":
                uri =
                        "content://com.android.providers.downloads.documents/root/downloads";
                break;
            case "images_root":
                uri =
                        "content://com.android.providers.media.documents/root/images_root";
                break;
            case "videos_root":
                uri =
                        "content://com.android.providers.media.documents/root/videos_root";
                break;
            case "audio_root":
                uri =
                        "content://com.android.providers.media.documents/root/audio_root";
                break;
            // Unknown ids are logged and rejected before any intent is built.
            default:
                Logger.warn(TAG, "rootId = " + rootId + " is not supported");
                return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(uri), "vnd.android.document/directory");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }


}
