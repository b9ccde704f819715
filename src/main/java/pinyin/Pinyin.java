/*
 * Joins pinyin with no separator; out mode 0 keeps the table spelling unchanged.
 */
package pinyin;

public class Pinyin {
    public static String toPinyin(String src) {
        return PinyinFormatter.formatString(src, "", 0);
    }
}
