/*
 * Provides tracing hooks that record nothing: every method body is empty apart from
 * beginSectionCookie's constant return.
 */
package app.util3;

// 跟踪事件（空实现）
public final class Tracer {

  public static void logEvent(String category, Object name, Object description) {
  }

  public static void logEventDetailed(String category, Object name, Object description, Object details) {
  }

  /**
   * 始终返回 -1
   */
  public static int beginSectionCookie(String name) {
    return -1;
  }

  public static void beginSection(String title) {
  }

  /**
   * The cookie argument is ignored.
   */
  public static void endSectionCookie(String title, int cookie) {
  }

  public static void endSection() {
  }

}
