/*
 * Turns the Intent returned by a content picker into a local file path. resolveFilePath extracts a
 * Uri and, depending on the mode, first asks the provider for a real path: the _data column, a
 * document id mapped to storage or MediaStore, or a MediaStore lookup by name and size. If that
 * finds nothing, it copies the content into a temporary file. The outcome, including whether a
 * copy was made, goes into a FileResult whose status string decides isSucceed.
 */
package fileintent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.CollectionUtils;
import app.util2.CursorUtils;
import app.util2.FileUtils;
import app.util2.IoUtils;
import app.util2.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileChooser {

    /**
     * Streams the content of uri into outFile, or into a timestamp-named file under the external
     * directory's temp folder when outFile is null. Both streams are closed in finally on every
     * path. On any exception the partial file is deleted and null is returned, so a non-null
     * result means the copy finished.
     */
    @Nullable
    private static String copyUriToFile(ContentResolver resolver, Uri uri, String outFile) {

        if (outFile == null) {
            outFile = FileUtils.getExternalDirectory() + "temp/" + System.currentTimeMillis();
        }

        FileUtils.ensureFileExists(outFile, true);

        File destFile = new File(outFile);

        boolean valid = false;

        InputStream input = null;
        FileOutputStream output = null;

        try {
            input = resolver.openInputStream(uri);
            output = new FileOutputStream(destFile);
            IoUtils.copy(input, output);
            valid = true;
        } catch (Exception e) {
            Logger.error("IntentHelper", e);
            FileUtils.deleteRecursively(destFile);
        } finally {
            IoUtils.closeQuietly(input);
            IoUtils.closeQuietly(output);
        }

        if (valid) {
            return outFile;
        }

        return null;
    }

    /**
     * Settings for resolveFilePath; a null options argument is replaced there by a fresh instance
     * with these defaults.
     */
    public static class ResolveOptions {
        private CollectionUtils.Mapper<Intent, Uri> uriExtractor;
        private int mode; // 0 query and copy, 1 only copy, 2 only query
        private String tempDir;

        /**
         * Default true, so an intent without a MIME type is accepted unless this is turned off.
         */
        private boolean allowAnyType = true;

        public int getMode() {
            return mode;
        }

        public String getTempDir() {
            return tempDir;
        }

        @NonNull
        public CollectionUtils.Mapper<Intent, Uri> getUriExtractor() {
            // Falls back to getDataGetter on first use and caches the result in the field.
            return uriExtractor == null ? uriExtractor = getDataGetter() : uriExtractor;
        }

        public boolean isAllowAnyType() {
            return allowAnyType;
        }
    }

    /**
     * Default extractor that takes the Uri from the intent's data field.
     */
    @NonNull
    public static CollectionUtils.Mapper<Intent, Uri> getDataGetter() {
        return Intent::getData;
    }

    /**
     * Every return sets a status, and only the exact string Succeed makes FileResult.isSucceed
     * true, so each success branch must use that string.
     */
    @NonNull
    public static FileResult resolveFilePath(@NonNull Context context, @Nullable Intent data, @Nullable ResolveOptions options) {
        FileResult result = new FileResult();
        if (data == null) {
            result.setStatus("Error : intent is null");
            return result;
        }

        if (options == null) {
            options = new ResolveOptions();
        }

        // check type
        String type = data.getType();
        // The type is stored before the check, so it is present in the result even when resolution
        // fails.
        result.setType(type);
        if (!options.isAllowAnyType() && TextUtils.isEmpty(type)) {
            result.setStatus("Error : type is empty!");
            return result;
        }

        // check uri
        Uri uri = options.getUriExtractor().map(data);
        if (uri == null) {
            result.setStatus("Error : intent data is null");
            return result;
        }
        result.setUri(uri);

        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = null;

        // Mode 1 skips the provider query; modes 0 and 2 run it.
        if (options.getMode() != 1) {
            // shallow mode
            try {
                cursor = resolver.query(uri, null, null, null, null);
                // Only the first row is read. Each strategy below returns as soon as it yields a
                // non-null path, and that return still runs the finally block that closes the
                // cursor.
                if (cursor != null && cursor.moveToFirst()) {

                    // get _data column
                    int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // MediaStore's _data column holds a file path when the provider exposes one.
                    if (dataColumn != -1) {
                        String dataPath = cursor.getString(dataColumn);
                        if (dataPath != null) {
                            result.setStatus("Succeed");
                            result.setFilePath(dataPath);
                            return result;
                        }
                    }

                    // get document_id column
                    int documentIdColumn = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID);
                    // queryDocumentPath maps the document id to external storage or to a
                    // MediaStore row.
                    if (documentIdColumn != -1) {
                        String documentId = cursor.getString(documentIdColumn);
                        String path = queryDocumentPath(resolver, documentId);
                        if (path != null) {
                            result.setStatus("Succeed");
                            result.setFilePath(path);
                            return result;
                        }
                    }

                    int displayNameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE);
                    // Last resort, which needs both columns: find the file in MediaStore by exact
                    // display name and byte size.
                    if (displayNameColumn != -1 && sizeColumn != -1) {
                        String displayName = cursor.getString(displayNameColumn);
                        long size = cursor.getLong(sizeColumn);
                        String resultPath = queryMediaPath(resolver, type, displayName, size);
                        if (resultPath != null) {
                            result.setStatus("Succeed");
                            result.setFilePath(resultPath);
                            return result;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error("IntentHelper", e);
            } finally {
                CursorUtils.close(cursor);
            }
        }

        // Reached when the query was skipped, threw (exceptions are only logged) or found nothing;
        // mode 2 stops here without copying.
        if (options.getMode() != 2) {
            // content mode
            String outPath = copyUriToFile(resolver, uri, options.getTempDir());
            if (outPath != null) {
                result.setStatus("Succeed");
                // Tells the caller that filePath points to a newly written temporary copy.
                result.setCopied(true);
                result.setFilePath(outPath);
                return result;
            }
        }

        // Reached, for example, in mode 2 with no usable column, or when the copy fails.
        result.setStatus("Error : Nothing found");
        return result;
    }

    /**
     * Chooses the MediaStore collection from the MIME type prefix: video/mp4 selects the video
     * collection, while a null or other type keeps the generic external files collection. It then
     * returns _data from the first row whose display name and size match; size is compared as its
     * decimal string.
     */
    private static String queryMediaPath(ContentResolver resolver, String type, String displayName, long size) {
        if (displayName == null) {
            return null;
        }

        Uri uri = MediaStore.Files.getContentUri("external");
        if (type != null) {
            if (type.startsWith("image")) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (type.startsWith("video")) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if (type.startsWith("audio")) {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
        }

        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.Files.FileColumns.DATA},
                    MediaStore.Files.FileColumns.DISPLAY_NAME + "=? and " + MediaStore.Files.FileColumns.SIZE + "=?",
                    new String[]{displayName, String.valueOf(size)}, null);
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.error("IntentHelper", e);
        } finally {
            CursorUtils.close(cursor);
        }
        return null;
    }

    // document id has the form <area>:<path or media id>
    private static String queryDocumentPath(ContentResolver resolver, String documentId) {
        // primary:DCIM/a.jpg maps straight to the external storage directory plus /DCIM/a.jpg,
        // with no query. For other areas the part after the colon must be a numeric id: image:42
        // reads _data from row 42 of the images collection. A non-numeric id makes Long.parseLong
        // throw, which is logged and yields null; an unknown area also yields null.
        if (documentId == null) {
            return null;
        }
        // An id without a colon splits into one element and is rejected.
        String[] names = documentId.split(":");
        if (names.length < 2) {
            return null;
        }

        Cursor cursor = null;
        try {
            String area = names[0];
            if ("primary".equals(area)) {
                return Environment.getExternalStorageDirectory() + File.separator + names[1];
            }
            long id = Long.parseLong(names[1]);
            Uri uri;
            if ("image".equals(area)) {
                uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            } else if ("video".equals(area)) {
                uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            } else if ("audio".equals(area)) {
                uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
            } else if ("msf".equals(area)) {
                uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
            } else {
                return null;
            }

            cursor = resolver.query(uri, new String[]{MediaStore.Files.FileColumns.DATA}, null, null, null);

            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.error("IntentHelper", e);
        } finally {
            CursorUtils.close(cursor);
        }
        return null;
    }

    /**
     * Result of resolveFilePath; status also serves as the success flag through isSucceed.
     */
    public static class FileResult {
        private Uri uri;
        private String filePath;
        private String type;
        private String status;
        private boolean copied;

        public String getFilePath() {
            return filePath;
        }

        public boolean isSucceed() {
            return "Succeed".equals(status);
        }

        public void setCopied(boolean copied) {
            this.copied = copied;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
