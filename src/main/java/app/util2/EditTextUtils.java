/*
 * Returns an EditText's text trimmed, with empty results turned into null.
 */
package app.util2;

import android.widget.EditText;

import java.io.File;

public class EditTextUtils
{
    public static String getTrimmedText(EditText editText, boolean singleLine)
    {
        String result = null;
        if (editText.getText() != null)
        {
            result = editText.getText().toString().trim();
            // For multi-line input, every path separator is also removed; replaceAll treats the
            // separator as a regex.
            if (!singleLine)
                result = result.replaceAll(File.separator, "");
            // Whitespace-only input ends as null, just like null text.
            if ("".equals(result))
                result = null;
        }
        return result;
    }
}
