/*
 * Extracts zip archives into a target directory and checks whether extraction already happened.
 * The private unzip does the work on whichever thread calls it. unzipAsync, startUnzip and
 * unzipAsyncWithCallback submit it to the ProxyThreadPools executor, while ensureUnzipped runs it
 * inline between two isUnzipped checks. unzip is synchronized on the class, so extractions run one
 * at a time. Failures are printed and swallowed, so callers learn of success only through the
 * callback or isUnzipped.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import threadpool.ProxyThreadPools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class FileUtils {

  public interface UnzipCallback {
    void onComplete();
  }

  /**
   * True when both paths exist and the target lists at least one file. An empty target, or one
   * that is not a directory (listFiles returns null), counts as failed: both the zip and the
   * target are deleted and false is returned.
   */
  public static boolean isUnzipped(String zipFilePath, String targetPath) {
    if (app.util2.FileUtils.fileExists(zipFilePath) && app.util2.FileUtils.fileExists(targetPath)) {
      File[] targetFiles = new File(targetPath).listFiles();
      if (targetFiles == null || targetFiles.length == 0) {
        app.util2.FileUtils.deleteRecursively(new File(zipFilePath));
        app.util2.FileUtils.deleteRecursively(new File(targetPath));
      } else {
        return true;
      }
    }
    return false;
  }

  @WorkerThread
  private synchronized static void unzip(String zipFilePath, String targetPath, UnzipCallback callback) {
    // Empty or null paths return silently, and the callback is not called.
    if (TextUtils.isEmpty(zipFilePath) || TextUtils.isEmpty(targetPath)) {
      return;
    }
    try {
      File file = new File(targetPath);
      if (!file.exists()) {
        file.mkdirs();
      }
      // 解压出的条目必须位于目标目录内
      String canonicalTarget = file.getCanonicalPath() + File.separator;
      File zipFile = new File(zipFilePath);
      if (!zipFile.exists()) return;
      // Entry names come from the streaming ZipInputStream, while each entry's bytes are read
      // through this ZipFile.
      ZipFile zip = new ZipFile(zipFile);
      ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFile));
      ZipEntry zipEntry;
      String szName;
      while ((zipEntry = zipInputStream.getNextEntry()) != null) {
        szName = zipEntry.getName();
        file = new File(targetPath, szName);
        // The trailing separator matters: with target /a/out the prefix is /a/out/, so an entry
        // "../out2/f" resolving to /a/out2/f fails the check and is skipped.
        if (!file.getCanonicalPath().startsWith(canonicalTarget)) {
          continue;
        }
        if (zipEntry.isDirectory()) {
          file.mkdirs();
          continue;
        }
        // A file entry may come without a preceding directory entry, so its parent is created
        // before writing.
        file.getParentFile().mkdirs();
        byte[] buf = new byte[1024];
        OutputStream out = new FileOutputStream(file);
        InputStream input = zip.getInputStream(zipEntry);
        int len;
        while ((len = input.read(buf)) != -1) {
          out.write(buf, 0, len);
        }
        out.close();
        input.close();
      }
      zipInputStream.close();
      zip.close();
      // Reached only when every entry was processed without an exception; the callback then runs
      // on the worker thread.
      if (callback != null) {
        callback.onComplete();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void unzipAsync(String zipFilePath, String targetPath) {
    // Returns at once; extraction runs later on the executor with no completion signal.
    ProxyThreadPools.getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        unzip(zipFilePath, targetPath, null);
      }
    });
  }

  public static void unzipAsyncWithCallback(String zipFilePath, String targetPath, UnzipCallback callback) {
    // onComplete runs on the executor thread, not the caller's.
    ProxyThreadPools.getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        unzip(zipFilePath, targetPath, callback);
      }
    });
  }

  /**
   * Unzips on the calling thread unless already done; true when the target holds the files.
   */
  @WorkerThread
  public static boolean ensureUnzipped(String zipFilePath, String targetPath) {
    if (isUnzipped(zipFilePath, targetPath)) {
      return true;
    }
    // Blocks the calling thread until extraction ends; the second check alone decides the result.
    unzip(zipFilePath, targetPath, null);
    return isUnzipped(zipFilePath, targetPath);
  }

  public static void startUnzip(String zipFilePath, String targetPath) {
    unzipAsync(zipFilePath, targetPath);
  }
}
