package app.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.Nullable;

public class StatusBarUtils
{
    /**
     * apply dark status bar to <code>Activity</code>
     *
     * @param light    if true then status icon will be black;otherwisw white
     */
    public static void applyDarkStatusBar(Activity activity, boolean light)
    {
        applyDarkStatusBarToWindow(activity.getWindow(), light);
    }

    public static void applyStatusAndNavBar(Activity activity, boolean lightStatus, int statusBG
            , boolean developBG, boolean lightNav, int navBG)
    {
        applyStatusAndNavBarToWindow(activity.getWindow(), lightStatus, statusBG, developBG, lightNav, navBG);
    }

    public static void applyDarkStatusBarToWindow(Window window, boolean light)
    {
        applyTransparentStatusBar(window, light, Color.TRANSPARENT);
    }

    public static void applyTransparentStatusBar(Window window, boolean light, int statusBG)
    {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect, and
        // translucent status must be cleared or it overrides the colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(statusBG);
        int flag = window.getDecorView().getSystemUiVisibility();
        // Content is laid out behind the status bar; the views must handle the top inset
        // themselves.
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flag);
        applyStatusBarColor(window, light, statusBG);
    }

    /**
     * apply transparent status bar and navigation bar for the given <code>Window</code>
     *
     * @param window      the given <code>Window</code>
     * @param lightStatus if true then status icon will be black;otherwisw white
     * @param statusBG    the color filled status bar
     * @param developBG   whether we take responsibility to draw navigation background
     * @param lightNav    if true then navigation icon will be black;otherwisw white
     * @param navBG       the color filled navigation bar
     */
    public static void applyStatusAndNavBarToWindow(Window window, boolean lightStatus, int statusBG
            , boolean developBG, boolean lightNav, int navBG)
    {
        int sdkInt = Build.VERSION.SDK_INT;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flag = window.getDecorView().getSystemUiVisibility();
        // lay out behind the status bar with stable insets
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (developBG)
        {
            // the navigation bar background is drawn by us, so lay out behind it as well
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            // Both translucent flags are cleared so the colours set below, not system scrims, fill
            // the bars.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        window.getDecorView().setSystemUiVisibility(flag);
        window.setStatusBarColor(statusBG);
        // The navigation bar is first made transparent; its colour is set later only when
        // developBG is true.
        window.setNavigationBarColor(Color.TRANSPARENT);
        // disable the system's contrast scrim behind the navigation bar
        if (sdkInt >= Build.VERSION_CODES.Q)
            window.setNavigationBarContrastEnforced(false);
        if (developBG)
            applyStatusAndNavBarColors(window, lightStatus, statusBG, lightNav, navBG);
        else
            applyStatusBarColor(window, lightStatus, statusBG);
    }

    public static void fitViewToStatusBarHeight(View view)
    {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Context is taken before the null check; a null or detached view returns without changes.
        final Context ctx = view != null ? view.getContext() : null;
        if (view == null || view.getParent() == null)
            return;
        // The cached status bar height is applied first, then corrected after layout when insets
        // are available.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(ctx);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null)
        {
            layoutParams.height = statusBarHeight;
            view.setLayoutParams(layoutParams);
        }
        if (sdkVersion >= Build.VERSION_CODES.P && ctx instanceof Activity)
        {
            // Posted so that root window insets exist, as they are null before the view is
            // attached and laid out.
            view.post(new Runnable()
            {
                @Override
                public void run()
                {
                    WindowInsets windowInsets = view.getRootWindowInsets();
                    if (windowInsets == null)
                        return;
                    int prefStatusBarHeight = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    {
                        Insets systemWindowInsets = windowInsets.getSystemWindowInsets();
                        if (systemWindowInsets != null)
                            prefStatusBarHeight = systemWindowInsets.top;
                    }
                    //插入顶部的距离为0，或者获取不到正确数据时再根据关联的刘海高度判断状态栏高度
                    if (prefStatusBarHeight <= 0)
                    {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null)
                            prefStatusBarHeight = displayCutout.getSafeInsetTop();
                    }
                    // Only a value more than 3dp above the cached height replaces it, which avoids
                    // small rounding changes.
                    if (prefStatusBarHeight > statusBarHeight + DensityUtil.dp2px(ctx, 3f))
                    {
                        // The corrected height is stored so later calls start from it.
                        ScreenUtils.setStatusBarHeight(ctx, prefStatusBarHeight);
                        if (layoutParams != null)
                        {
                            layoutParams.height = prefStatusBarHeight;
                            view.setLayoutParams(layoutParams);
                        }
                    }
                }
            });
        }
    }

    /**
     * switch the display cutout mode of the given window to short edges, or back to default,
     * when its current state differs from the requested one
     *
     * @param window Activity's window
     * @param enable the requested state of the short edges mode
     */
    public static void setCutoutModeShortEdges(Window window, boolean enable)
    {
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Compares the requested state against whether the current mode is short edges.
            if ((lp.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) != enable)
            {
                lp.layoutInDisplayCutoutMode = enable ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                        : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                // setAttributes is needed for the changed layout params to reach the window.
                window.setAttributes(lp);
            }
        }
    }

    public static void applyNavBarColor(Activity activity, int navBG, boolean lightNav)
    {
        applyNavBarColorToWindow(activity.getWindow(), navBG, lightNav);
    }

    public static void applyNavBarColorToWindow(Window window, int navBG, boolean lightNav)
    {
        int sdk = Build.VERSION.SDK_INT;
        int flag = window.getDecorView().getSystemUiVisibility();
        // The light navigation flag gives dark icons, for light navigation backgrounds.
        if (lightNav)
            flag = BitFlagUtils.addFlag(flag, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        else
            flag = BitFlagUtils.removeFlag(flag, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        window.getDecorView().setSystemUiVisibility(flag);
        window.setNavigationBarColor(navBG);
        if (sdk >= Build.VERSION_CODES.Q)
            window.setNavigationBarContrastEnforced(false);
    }

    public static void hideNavigationBarActivity(@Nullable Activity activity)
    {
        if (activity != null)
            hideNavigationBarWindow(activity.getWindow());
    }

    public static void setNavigationBarHiddenActivity(@Nullable Activity activity, boolean enabled)
    {
        if (activity != null)
            setNavigationBarHiddenView(activity.getWindow().getDecorView(), enabled);
    }

    public static void setNavigationBarHiddenView(@Nullable View view, boolean enabled)
    {
        if (view != null)
        {
            // Flags are written back only when they change, to avoid needless system UI updates.
            int currentFlag = view.getSystemUiVisibility(), targetFlag = currentFlag;
            // Sticky immersive lets a swipe reveal the navigation bar temporarily and then hides
            // it again.
            if (enabled)
                targetFlag = BitFlagUtils.addFlag(currentFlag, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            else
                targetFlag = BitFlagUtils.removeFlag(currentFlag, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            if (currentFlag != targetFlag)
                view.setSystemUiVisibility(targetFlag);
        }
    }

    public static void hideNavigationBarWindow(@Nullable Window window)
    {
        if (window != null)
            setNavigationBarHiddenView(window.getDecorView(), true);
    }

    public static void setNavigationBarHiddenWindow(@Nullable Window window, boolean enabled)
    {
        if (window != null)
            setNavigationBarHiddenView(window.getDecorView(), enabled);
    }

    public static void setStatusBarHiddenActivity(@Nullable Activity activity, boolean enable)
    {
        if (activity != null)
            setStatusBarHiddenWindow(activity.getWindow(), enable);
    }

    public static void setStatusBarHiddenView(@Nullable View view, boolean enabled)
    {
        if (view != null)
        {
            int currentFlag = view.getSystemUiVisibility(), targetFlag = currentFlag;
            // Toggles only the fullscreen flag; other system UI flags are kept.
            if (enabled)
                targetFlag = BitFlagUtils.addFlag(currentFlag, View.SYSTEM_UI_FLAG_FULLSCREEN);
            else
                targetFlag = BitFlagUtils.removeFlag(currentFlag, View.SYSTEM_UI_FLAG_FULLSCREEN);
            if (currentFlag != targetFlag)
                view.setSystemUiVisibility(targetFlag);
        }
    }

    public static void setStatusBarHiddenWindow(@Nullable Window window, boolean enabled)
    {
        if (window != null)
            setStatusBarHiddenView(window.getDecorView(), enabled);
    }

    /**
     * apply status bar foreground color
     *
     * @param window    the given window
     * @param lightMode if true then forceground color is black;otherwise white
     * @param statusBG  the color filled status bar
     */
    public static void applyStatusBarColor(Window window, boolean lightMode, int statusBG)
    {
        int flag = window.getDecorView().getSystemUiVisibility();
        // The light status bar flag gives dark icons, for light backgrounds.
        if (lightMode)
            flag = BitFlagUtils.addFlag(flag, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        else
            flag = BitFlagUtils.removeFlag(flag, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.getDecorView().setSystemUiVisibility(flag);
        window.setStatusBarColor(statusBG);
    }

    /**
     * apply status bar foreground color as well as navigation bar color
     *
     * @param window     the given window
     * @param lightStat  if true then foreground color of status bar is black;otherwise white
     * @param statusBG   the color filled status bar
     * @param lightNav   if true then foreground color of navigation bar is black;otherwise white
     * @param navigateBG the color filled navigation bar
     */
    public static void applyStatusAndNavBarColors(Window window, boolean lightStat, int statusBG
            , boolean lightNav, int navigateBG)
    {
        // Both light flags are computed from one read and written in one call so neither
        // overwrites the other.
        int originFlag = window.getDecorView().getSystemUiVisibility(), flag;
        if (lightStat)
            flag = BitFlagUtils.addFlag(originFlag, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        else
            flag = BitFlagUtils.removeFlag(originFlag, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (lightNav)
            flag = BitFlagUtils.addFlag(flag, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        else
            flag = BitFlagUtils.removeFlag(flag, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        window.getDecorView().setSystemUiVisibility(flag);
        window.setStatusBarColor(statusBG);
        window.setNavigationBarColor(navigateBG);
    }

    public static void applyStatusBarHeight(View view)
    {
        fitViewToStatusBarHeight(view);
    }

    /**
     * transparent status bar with dark icons, content laid out behind it
     */
    public static void enableLightStatusBarWindow(Window window)
    {
        applyDarkStatusBarToWindow(window, true);
    }

    public static void enableLightStatusBarActivity(Activity activity)
    {
        enableLightStatusBarWindow(activity.getWindow());
    }

    /**
     * @param light if true then status icon will be black;otherwisw white
     */
    public static void setLightStatusBarWindow(Window window, boolean light)
    {
        applyDarkStatusBarToWindow(window, light);
    }

    public static void setLightStatusBarActivity(Activity activity, boolean light)
    {
        setLightStatusBarWindow(activity.getWindow(), light);
    }

    /**
     * @param light if true then navigation icon will be black;otherwisw white
     */
    public static void setLightNavBarWindow(Window window, boolean light)
    {
        int flag = window.getDecorView().getSystemUiVisibility();
        int target = light ? BitFlagUtils.addFlag(flag, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                : BitFlagUtils.removeFlag(flag, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        if (target != flag)
            window.getDecorView().setSystemUiVisibility(target);
    }

    public static void setLightNavBarActivity(Activity activity, boolean light)
    {
        setLightNavBarWindow(activity.getWindow(), light);
    }

    public static void setNavigationBarHidden(@Nullable Activity activity, boolean enabled)
    {
        setNavigationBarHiddenActivity(activity, enabled);
    }

    public static void setStatusBarHidden(@Nullable Activity activity, boolean enable)
    {
        setStatusBarHiddenActivity(activity, enable);
    }
}
