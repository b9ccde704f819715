/*
 * Reports free bytes on external storage, returning negative codes instead when it cannot be
 * measured.
 */
package app.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {

  public static final String externalPath;

  static {
    // Resolved once, when the class loads.
    externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
  }

  public static long getAvailableStorageSize() {
    long availableSpace;
    String storageState = Environment.getExternalStorageState();
    if (Environment.MEDIA_CHECKING.equals(storageState)) {
      // Returns -2 while the medium is being checked, -1 for any other unmounted state, and -3
      // when StatFs fails.
      return -2;
    }
    if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
      return -1;
    }
    try {
      final StatFs stats = new StatFs(externalPath);
      // Multiplies available blocks by block size in long arithmetic.
      availableSpace = stats.getAvailableBlocksLong() * stats.getBlockSizeLong();
    } catch (Exception e) {
      e.printStackTrace();
      return -3;
    }
    return availableSpace;
  }
}
