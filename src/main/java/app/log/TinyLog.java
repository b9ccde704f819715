/*
 * Logs a message at error level under the tag "tiny" only when the app config instance reports
 * ready; otherwise the message is dropped.
 */
package app.log;

import android.util.Log;

import app.config.AppConfig;

public final class TinyLog
{
    public static void log(String msg)
    {
        if (AppConfig.getInstance().isReady())
        {
            Log.e("tiny", msg);
        }
    }
}
