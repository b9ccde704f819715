/*
 * Adapts the base fragment to view binding. createContentView builds and keeps the binding instead
 * of inflating a layout id. initViews fans out to four view hooks and then starts loading. The
 * load and display steps are each a chain of overridable hooks that ends in a default returning
 * null or doing nothing. startLoad, startLoadData and refreshData all go through the base class's
 * runBackground, and several accessors are aliases of the same field.
 */
package com.prisario.videoeditor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisario.base.activity.BFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import threadpool.ProxyThreadPools;

/**
 * Fragment whose content is a view binding. Subclasses build it in createBinding, inflateBinding
 * or onCreateBinding, and set up their views in any of initViews / initView / onBindView /
 * onViewReady, which run in that order. Once the views are set up, loadData runs on a background
 * thread and its result is handed to onDataLoaded.
 */
public abstract class ViewBindingFragment<B extends ViewBinding> extends BaseFragment {
    protected B binding;

    public B getBinding() {
        return binding;
    }

    /**
     * Factory chain ending in onCreateBinding, which throws IllegalStateException naming the class
     * unless a subclass overrides one link.
     */
    public B createBinding(@NonNull LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    public B inflateBinding(@NonNull LayoutInflater inflater) {
        return onCreateBinding(inflater);
    }

    public B onCreateBinding(@NonNull LayoutInflater inflater) {
        throw new IllegalStateException(getClass().getName() + " builds no view binding");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate, before any view exists, so the view hooks can rely on
        // fields set here; getArguments() may return null.
        readArguments(getArguments());
    }

    protected void readArguments(@Nullable Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because the content view comes from createContentView, not from a layout
        // resource.
        return 0;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        binding = createBinding(inflater);
        return binding.getRoot();
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        initView(view, inflater, savedInstanceState);
        onBindView(view, inflater, savedInstanceState);
        onViewReady(view, inflater, savedInstanceState);
        onInitView(view, inflater, savedInstanceState);
        // Loading starts only after all four view hooks have run, so a result finds its views
        // already in place.
        startLoad();
    }

    protected void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
    }

    protected void onBindView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
    }

    protected void onViewReady(View view, LayoutInflater inflater, Bundle savedInstanceState) {
    }

    protected void onInitView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
    }

    /**
     * Returns null by default, through loadInitialData, loadMusicList and getEntities; a subclass
     * overrides whichever link fits.
     */
    protected Object loadData() {
        return loadInitialData();
    }

    protected Object loadInitialData() {
        return loadMusicList();
    }

    protected Object loadMusicList() {
        return getEntities();
    }

    protected Object getEntities() {
        return null;
    }

    /**
     * Passes the result through onDataReady to showData, which does nothing by default; the data
     * may be null.
     */
    protected void onDataLoaded(Object data) {
        onDataReady(data);
    }

    protected void onDataReady(Object data) {
        showData(data);
    }

    protected void showData(Object data) {
    }

    protected void runInBackground(Function0<Unit> task) {
        // Wraps the Kotlin function as a Runnable for the shared proxy executor; its Unit result
        // is dropped.
        ProxyThreadPools.getProxyExecutor().execute(task::invoke);
    }

    /**
     * startLoad, startLoadData and refreshData are interchangeable: each only calls the base
     * class's runBackground.
     */
    public void startLoad() {
        runBackground();
    }

    public void startLoadData() {
        runBackground();
    }

    public void refreshData() {
        runBackground();
    }

    public BaseActivity baseActivity() {
        return activity;
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    public BaseActivity getHostActivity() {
        return activity;
    }

    public boolean isBindingInitialized() {
        return binding != null;
    }

    public boolean hasBinding() {
        return binding != null;
    }

    /**
     * Unlike hasBinding, this turns false once the base class reports the view destroyed, because
     * binding itself is never reset here.
     */
    public boolean isViewReady() {
        return binding != null && !isViewDestroyed();
    }

    public boolean isViewAvailable() {
        return binding != null && !isViewDestroyed();
    }

    public View getRootView() {
        return rootView;
    }

    public void goBack() {
        handleBackPressed();
    }
}
