/*
 * Tells whether the device has an active, connected network, using the active NetworkInfo from
 * ConnectivityManager. A missing context, a missing service or any exception gives false, and the
 * last three methods are aliases.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks.
 */
public class NetworkUtils
{
    public static boolean isConnected(Context context)
    {
        if (context == null)
        {
            return false;
        }
        try
        {
            // The service is looked up on the application context, not on the context passed in.
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
            {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            // When there is no active network the info is null, which counts as not connected.
            return info != null && info.isConnected();
        } catch (Exception e)
        {
            Logger.error("NetworkUtils", e);
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context)
    {
        return isConnected(context);
    }

    public static boolean isNetworkConnected(Context context)
    {
        return isConnected(context);
    }

    public static boolean isAvailable(Context context)
    {
        return isConnected(context);
    }
}
