/*
 * Static generic chooser. The null test comes before unboxing, so a null flag cannot throw.
 */
package app.transition.theme;

/**
 * 标志为 true 时返回第一个值，否则（含 null）返回第二个值
 */
public final class Choice {

    public static final <T> T choose(Boolean choose, T t1, T t2) {
        if (choose == null || !choose) {
            return t2;
        }
        return t1;
    }

}
