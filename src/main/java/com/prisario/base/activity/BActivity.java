/*
 * Runs onCreate as a chain of overridable hooks, then keeps a paused flag and a queue of tasks
 * that each onResume passes to runAll. Subclasses supply a layout id or their own root view and
 * fill in only the hooks they need.
 */
package com.prisario.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import tasks.TaskQueue;

/**
 * Base activity: creation runs as a fixed sequence of hooks (interceptCreate, beforeInit,
 * setupSystemBars, createRootView, bindView, initView, initData); tasks posted while paused run on
 * the next resume.
 */
public abstract class BActivity extends AppCompatActivity {
    private final TaskQueue resumeTasks = new TaskQueue();
    /**
     * Starts true, so a task posted before the first onResume waits for it.
     */
    private boolean paused = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here also skips the window flag, the content view and initData.
        if (interceptCreate(savedInstanceState)) {
            return;
        }
        beforeInit(savedInstanceState);
        // The fullscreen flag goes on before setupSystemBars, so that hook sees it already set.
        if (isFullScreenLayout()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setupSystemBars(savedInstanceState);
        View root = createRootView();
        // A null root skips setContentView, bindView and initView, but initData still runs.
        if (root != null) {
            setContentView(root);
            bindView(root, savedInstanceState);
            initView(root, savedInstanceState);
        }
        initData(savedInstanceState);
    }

    /** Returning true stops creation before any other hook runs. */
    protected boolean interceptCreate(Bundle savedInstanceState) {
        return false;
    }

    protected void beforeInit(@Nullable Bundle savedInstanceState) {
    }

    public void setupSystemBars(@Nullable Bundle savedInstanceState) {
    }

    /** Inflates getLayoutId(); a layout id of 0 means the subclass builds no root view here. */
    protected View createRootView() {
        int layoutId = getLayoutId();
        // Inflated with no parent; setContentView attaches it afterwards.
        return layoutId == 0 ? null : getLayoutInflater().inflate(layoutId, null);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void bindView(View view, Bundle savedInstanceState) {
    }

    protected void initView(View root, @Nullable Bundle savedInstanceState) {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected boolean isInitSkipped() {
        return false;
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isFullScreenLayout() {
        return false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void postOnResume(TaskQueue.Task task, boolean removeSameTask) {
        resumeTasks.addTask(task, removeSameTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the queue runs, so tasks that check isPaused see the activity as resumed.
        paused = false;
        resumeTasks.runAll();
    }

    @Override
    protected void onPause() {
        // Set before super.onPause, so code reached from it already sees paused.
        paused = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Tasks still waiting are dropped before the activity is torn down.
        resumeTasks.clear();
        super.onDestroy();
    }
}
