/*
 * Makes a new date format for photo names: literal IMG_, then date and time.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ImageNameFormat {

  public static SimpleDateFormat createPhotoDateFormat() {
    return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
  }
}
