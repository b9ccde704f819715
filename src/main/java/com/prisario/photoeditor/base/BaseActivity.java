package com.prisario.photoeditor.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.prisario.base.activity.BActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import app.photoeditor.bridge.DefaultLoadingOverlay;
import app.photoeditor.bridge.LoadingOverlay;
import app.resources2.ColorIds;
import app.resources2.ResourceIds;

/**
 * Base of the photo editor's screens. A screen gives its layout and builds its views in initView;
 * onInit runs after that. The status bar takes the theme colour, unless the screen draws under a
 * transparent one or styles its bars itself. Tool fragments are shown in the screen's fragment
 * container, and the loading indicator comes from the editor config.
 */
public abstract class BaseActivity extends BActivity {

    /**
     * The loading indicator of this screen. It is the overlay PhotoEditorConfig.getConfigProvider
     * gives (the config has no setter for another one); it is not read through
     * PhotoEditorLauncher.getConfig(), so the bases do not need the launcher and every screen it
     * opens in order to compile.
     */
    private final LoadingOverlay loadingOverlay = new DefaultLoadingOverlay();

    protected abstract int getLayoutId();

    protected abstract void initView(@Nullable View view, Bundle savedInstanceState);

    protected void onInit(@Nullable Bundle savedInstanceState) {
    }

    /**
     * True also gives the navigation bar the theme colour.
     */
    protected boolean isEditorActivity() {
        return false;
    }

    public int getThemeColor() {
        return ContextCompat.getColor(this, ColorIds.colorPrimary);
    }

    /**
     * True when the screen styles its own toolbar and bars, so the theme colour is not applied.
     */
    protected boolean useCustomStyle() {
        return false;
    }

    /**
     * True when the content is drawn under a transparent status bar.
     */
    protected boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void setupSystemBars(@Nullable Bundle savedInstanceState) {
        // A transparent status bar takes precedence over useCustomStyle.
        if (isStatusBarTransparent()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // Lays the content out under the status bar while keeping the insets stable when bars
            // show or hide.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (!useCustomStyle()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getThemeColor());
        }
        // Editors are dark screens, so the navigation bar takes the editor colour as well.
        if (isEditorActivity()) {
            getWindow().setNavigationBarColor(getThemeColor());
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Only a screen with @Subscribe methods registers: EventBus rejects a class without any.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                break;
            }
        }
        onInit(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Runs before the base teardown so no event reaches a destroyed screen; it runs for every
        // screen, registered or not.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The container a tool fragment is shown in; a screen with more than one container picks it
     * by the fragment.
     */
    protected int getFragmentContainerId(Fragment fragment) {
        return ResourceIds.fragment_container;
    }

    /**
     * The fragment's simple class name is its tag. commitAllowingStateLoss also works after
     * onSaveInstanceState, but such a change is lost if the state is restored.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(getFragmentContainerId(fragment), fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * The action of a photo list's empty "add" cell; a screen that offers one overrides this.
     */
    public void onAddPhotoClick() {
    }

    public void removeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Shows or hides the loading indicator over the screen's root layout. The root must be a
     * ConstraintLayout for the indicator to be placed; otherwise nothing is shown.
     */
    public void showLoading(boolean show) {
        ViewGroup content = findViewById(android.R.id.content);
        // The screen's root layout is the first child of the content frame; an empty frame gives
        // null.
        View root = content == null || content.getChildCount() == 0 ? null : content.getChildAt(0);
        if (!(root instanceof ConstraintLayout)) {
            return;
        }
        if (show) {
            loadingOverlay.show(this, (ConstraintLayout) root);
        } else {
            loadingOverlay.hide(this, (ConstraintLayout) root);
        }
    }
}
