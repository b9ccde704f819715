/*
 * Holds two int constants one apart, idA then idB, inlined into callers.
 */
package ads.manager;

public final class StringIds {
  public static final int idA = 2131951618;
  public static final int idB = 2131951619;
}
