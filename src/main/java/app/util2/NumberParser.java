/*
 * Parses trimmed text as an int and returns defValue for null, malformed or out-of-range text.
 */
package app.util2;

/**
 * Number parsing without exceptions.
 */
public class NumberParser {
    public static int parseIntOrDefault(String text, int defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            // E.g. " 42 " gives 42, while "4.2" gives defValue.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
