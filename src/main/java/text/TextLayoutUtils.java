/*
 * Turns a title into a sort key: every character that pinyin4j can spell becomes its first
 * upper-case, toneless pinyin reading, and every other character is copied unchanged.
 */
package text;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Text helpers for sorting titles: each Chinese character becomes its upper-case pinyin, other
 * characters stay as they are.
 */
public class TextLayoutUtils {

    public static String getPinyin(String title) {
        if (title == null) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder builder = new StringBuilder();
        for (char c : title.toCharArray()) {
            String[] spellings = null;
            try {
                // Null or an empty array (a character with no reading) and a thrown format
                // exception all fall back to the character itself; a character with several
                // readings takes only the first, so "A好" becomes "AHAO".
                spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            builder.append(spellings != null && spellings.length > 0 ? spellings[0] : String.valueOf(c));
        }
        return builder.toString();
    }
}
