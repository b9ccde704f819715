package app.util2;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * controller that deals with someting which needs exception stack trace info
 */
public class StackTraceUtils
{
    /**
     * get exception stack trace info string
     *
     * @param t throwable instance
     * @return exception stack trace info
     */
    public static String getStackTraceString(Throwable t)
    {
        // Returned unchanged for a null throwable or when printing fails.
        String result = "Unknown error!";

        if (t != null)
        {
            StringWriter sw = null;
            PrintWriter pw = null;
            try
            {
                sw = new StringWriter();
                pw = new PrintWriter(sw);
                t.printStackTrace(pw);
                result = sw.toString();

            } catch (Exception e)
            {
                if (Logger.isDebug)
                    e.printStackTrace();
            } finally
            {
                // Closing the PrintWriter also closes the StringWriter beneath it.
                IoUtils.closeQuietly(pw);
            }

        }

        return result;
    }
}
