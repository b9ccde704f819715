package app.util2;

import android.content.Context;

import androidx.annotation.NonNull;

import crash.CrashLogger;

/**
 * controls application crash strategy, default is to kill process and exit application
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    // current report enabled flag, 标示是否启用
    private boolean reportEnabled;

    // context for running application, 存放运行时应用上下文环境
    private Context context;

    /**
     * instantiate controller
     */
    private CrashHandler()
    {
    }

    // exit with process kill method, 终止进程
    private void exitProcess()
    {
        // Killing the own pid ends the process at once; System.exit after it runs only if the kill
        // has not yet taken effect.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable)
    {
        // decide whether report or not
        if (!reportEnabled || throwable == null)
        {
            // With reporting off nothing is written; the process still ends, so no uncaught
            // exception leaves the app running.
            exitProcess();
            return;
        }

        // get report content
        final String report = StackTraceUtils.getStackTraceString(throwable);

        // run report method
        if (context != null && report != null)
            CrashLogger.save(context, report);

        // exit process
        exitProcess();
    }
}
