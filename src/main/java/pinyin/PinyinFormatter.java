/*
 * Maps chars to pinyin through packed lookup tables. getPinyinIndex finds a char's index and
 * isChinese accepts indexes above 0. formatChar picks the PINYIN_TABLE entry and sets its case,
 * and formatString joins the formatChar results with a separator.
 */
package pinyin;

public final class PinyinFormatter {

    public static boolean isChinese(char c) {
        return '〇' == c || (c >= '一' && c <= '龥' && getPinyinIndex(c) > 0);
    }

    public static String formatChar(char c, int out) {
        String strChar = String.valueOf(c).toUpperCase();
        if (isChinese(c)) {
            strChar = c == '〇' ? "Ling" : PinyinConstant.PINYIN_TABLE[getPinyinIndex(c)];
            // out -1 uppercases, out 1 lowercases, and any other value keeps the table spelling.
            if (out != -1) {
                if (out == 1) {
                    strChar = strChar.toLowerCase();
                }
            } else {
                strChar = strChar.toUpperCase();
            }
        }

        return strChar;
    }

    public static String formatString(String str, String format, int out) {
        String result = str;

        // Null or empty input is returned unchanged. For example, "ab" with "-" gives "A-B".
        if (str != null && str.length() != 0) {
            StringBuffer strBuf = new StringBuffer();
            for (int i = 0, l = str.length(); i < l; i++) {
                char c = str.charAt(i);
                strBuf.append(formatChar(c, out));
                if (i != l - 1) {
                    strBuf.append(format);
                }
            }
            result = strBuf.toString();
        }
        return result;
    }

    private static short readTableValue(byte[] table, byte[] flags, int idx) {
        short value;
        int byteIndex = idx / 8;
        int bitIndex = idx % 8;
        // Each entry has nine bits: the low byte comes from flags[idx] and the ninth bit from
        // table[idx/8]. For example, byte 42 with that bit set gives 298.
        value = (short)(flags[idx] & 255);
        if ((table[byteIndex] & PinyinConstant.BIT_MASKS[bitIndex]) != 0) {
            value = (short)(value | 256);
        }
        return value;
    }

    private static int getPinyinIndex(char c) {
        // 19968 is '一'. Each table class covers 7000 positions, so index 7005 reads entry 5 of the
        // middle table.
        int gbIndex = c - 19968;
        short flag;
        if (gbIndex >= 0 && gbIndex < 7000) {
            flag = readTableValue(PinyinTableLow.HIGH_BITS, PinyinTableLow.LOW_BYTES, gbIndex);
        } else if (gbIndex >= 7000 && gbIndex < 14000) {
            flag = readTableValue(PinyinTableMiddle.HIGH_BITS, PinyinTableMiddle.LOW_BYTES, gbIndex - 7000);
        } else {
            flag = readTableValue(PinyinTableHigh.HIGH_BITS, PinyinTableHigh.LOW_BYTES, gbIndex - 14000);
        }

        return flag;
    }
}
