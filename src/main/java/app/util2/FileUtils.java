package app.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lb.library.storage.StorageHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * file related utilities controller
 */
public class FileUtils
{
    private static final Object lock = new Object();
    /**
     * Three-byte JPEG marker: ff d8 ff.
     */
    private static final byte[] EMPTY_BYTES = new byte[0]
            , JPEG_HEADER = {(byte) 0xff, (byte) 0xd8, (byte) 0xff};
    /**
     * Volatile so double-checked locking publishes the fully built path to other threads.
     */
    private static volatile String externalDirCache;

    /**
     * make sure the given path will finally exists,if not try to recursively create the path one
     * by one
     *
     * @param overwrite if true then the exist one will be overwrite by this action
     */
    public static void ensureFileExists(String path, boolean overwrite)
    {
        // One shared lock serializes creation and deletion so concurrent callers do not race on
        // the same path.
        synchronized (lock)
        {
            File file = new File(path);
            // A trailing separator means a directory is created instead of a file.
            boolean folder = path.endsWith(File.separator);
            if (file.exists())
                if (overwrite)
                    file.delete();
                else
                    return;
            // Missing parent directories are made first, as createNewFile does not create them.
            File dir = file.getParentFile();
            if (!dir.exists())
                dir.mkdirs();
            try
            {
                if (!folder)
                    file.createNewFile();
                else
                    file.mkdir();
            } catch (IOException e)
            {
                Logger.error("FileUtil", e);
            }
        }
    }

    /**
     * delete the given file or the given folder in the manner of recursively delete the content
     *
     * @param fileOrDirectory file or folder
     */
    public static void deleteRecursively(File fileOrDirectory)
    {
        // Files that cannot be written are skipped without error, and so is their subtree.
        if (fileOrDirectory != null && fileOrDirectory.exists() && fileOrDirectory.canWrite())
        {
            if (fileOrDirectory.isDirectory())
            {
                File[] files = fileOrDirectory.listFiles();
                if (files != null)
                    for (File file : files)
                        deleteRecursively(file);
            }
            // Children are removed first, since delete fails on a non-empty directory.
            fileOrDirectory.delete();
        }
    }

    /**
     * check whether file corresponding to given absoluteFilePath exists or not
     */
    public static boolean fileExists(String absoluteFilePath)
    {

        return absoluteFilePath != null && new File(absoluteFilePath).exists();
    }

    /**
     * get available memory in the form of bytes
     *
     * @param context context used to transfer system service
     * @return available memory
     */
    public static long getAvailableMemory(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * get application owned directory on external storage<br/>
     * caution : never put any sensitive information in these directories
     */
    public static @NonNull
    String getExternalDirectory()
    {
        if (externalDirCache == null)
        {
            synchronized (lock)
            {
                if (externalDirCache == null)
                {
                    Context ctx = AppHolder.getInstance().getContext();
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File datafd = new File(root + "/Android/data/" + ctx.getPackageName() + "/files/");
                    try
                    {
                        // When the direct path under Android/data cannot be made, the platform's
                        // app-specific directory is used instead.
                        if (!datafd.exists() && !datafd.mkdirs())
                        {
                            File extraFd = ctx.getExternalFilesDir(null);
                            if (extraFd != null)
                                datafd = extraFd;
                        }
                    } catch (Exception e)
                    {
                        Logger.error("FileUtil", e);
                    }
                    // The cached path always ends with "/" so callers can append file names
                    // directly.
                    externalDirCache = datafd.getAbsolutePath() + "/";
                }
            }
        }

        return externalDirCache;
    }

    /**
     * get file's basename without extension
     */
    public static String getBaseName(String file)
    {
        return getFileName(file, false);
    }

    /**
     * common function to deal with file path normalization
     *
     * @param path     the file path
     * @param withMime specify whether extension will be included or not
     */
    public static String getFileName(String path, boolean withMime)
    {
        if (TextUtils.isEmpty(path))
            return "";
        if (path.endsWith(File.separator))
            return "";
        int startIndex = path.lastIndexOf(File.separatorChar);
        // No separator means the name starts at index 0.
        if (startIndex < 0 || startIndex == path.length() - 1)
            startIndex = -1;
        int endIndex = withMime ? path.length() : path.lastIndexOf(".");
        // A dot before the last separator, or no dot, keeps the whole name, e.g. "a.b/c" gives
        // "c".
        if (endIndex <= startIndex)
            endIndex = path.length();
        return path.substring(startIndex + 1, endIndex);
    }

    /**
     * get relative sdcard path of absolute path
     */
    public static String getRelativeExternalPath(String fullpath)
    {
        String result = fullpath;
        if (result == null)
            return result;
        final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        if (!result.startsWith(externalDir))
            return result;
        int wholeLen = externalDir.length();
        int lastIndex = result.lastIndexOf(File.separatorChar);
        // Returns the directory part relative to storage, e.g. "<root>/a/b/f.txt" gives "a/b"; a
        // file directly under root is returned unchanged.
        if (lastIndex <= wholeLen)
            return result;
        result = result.substring(wholeLen, lastIndex);
        return result;
    }

    /**
     * try retrieve all sdcard(external and internal)
     *
     * @param context the context used to obtain externalstorage manager
     */
    public static List<String> getStoragePaths(Context context)
    {
        return StorageHelper.getStoragePaths(context);
    }

    /**
     * get the total memory in the form of Bytes
     */
    public static long getTotalMemory(Context context)
    {
        long result = 0;
        String str1 = "/proc/meminfo";// 系统内存信息文件
        FileReader fileReader = null;
        BufferedReader localBufferedReader = null;
        try
        {
            fileReader = new FileReader(str1);
            localBufferedReader = new BufferedReader(fileReader, 8192);
            // 只读取第一行 total memory:22222222 kb
            String[] arrayOfString = localBufferedReader.readLine().split("\\s+");
            for (String num : arrayOfString)
            {
                Log.d("AppUtil.class", num + "\t");
            }
            // The value is in kilobytes and multiplied by 1024 below; on failure the result stays
            // 0.
            result = Integer.valueOf(arrayOfString[1]);// 获得系统总内存，单位为KB
            localBufferedReader.close();
        } catch (Exception e)
        {
            Logger.error("FileUtil", e);
        }
        result *= 1024;
        return result;
    }

    public static boolean exists(String absoluteFilePath)
    {
        return fileExists(absoluteFilePath);
    }

    public static String getName(String path, boolean withMime)
    {
        return getFileName(path, withMime);
    }

    public static void prepareFile(String path, boolean overwrite)
    {
        ensureFileExists(path, overwrite);
    }

    public static @NonNull
    String getExternalDir()
    {
        return getExternalDirectory();
    }

    public static @NonNull
    String getRootDir()
    {
        return getExternalDirectory();
    }
}
