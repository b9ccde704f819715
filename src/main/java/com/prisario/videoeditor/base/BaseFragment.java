package com.prisario.videoeditor.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.prisario.base.activity.BFragment;

/**
 * A page of one of the app's screens: it inflates the layout its subclass names and hands the views
 * to the subclass's init hook.
 */
public abstract class BaseFragment extends BFragment<BaseActivity> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before any view is made, so a page reads its arguments
        // here rather than by overriding onCreate.
        onPrepareArguments(getArguments());
    }

    /** Reads the page's arguments before its views are made. */
    protected void onPrepareArguments(Bundle arguments) {
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        // Three names lead to one value: getLayoutId, then getLayoutResId, then getLayoutRes. A
        // subclass overrides any one of them, and the default 0 names no layout.
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return 0;
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        // Each init hook calls the next one: initView, then onInitView, then onBindView, then
        // onViewCreated. An override that skips super cuts off every later hook.
        initView(rootView, inflater, savedInstanceState);
        // The load starts only after the views are set up, so onDataLoaded always finds them.
        runBackground();
    }

    protected void initView(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        onInitView(rootView, inflater, savedInstanceState);
    }

    protected void onInitView(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        onBindView(rootView, inflater, savedInstanceState);
    }

    protected void onBindView(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        onViewCreated(rootView, inflater, savedInstanceState);
    }

    protected void onViewCreated(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
    }

    /** Work for a worker thread; its result goes to onDataLoaded on the UI thread. */
    protected Object loadData() {
        return null;
    }

    protected void onDataLoaded(Object data) {
    }

    /** A page's own data set-up, run once its views are made; the result is the page's own. */
    protected Object initData() {
        return null;
    }

    @Override
    protected Object doInBackground(Object value) {
        // The task's input value is ignored.
        return loadData();
    }

    @Override
    protected void onTaskResult(Object value, Object result) {
        onDataLoaded(result);
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    public BaseActivity baseActivity() {
        return activity;
    }

    public BaseActivity requireBaseActivity() {
        // requireActivity throws IllegalStateException while the page is detached, and the cast
        // throws ClassCastException if the host is not a BaseActivity.
        return (BaseActivity) requireActivity();
    }

    public Context getFragmentContext() {
        return getContext();
    }

    /** Leaves the page the way the back key does. */
    public void closeFragment() {
        handleBackPressed();
    }

    public void goBack() {
        closeFragment();
    }
}
