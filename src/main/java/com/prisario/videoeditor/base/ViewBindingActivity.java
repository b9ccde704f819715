/*
 * Splits the base activity's three overrides (beforeInit, createRootView, bindView) into a chain
 * of empty hooks, so a subclass overrides only the steps it needs. Window and view-model work runs
 * in beforeInit, before any view exists. createRootView builds the binding and stores it in
 * binding. bindView then hands the launching intent and the saved state to the remaining hooks. A
 * few boolean switches answer the base class's own queries, and the binding factory chain throws
 * unless a subclass overrides one of its links.
 */
package com.prisario.videoeditor.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Activity whose content is a view binding. Subclasses build the binding in one of
 * createBinding / inflateBinding / createViewBinding and pick the setup hooks they need; each hook
 * runs once, in the order the methods appear below.
 */
public abstract class ViewBindingActivity<B extends ViewBinding> extends BaseActivity {
    /**
     * Null until createRootView runs; nothing in this class clears it afterwards.
     */
    protected B binding;

    public B getBinding() {
        return binding;
    }

    /**
     * Each factory calls the next and the chain ends in createViewBinding, which throws
     * IllegalStateException naming the concrete class, so a subclass must override one of the
     * three or createRootView fails.
     */
    public B createBinding() {
        return inflateBinding();
    }

    public B inflateBinding() {
        return createViewBinding();
    }

    public B createViewBinding() {
        throw new IllegalStateException(getClass().getName() + " builds no view binding");
    }

    public void initViewModel() {
    }

    @Override
    protected void beforeInit(@Nullable Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        onPreCreate(savedInstanceState);
        beforeSetContent(savedInstanceState);
        onPreInit(savedInstanceState);
        setupWindow(savedInstanceState);
        onPrepareLayout(savedInstanceState);
        if (keepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Copies isImmersive() into the base class's fullscreenRequested field once; a later
        // change in the override's answer is not picked up.
        fullscreenRequested = isImmersive();
        // Runs after every window hook but before the binding exists, so a view model created here
        // cannot reach views yet.
        initViewModel();
    }

    @Override
    protected View createRootView() {
        binding = createBinding();
        View root = binding.getRoot();
        // fitsSystemWindows() defaults to true, so the root pads itself for the system bars unless
        // a subclass returns false.
        if (shouldFitSystemWindows()) {
            root.setFitsSystemWindows(true);
        }
        return root;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        // The intent hooks run before any view hook, so views can be set up from extras that are
        // already parsed.
        Intent intent = getIntent();
        handleIntent(intent);
        parseIntent(intent);
        initData(intent);
        initBundle(savedInstanceState);
        initUi(savedInstanceState);
        initView(savedInstanceState);
        onInitView(view, savedInstanceState);
        // The Bundle-only initViews runs after onInitView, so it sees views the View-taking
        // overload already set up.
        initViews(savedInstanceState);
        // restoreState runs only on re-creation and after every view hook, so restored values land
        // on views that already exist.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        // Last step, once the views and any restored state are in place.
        setupPlayer(savedInstanceState);
    }

    protected void onPreCreate(Bundle savedInstanceState) {
    }

    protected void beforeSetContent(Bundle savedInstanceState) {
    }

    protected void onPreInit(Bundle savedInstanceState) {
    }

    protected void setupWindow(Bundle savedInstanceState) {
    }

    protected void onPrepareLayout(Bundle savedInstanceState) {
    }

    protected void handleIntent(Intent intent) {
    }

    protected void parseIntent(Intent intent) {
    }

    protected void initData(Intent intent) {
    }

    protected void initBundle(Bundle savedInstanceState) {
    }

    protected void initUi(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * A subclass that overrides this without calling super skips initViews(View, Bundle).
     */
    protected void onInitView(View view, Bundle savedInstanceState) {
        initViews(view, savedInstanceState);
    }

    protected void initViews(View view, Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void restoreState(Bundle savedInstanceState) {
    }

    protected void setupPlayer(Bundle savedInstanceState) {
    }

    @Override
    protected boolean shouldFitSystemWindows() {
        return fitsSystemWindows();
    }

    /**
     * Event bus registration stays off unless isRegisterEventBus() is overridden to return true.
     */
    @Override
    protected boolean needsEventBus() {
        return isRegisterEventBus();
    }

    @Override
    public boolean shouldUseLightStatusBar() {
        return isLightStatusBar();
    }

    protected boolean fitsSystemWindows() {
        return true;
    }

    protected boolean keepScreenOn() {
        return false;
    }

    public boolean isImmersive() {
        return false;
    }

    protected boolean isLightStatusBar() {
        return false;
    }

    protected boolean isLightTheme() {
        return false;
    }

    protected boolean isStatusBarTransparent() {
        return false;
    }

    protected boolean isNavigationBarTransparent() {
        return false;
    }

    protected boolean isFullScreenSupported() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }
}
