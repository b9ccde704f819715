/*
 * Lazily created singleton that reads total device memory once and classifies the device by it.
 * Double-checked locking on the volatile field means the constructor, and so the memory read, runs
 * at most once.
 */
package app.util;

import app.util2.AppHolder;
import app.util2.FileUtils;

public class MemoryInfo {

  private final long totalBytes;
  private static volatile MemoryInfo instance;

  private MemoryInfo() {
    this.totalBytes = FileUtils.getTotalMemory(AppHolder.getInstance().getContext());
  }

  public static MemoryInfo getInstance() {
    if (instance == null) {
      synchronized (MemoryInfo.class) {
        if (instance == null) {
          instance = new MemoryInfo();
        }
      }
    }
    return instance;
  }

  public boolean isHighMemoryDevice() {
    // 2L << 30 is 2,147,483,648 bytes; exactly that amount does not count as high.
    return totalBytes > 2L << 30;
  }

}
