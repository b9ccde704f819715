package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtils
{
    public static Toast currentToast;

    /**
     * Wraps the toast's internal handler so an exception thrown while dispatching a toast message
     * is swallowed instead of crashing.
     */
    private static class SafeHandler extends Handler
    {
        private Handler target;

        public SafeHandler(Handler target)
        {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg)
        {
            try
            {
                super.dispatchMessage(msg);
            } catch (Exception e)
            {
            }
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Handling is delegated to the wrapped handler, so toast behaviour is otherwise
            // unchanged.
            target.handleMessage(msg);
        }
    }

    public static void fixToastHandler(Toast toast)
    {
        // Only applied on N_MR1 and later; older versions are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
        {
            try
            {
                // Reflection on internal fields; if they are absent the exception is ignored and
                // the toast stays unwrapped.
                Field mTNField = Toast.class.getDeclaredField("mTN");
                mTNField.setAccessible(true);
                Field mHandlerField = mTNField.getType().getDeclaredField("mHandler");
                mHandlerField.setAccessible(true);
                Object mTN = mTNField.get(toast);
                Handler mHandler = (Handler) mHandlerField.get(mTN);
                SafeHandler safeHandler = new SafeHandler(mHandler);
                mHandlerField.set(mTN, safeHandler);
            } catch (Exception ignored)
            {
            }
        }
    }

    /**
     * display toast with string query by resource id and specified duration
     *
     * @param context context to obtain resource
     * @param resId   the resource id
     * @param length  the toast duration
     */
    public static void showResIdWithDuration(final Context context, final int resId
            , final int length)
    {
        showOnAnyThread(context, length, context.getResources().getString(resId));
    }

    /**
     * display toast with specified duration
     *
     * @param context context to obtain resource
     * @param length  the toast duration
     */
    public static void showWithDuration(final Context context, final CharSequence text, final int length)
    {
        showOnAnyThread(context, length, text);
    }

    /**
     * display toast with string query by resource id,and the duration is instance of <code>Toast.LENGTH_LONG</code>
     *
     * @param context context to obtain resource
     * @param resId   the resource id
     */
    public static void showLongRes(final Context context, final int resId)
    {
        showOnAnyThread(context, Toast.LENGTH_LONG, context.getResources().getString(resId));
    }

    /**
     * display a long toast, then show it once more after the given delay
     *
     * @param context context to obtain resource
     * @param resId   the resource id
     * @param period  delay before the toast is shown again
     */
    public static void showRepeatedly(final Context context, final int resId, int period)
    {
        final Toast toast = Toast.makeText(context
                , context.getString(resId), Toast.LENGTH_LONG);
        // The handler must be replaced before show, since show posts work through it.
        fixToastHandler(toast);
        toast.show();
        // The same Toast instance is shown again, so the second display reuses its text and
        // duration.
        ThreadUtils.getInstance().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                toast.show();
            }
        }, period);
    }

    /**
     * display toast with text,and the duration is instance of <code>Toast.LENGTH_LONG</code>
     *
     * @param context context to obtain resource
     * @param text    text to show
     */
    public static void showLong(final Context context, final CharSequence text)
    {
        showOnAnyThread(context, Toast.LENGTH_LONG, text);
    }

    /**
     * display toast with string query by resource id,and the duration is instance of <code>Toast.LENGTH_SHORT</code>
     *
     * @param context context to obtain resource
     * @param resId   the resource id
     */
    public static void showShortRes(final Context context, final int resId)
    {
        showOnAnyThread(context, Toast.LENGTH_SHORT, context.getResources().getString(resId));
    }

    /**
     * display toast with text,and the duration is instance of <code>Toast.LENGTH_SHORT</code>
     *
     * @param context context to obtain resource
     * @param text    text to show
     */
    public static void showShort(final Context context, final CharSequence text)
    {
        showOnAnyThread(context, Toast.LENGTH_SHORT, text);
    }


    public static void show(final Context context, final CharSequence text)
    {
        showOnAnyThread(context, Toast.LENGTH_SHORT, text);
    }

    public static void show(final Context context, final int resId)
    {
        showShortRes(context, resId);
    }

    /**
     * @param length a Toast duration; any value other than LENGTH_LONG shows a short toast
     */
    public static void show(final Context context, final int resId, final int length)
    {
        showOnAnyThread(context, length == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT,
                context.getResources().getString(resId));
    }

    public static void showToast(final Context context, final CharSequence text)
    {
        show(context, text);
    }

    public static void showToast(final Context context, final int resId)
    {
        show(context, resId);
    }

    public static void showToast(final Context context, final int resId, final int length)
    {
        show(context, resId, length);
    }

    public static void showToastRes(final Context context, final int resId)
    {
        show(context, resId);
    }

    public static void showRes(final Context context, final int resId, final int length)
    {
        show(context, resId, length);
    }

    public static void showMessage(final Context context, final CharSequence text)
    {
        show(context, text);
    }

    public static void showToastWithDuration(final Context context, final CharSequence text, final int length)
    {
        showOnAnyThread(context, length, text);
    }

    /**
     * Tells the user a download failed: as a network problem while offline, else as a failure.
     */
    public static void showError(final Context context, final int code)
    {
        show(context, NetworkUtils.isConnected(context)
                ? photo.to.video.music.slideshow.R.string.p_download_failed
                : photo.to.video.music.slideshow.R.string.p_network_request_exception);
    }

    /**
     * show toast on any thread
     *
     * @param context  application context for obtaining resources
     * @param duration toast display duration
     * @param text     toast content
     */
    public static void showOnAnyThread(final Context context, final int duration, final CharSequence text)
    {
        // A toast created on the main thread is shown directly; from other threads it is posted to
        // the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            showToastNow(context, duration, text);
        else
        {
            ThreadUtils.getInstance().runOnMainThread(new Runnable()
            {
                @Override
                public void run()
                {

                    showToastNow(context, duration, text);
                }
            });
        }
    }

    @SuppressLint("ShowToast")
    private static void showToastNow(Context context, int duration, CharSequence text)
    {
        // Only one toast at a time: the previous one is cancelled so rapid calls do not queue up.
        if (currentToast != null)
            currentToast.cancel();

        // The application context keeps the toast from holding an Activity alive.
        currentToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        fixToastHandler(currentToast);
        currentToast.setDuration(duration);
        currentToast.setText(text);
        currentToast.show();
    }
}
