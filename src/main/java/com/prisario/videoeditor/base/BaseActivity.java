/*
 * Shared base for the editor's screens, built on BActivity's create sequence. interceptCreate does
 * SDK and ad setup, beforeInit registers on the event bus, initData runs the data hooks and
 * restores the in-memory project, and setupSystemBars styles the status and navigation bars.
 * Subclasses steer it through overridable flags and hooks. Project state lives in the
 * MediaDataRepository singleton: onSaveInstanceState writes its project ID and the AppConfig
 * surface size, so that restoreMediaData can reload them when the activity is rebuilt. The class
 * also installs a crash handler on each resume and manages one shared loading dialog that can be
 * shown from any thread.
 */
package com.prisario.videoeditor.base;

import config.AppConfig;
import a5.SdkManager;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.prisario.base.activity.BActivity;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.activity.MainActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.model.AdConfig;
import com.prisario.videoeditor.model.AdHelper;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.view.EditableItem;
import com.prisario.videoeditor.view.dialog.DownloadADDialog;
import pub.devrel.easypermissions.EasyPermissions;

import app.util2.StatusBarUtils;
import app.util2.ToastUtils;

import ads.manager.AdvManager;

import photo.to.video.music.slideshow.R;

import app.coroutine.AppContextHolder;

import app.photoeditor.bridge.PhotoEditorLauncher;

import app.photo.config.PhotoEditorConfig;

import vk.CrashReporter;

import source.DefaultItemSource;

import locale.LocaleHost;

public abstract class BaseActivity extends BActivity {
    /**
     * Single loading dialog shared by every show variant; it is rebuilt only when it is null or
     * reports itself invalid.
     */
    public EditableItem loadingDialog;
    /**
     * When true, setupSystemBars skips the short-edge cutout setting, and onWindowFocusChanged
     * reapplies bar setup on each focus gain.
     */
    public boolean fullscreenRequested = false;
    public String projectName = "";

    //权限申请
    public static final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @ColorInt
    public int getStatusBarColor() {
        return 0;
    }

    /**
     * Returns null unless a subclass supplies its dialog.
     */
    public DownloadADDialog getAdDialog() {
        return null;
    }

    @ColorInt
    public int getNavigationBarColor() {
        return 0;
    }

    @Override
    protected void beforeInit(@Nullable Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        // needsEventBus must return the same value here and in onDestroy, so that each register
        // has its matching unregister.
        if (needsEventBus()) {
            AppBus.getInstance().register(this);
        }
        // Called after the bus registration, with the same saved state that initData later uses
        // for restoring.
        onPrepareState(savedInstanceState);
    }

    protected void onPrepareState(Bundle savedInstanceState) {

    }

    /**
     * When true, onSaveInstanceState also forces the repository to write to local storage on the
     * IO dispatcher.
     */
    protected boolean shouldPersistMedia() { return false; }

    private static void forceSaveMediaData() {
        MediaDataRepository.getInstance().forceSave2Local();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The order is fixed: prepareData, then the intent, then project restore, then afterInit.
        // A restore finished through the repository callback is announced separately by
        // onProjectRestored.
        prepareData();
        onIntentReceived(getIntent());
        restoreMediaData(savedInstanceState);
        afterInit();
    }


    protected void prepareData() {

    }

    /** Runs once the screen's views and data are set up. */
    protected void afterInit() {
    }

    /** Whether the screen offers an options menu. */
    protected boolean isOptionEnabled() {
        return true;
    }

    protected boolean needsEventBus() {
        return false;
    }

    protected void onIntentReceived(Intent intent) {}

    /**
     * Set by setAutoAddText and cleared by resetAutoAddText; in this class only its getter reads
     * it.
     */
    private boolean autoAddText;

    /** True when the screen was opened to add a text at once (a font picked first). */
    public boolean isAutoAddText() {
        return autoAddText;
    }

    public void setAutoAddText(boolean autoAddText) {
        this.autoAddText = autoAddText;
    }

    public void resetAutoAddText() {
        autoAddText = false;
    }

    protected void onWindowStateChanged(boolean hasFocus) {}

    public boolean shouldUseFullscreen() {
        return false;
    }

    public boolean shouldUseLightStatusBar() {
        return false;
    }

    public boolean shouldSkipProjectSave() { return false; }

    public boolean isNightMode() {
        // Returns the ads-enabled flag from AdConfig; setupSystemBars passes this value for both
        // of its night-mode arguments.
        return AdConfig.adsEnabled;
    }

    protected void onPrepareUi() {
    }

    public boolean shouldApplyStatusBarStyle() {
        return true;
    }

    protected boolean shouldFitSystemWindows() { return true; }

    public void onProjectRestored(Bundle savedInstanceState) {}

    @Override
    protected boolean interceptCreate(Bundle savedInstanceState) {
        // LocaleHost is told of creation before anything else. The SDK block runs only while
        // AdHelper reports ads not ready, and isInitSkipped lets a screen leave it out entirely.
        LocaleHost.onCreate(this, savedInstanceState);
        if (!isInitSkipped()) {
            if (!AdHelper.isAdReady()) {
                AdHelper.initAds(getApplicationContext());
                AdvManager.getInstance().setAdsVisible(this, true);
                SdkManager.getInstance().init(getApplicationContext());
                PhotoEditorLauncher.init(getApplicationContext(),
                        new PhotoEditorConfig()
                                .setMaxSelect(321)
                                .setItemSource(new DefaultItemSource())
                                .setSingleSelect(true)
                );
            }
        }
        return false;
    }


    @Override
    public void setupSystemBars(@Nullable Bundle savedInstanceState) {
        if (isStatusBarEnabled()) {
            StatusBarUtils.applyStatusAndNavBar(this, isNightMode(), getNavigationBarColor(), true, isNightMode(), getStatusBarColor());
        }

        if (shouldUseFullscreen()) {
            StatusBarUtils.enableLightStatusBarActivity(this);
        }
        if(shouldUseLightStatusBar()) {
            StatusBarUtils.setLightNavBarActivity(this, true);
        }
        // Short-edge cutout mode is applied only when fullscreen was not requested and the
        // subclass allows bar styling.
        if (!fullscreenRequested && shouldApplyStatusBarStyle()) {
            StatusBarUtils.setCutoutModeShortEdges(this.getWindow(), true);
        }
    }

    @Override
    protected View createRootView() {
        final View rootLayout = super.createRootView();
        // Fitting system windows pads the root so content stays clear of the system bars;
        // subclasses can return false to draw under them.
        if(shouldFitSystemWindows()) rootLayout.setFitsSystemWindows(true);
        return rootLayout;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
    }


    protected void restoreMediaData(Bundle savedInstanceState) {
        // Acts only when the repository holds no data. With a saved bundle, it reloads the project
        // by the ID that onSaveInstanceState wrote. With no bundle there is no project to rebuild,
        // so it clears the repository and returns to MainActivity.
        if (MediaDataRepository.INSTANCE.getDataOperate().isEmpty()) {
            if (savedInstanceState != null) {
                LogUtil.e(getClass().getSimpleName(), "checkMediaDataGC.....restore.........");
                // The key matches the one written in onSaveInstanceState; a missing key gives a
                // null ID.
                String projectId = (String) savedInstanceState.get("key_project");
                MediaDataRepository.INSTANCE.local2Current(projectId, new MediaDataRepository.LoadDBSuccess() {
                    @Override
                    public void fail(@Nullable String errMsg) {
                        LogUtil.e(getClass().getSimpleName(), "checkMediaDataGC.....restore....fail" + errMsg);
                        finish();
                    }

                    @Override
                    public void onSuccess(boolean isMediaAssetsLost) {
                        LogUtil.e(getClass().getSimpleName(), "checkMediaDataGC.....restore....success");
                        if (isMediaAssetsLost) {
                            // runOnUiThread lets the toast be shown even if this callback runs off
                            // the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLongRes(BaseActivity.this, R.string.clip_lost);
                                }
                            });
                        }
                        MediaDataRepository.INSTANCE.setDefaultMusic();
                        // A saved size is applied only when nothing has set it yet. getInt returns
                        // 0 for a key that was never written, and onSaveInstanceState skips zero
                        // sizes, so a size that was 0 stays 0.
                        if (AppConfig.surfaceWidth == 0) {
                            AppConfig.surfaceWidth = savedInstanceState.getInt("key_surface_w");
                        }
                        if (AppConfig.surfaceHeight == 0) {
                            AppConfig.surfaceHeight = savedInstanceState.getInt("key_surface_h");
                        }
                        onProjectRestored(savedInstanceState);
                    }

                    @Override
                    public void fail() {
                        LogUtil.e(getClass().getSimpleName(), "checkMediaDataGC.....restore....fail");
                        finish();
                    }
                });

            } else {
                LogUtil.e(getClass().getSimpleName(), "checkMediaDataGC.....mainpage.........");
                ToastUtils.showLong(this, this.getString(R.string.data_invalid));
                MediaDataRepository.getInstance().clearData();
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and clears the
                // screens above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void openActivityAndFinish(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        // Every touch is reported to AdHelper before normal dispatch goes on.
        AdHelper.dispatchTouchEvent(this, paramMotionEvent);
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    @NonNull
    public final <I, O> ActivityResultLauncher<I> registerResultLauncher(
            @NonNull ActivityResultContract<I, O> contract,
            @NonNull ActivityResultCallback<O> callback) {
        // Public wrapper so code outside the activity can register result launchers. As with
        // registerForActivityResult, it must be called before the activity reaches the started
        // state.
        return registerForActivityResult(contract, callback);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // shouldSkipProjectSave keeps the project out of the bundle. Zero surface sizes are left
        // out, so restore reads 0 and keeps any value already set.
        if(!shouldSkipProjectSave()) {
            outState.putString("key_project", MediaDataRepository.INSTANCE.getProjectID());
            if (AppConfig.surfaceWidth != 0) {
                outState.putInt("key_surface_w", AppConfig.surfaceWidth);
            }
            if (AppConfig.surfaceHeight != 0) {
                outState.putInt("key_surface_h", AppConfig.surfaceHeight);
            }
        }
        if(shouldPersistMedia()) {
            // The forced save is launched on the app-wide scope with the IO dispatcher. It is not
            // tied to this activity's lifecycle, and this method does not wait for it.
            VideoEditorUtils.instance.launchRunnable(
                    AppContextHolder.appScope,
                    VideoEditorUtils.DispatcherProvider.instance.getIoDispatcher(),
                    () -> forceSaveMediaData()
            );
        }
        LogUtil.e(this.getClass().getSimpleName(), "onSaveInstanceState..............");

    }

    /**
     * The persistable variant is overridden with an empty body, so it neither writes persistent
     * state nor calls the framework default.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.e(this.getClass().getSimpleName(), "onRestoreInstanceState..............");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e(this.getClass().getSimpleName(), "onStop..............");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.e(this.getClass().getSimpleName(), "onStart..............");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e(this.getClass().getSimpleName(), "onPause..............");
    }

    @Override
    protected void onResume() {
        // LocaleHost runs before super.onResume. The crash handler is registered again on every
        // resume, with a handler bound to this activity.
        LocaleHost.onResume(this);
        super.onResume();
        registerCrashHandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e(this.getClass().getSimpleName(), "onPause..............");
        CrashReporter.flush();
    }

    @Override
    protected void onDestroy() {
        LogUtil.e(this.getClass().getSimpleName(), "onDestroy..............");
        LocaleHost.onDestroy(this);
        // Mirrors the registration in beforeInit. The dialog's dismiss listener is cleared
        // afterwards, so the dialog no longer references this activity through it.
        if (needsEventBus()) {
            AppBus.getInstance().unregister(this);
        }
        dismissLoading();
        if(loadingDialog != null) {
            loadingDialog.setOnDismissListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHost.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e(this.getClass().getSimpleName(), "onNewIntent..............");
    }

    @Override
    public void recreate() {
        super.recreate();
        LogUtil.e(this.getClass().getSimpleName(), "recreate..............");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // With fullscreen requested, bar setup is redone each time the window regains focus,
        // passing no saved state.
        if (hasFocus && fullscreenRequested) {
            setupSystemBars(null);
        }
    }

    static {
        // Runs once when the class loads, turning on AppCompat vector drawables from resources for
        // every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static void saveMediaDataAndRelease() {
        // Writes the project to local storage first, then releases the repository's current
        // thread.
        MediaDataRepository.getInstance().save2Local();
        MediaDataRepository.getInstance().onDestroyCurrentThread();
    }

    private void restartMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("recover", true);
        startActivity(intent);
        finish();
    }

    private void handleCrash(Throwable throwable, Thread thread) {
        // Runs on the main thread through postCrash. It hides the loading dialog and shows an
        // error toast. Only for a thread whose name contains GLThread does it also save the
        // project on the IO dispatcher and restart MainActivity with the recover extra. Any error
        // raised while handling is caught and printed, so the handler does not throw.
        try {
            if (isLoadingShowing()) {
                dismissLoading();
            }
            ToastUtils.showLong(this, getString(R.string.app_error));
            throwable.printStackTrace();
            if (thread.getName().contains("GLThread")) {
                VideoEditorUtils.instance.launchWithLifecycle(this, VideoEditorUtils.DispatcherProvider.instance.getIoDispatcher(), () -> saveMediaDataAndRelease());
                runOnUiThread(() -> restartMainActivity());
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    private void postCrash(Thread thread, Throwable throwable) {
        // A crash can arrive on any thread, so handling is posted to the main looper, where
        // toasts, dialogs and activity starts belong.
        new Handler(Looper.getMainLooper()).post(() -> handleCrash(throwable, thread));
    }

    private void registerCrashHandler() {
        // Every uncaught exception reported by CrashReporter is routed to postCrash on this
        // activity.
        CrashReporter.setUncaughtHandler((thread, throwable) -> postCrash(thread, throwable));
    }


    public void showLoading(String loadingText) {
        // Does nothing once the activity is finishing or destroyed. Otherwise it reuses or
        // rebuilds the shared dialog and shows it with the given text.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null || loadingDialog.isInvalid()) {
            loadingDialog = new EditableItem(this);
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadingDialog.setMessage(loadingText);
            loadingDialog.show();
            // -1 by -1 is MATCH_PARENT in both directions, so this variant fills the window. The
            // other show methods keep the dialog's default size.
            loadingDialog.getWindow().setLayout(-1, -1);
        } else
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the activity is finishing, this dismisses the dialog and does not show it.
                    if (isFinishing() || isDestroyed()) {
                        dismissLoading();
                        return;
                    }
                    loadingDialog.setMessage(loadingText);
                    loadingDialog.show();
                    loadingDialog.getWindow().setLayout(-1, -1);
                }
            });
    }

    public void dismissLoading() {
        // Does not dismiss while the activity is finishing; a null or hidden dialog makes this a
        // no-op.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Plain alias of dismissLoading.
     */
    public void hideLoading() {
        dismissLoading();
    }

    /** Drops the open project from memory, so the next one starts empty. */
    public void clearProject() {
        MediaDataRepository.getInstance().clearData();
    }

    /** The name the open project is saved under; empty means the default name. */
    public void updateProjectName(String name) {
        projectName = name;
    }

    public void showCancelableLoading(String loadingText, boolean cancelable) {
        // Cancelability is only ever turned on here. The dismiss listener turns it back off, so a
        // cancelable showing lasts until that dialog closes. The flag and listener are set at once
        // on the calling thread, even when showing is posted to the UI thread.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null || loadingDialog.isInvalid()) {
            loadingDialog = new EditableItem(this);
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadingDialog.setMessage(loadingText);
            loadingDialog.show();
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setMessage(loadingText);
                    loadingDialog.show();
                }
            });
        }
        if (cancelable) {
            loadingDialog.setCancelEnabled(cancelable);
        }
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingDialog.setCancelEnabled(false);
            }
        });
    }

    public void showLoadingDialog(boolean cancelable, String loadingText) {
        // The cancelable flag and text reach the dialog only when a new one is built. A reused
        // dialog keeps its earlier cancel setting and gets only the new text.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null || loadingDialog.isInvalid()) {
            loadingDialog = new EditableItem(this, loadingText, cancelable);
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadingDialog.setMessage(loadingText);
            loadingDialog.show();
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setMessage(loadingText);
                    loadingDialog.show();
                }
            });
        }

    }

    public boolean isLoadingShowing() {
        // False when no dialog has been created yet.
        if (loadingDialog == null) {
            return false;
        }
        return loadingDialog.isShowing();
    }

}
