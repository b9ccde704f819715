package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lb.library.dialog.CommonContainerLayout;
import com.lb.library.view.InterceptTouchCoordinatorLayout;

import app.util2.CollectionUtils;
import app.util2.DialogIds;
import app.util2.DialogStyles;
import app.util2.Defaults;
import app.util2.Logger;
import app.util2.ScreenUtils;
import app.util2.StatusBarUtils;
import app.util2.ViewUtils;

import app.config5.ConfigurationChangeListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用基础对话框基类。
 * <p>
 * 提供统一的布局构建、生命周期管理和 BottomSheet 支持。
 * </p>
 * <p>
 * 设计特点：
 * - 分离配置（DialogParams）与视图构建（createContentView）；
 * - 支持中央弹窗（center）与底部弹窗（bottom sheet）两种模式；
 * - 底部弹窗使用 Material BottomSheetBehavior 实现，具备拖拽、状态回调；
 * - 内置对话框缓存与全局关闭机制（按 Activity 或全部关闭）；
 * - 处理配置变更、软键盘模式、系统栏与窗口属性等常见场景。
 * </p>
 */
public abstract class BaseDialog extends Dialog implements ConfigurationChangeListener {

    /**
     * 对话框的全局缓存，按 cacheKey 管理，同一缓存键的对话框可被复用。
     * 同时便于按 Activity 统一关闭由该 Activity 打开的对话框。
     */
    protected static final Map<String, BaseDialog> DIALOG_REGISTRY = new HashMap<>();

    /**
     * BottomSheet 状态回调，用于在底部弹窗隐藏时触发 dismiss。
     */
    protected final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
    };

    /**
     * 是否正在批量关闭对话框。
     * <p>
     * 在 dismissAll() 或 dismissForActivity() 执行时为 true，
     * 此时 dismiss() 不再自行从 DIALOG_REGISTRY 中移除，由批量遍历负责移除。
     * </p>
     */
    private static boolean dismissingAll = false;

    /**
     * 对话框布局的根视图。
     */
    protected final FrameLayout rootFrame;

    /**
     * 承载内容视图的容器。
     */
    protected final FrameLayout contentFrame;

    /**
     * 底部弹窗的 BottomSheetBehavior 实例引用，用于状态监控和手动控制。
     * <p>
     * 仅在底部弹窗模式且 fullWidth == true 时创建，其他情况下为 null。
     * </p>
     */
    protected BottomSheetBehavior<FrameLayout> bottomSheetBehavior;

    /**
     * 当前对话框的唯一缓存键。
     * <p>
     * 在构造时由 DialogParams.buildCacheKey(...) 生成，用于在 DIALOG_REGISTRY 中缓存，
     * 以及在按 Activity 关闭时定位需要清理的对话框。
     * </p>
     */
    protected String cacheKey;

    /**
     * 对话框的配置参数对象。
     */
    protected DialogParams params;

    /**
     * 对话框内容根视图引用。
     *
     * 引用子类 createContentView() 返回的根 View。
     */
    protected View contentView;

    /**
     * 对话框主内容容器布局。
     *
     * 在构造时从布局中获取，用于统一承载内容视图并参与 BottomSheet 行为绑定。
     */
    protected final CommonContainerLayout containerLayout;

    protected boolean darkTheme;

    /**
     * 包裹内容容器的协调布局，可设置是否拦截触摸事件。
     */
    protected final InterceptTouchCoordinatorLayout coordinatorLayout;

    /**
     * 基础构造函数。
     *
     * 该构造函数完成对话框的初始化工作，包括：
     *  1. 从参数中获取或使用默认主题；
     *  2. 缓存对话框以供快速查表；
     *  3. 应用状态栏、窗口属性等系统级设置；
     *  4. 初始化根视图、覆盖区域和内容容器；
     *  5. 根据是否启用底部弹窗选择底部或中央布局；
     *  6. 应用最终配置参数。
     *
     * @param context 构造对话框所需的上下文（通常是 Activity）；
     * @param params 对话框配置参数对象，包含对话框所有的行为和外观设置。
     */
    public BaseDialog(final Context context, final DialogParams params) {
        // A zero theme id falls back to the center theme; any other value is passed to Dialog
        // unchanged.
        super(context, ((params.themeResId == 0) ? DialogStyles.THEME_CENTER : params.themeResId));

        this.params = params;

        // 生成缓存键并登记到全局缓存
        this.cacheKey = params.buildCacheKey(context);
        // The key built on the line above is memoized in params, so this second call returns the
        // same string and the registry entry matches cacheKey.
        DIALOG_REGISTRY.put(params.buildCacheKey(context), this);

        this.darkTheme = ScreenUtils.isDarkMode(context);

        // 配置窗口特性、系统栏样式与窗口属性
        final Window window = getWindow();
        if (window != null) {
            // Window features must be requested before setContentView, so this has to run before
            // the layout is set below.
            requestWindowFeatures(window);
            applyWindowStyle(window);
            applyWindowAttributes(window);
        }


        // 根据是否全宽选择布局
        if (params.fullWidth) {
            setContentView(Defaults.BOTTOM_SHEET_LAYOUT);
        } else {
            setContentView(Defaults.CENTER_LAYOUT);
        }

        // 从布局中获取根视图、协调器和内容容器等引用
        this.rootFrame = findViewById(DialogIds.ROOT_FRAME);
        this.coordinatorLayout = findViewById(DialogIds.COORDINATOR);

        // 底部弹窗不可拖拽隐藏时拦截触摸事件
        this.coordinatorLayout.setInterceptTouchEvent(!params.bottomSheetHideable);

        this.containerLayout = findViewById(DialogIds.CONTAINER);
        // Registered so onConfigurationChanged can recompute a screen-ratio width after rotation
        // or resize.
        containerLayout.setOnConfigurationChangeListener(this);

        this.contentFrame = findViewById(DialogIds.CONTENT_FRAME);

        // 禁用根视图及其所有父级的 fitsSystemWindows
        disableFitsSystemWindows(rootFrame);

        // 调用子类的抽象方法，创建实际的内容视图（由子类具体实现）
        contentView = createContentView(getContext(), params);

        // 根据是否启用底部弹窗应用相应的布局模式
        if (params.bottomSheetEnabled) {
            setupBottomSheetLayout();
        } else {
            setupCenterLayout();
        }

        // 应用对话框级别的通用设置（可取消性、遮罩点击等）
        applyDialogOptions();
    }

    /**
     * 禁用指定视图及其所有父级的 fitsSystemWindows 标志。
     *
     * 从给定的视图开始向上遍历父级，直到没有 View 类型的父级为止。
     *
     * @param view 起始视图，通常是对话框的根视图。
     */
    private void disableFitsSystemWindows(@NonNull final View view) {
        // Walks from the given view up to the topmost View ancestor; a non-View parent such as the
        // view root ends the loop.
        View current = view;

        // 沿着父级链向更高层级遍历，禁用每个级别的 fitsSystemWindows
        do {
            current.setFitsSystemWindows(false);
            final ViewParent parent = current.getParent();
            current = (parent instanceof View) ? (View) parent : null;
        } while (null != current);
    }

    /**
     * 关闭并移除全局缓存中的所有对话框实例。
     *
     * 执行期间设置 dismissingAll 标记，使 dismiss() 不再自行移除缓存；
     * 单个 dismiss 失败不影响其他对话框关闭。
     */
    public static void dismissAll() {
        // Returning early skips toggling the batch flag when there is nothing to close.
        if (DIALOG_REGISTRY.isEmpty()) return;

        try {
            // 标记当前处于批量关闭模式
            dismissingAll = true;

            // 逐一关闭并移除所有对话框
            CollectionUtils.removeEntries(DIALOG_REGISTRY, BaseDialog::dismissEntry);
        } finally {
            // 无论是否出现异常，都要恢复正常的 remove 行为
            dismissingAll = false;
        }
    }

    /**
     * 关闭并移除与指定 Activity 相关的所有对话框实例。
     *
     * 通过对话框缓存键的 Activity 前缀进行匹配，只关闭和移除同一 Activity 打开的对话框。
     *
     * @param activity 当前的 Activity 实例，方法会关闭所有由此 Activity 创建的对话框。
     */
    public static void dismissForActivity(final Activity activity) {
        if (DIALOG_REGISTRY.isEmpty()) return;

        try {
            // 标记当前处于批量关闭状态，使 dismiss() 不再自行移除缓存
            dismissingAll = true;

            // Cache keys start with the context's toString(), so this prefix selects dialogs built
            // with this activity as their context.
            final String activityTag = activity.toString();

            // 仅选择从本 Activity 打开的对话框
            CollectionUtils.removeEntries(DIALOG_REGISTRY, e -> dismissEntryForActivity(activityTag, e));
        } finally {
            // 恢复正常的 remove 行为，使后续的单个 dismiss 操作可以正常移除缓存
            dismissingAll = false;
        }
    }

    /**
     * 关闭单个缓存项中的对话框。
     * <p>
     * 此方法被 dismissAll() 使用。
     * </p>
     *
     * @param entry 缓存项，包含需要关闭的对话框及其缓存键
     * @return 始终为 true，表示移除此条目
     */
    private static boolean dismissEntry(final Map.Entry<String, BaseDialog> entry) {
        try {
            final BaseDialog dialog = entry.getValue();
            dialog.dismiss();
        } catch (Exception ex) {
            Logger.error("CommonBaseDialog", ex);
        }
        // The entry is dropped even if dismiss threw, so a failing dialog cannot stay registered.
        return true;
    }

    /**
     * 根据 Activity 标签判断并关闭属于该 Activity 的对话框。
     * <p>
     * 此方法用于过滤，仅关闭缓存键以指定 Activity 标签为前缀的对话框。
     * 返回 true 表示应从缓存中移除此条目。
     * </p>
     *
     * @param activityTag Activity 的字符串标签，用于匹配缓存键的前缀
     * @param entry       缓存项，包含需要检查和关闭的对话框
     * @return true 若对话框属于该 Activity 且已关闭，false 则保留
     */
    private static boolean dismissEntryForActivity(
            final String activityTag,
            final Map.Entry<String, BaseDialog> entry) {
        // Prefix matching on toString(); a dialog whose key was built from another context string
        // that happens to share this prefix would also match.
        if (entry.getKey().startsWith(activityTag)) {
            try {
                final BaseDialog dialog = entry.getValue();
                dialog.dismiss();
            } catch (Exception ex) {
                Logger.error("CommonBaseDialog", ex);
            }
            return true;
        }
        return false;
    }

    /**
     * 处理背景遮罩的触摸事件。
     *
     * 工作流程：
     * 1. 检测触摸动作是否为 DOWN（按下）事件；
     * 2. 如果是，且对话框可取消并允许点击外部关闭，则关闭对话框；
     * 3. 无论何种情况，始终返回 true 阻止事件继续传递。
     *
     * @param v 触摸该区域的 View 对象；
     * @param e 触摸事件对象，包含触摸动作、坐标等信息。
     * @return 始终返回 true，表示事件已被消费。
     */
    private boolean onOverlayTouch(final View v, final MotionEvent e) {
        // Only ACTION_DOWN can close; later events of the same gesture are still consumed.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 如果对话框可取消且允许外部触摸取消，则关闭对话框
                if (params.cancelable && params.canceledOnTouchOutside) {
                    dismiss();
                }
                break;
        }
        // 始终消费触摸事件
        return true;
    }

    /**
     * 配置变更时，按新配置重新计算宽度为屏幕比例的对话框尺寸。
     *
     * @param newConfig 新的屏幕配置对象
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Constructor-time callbacks can arrive before the content view exists.
        if (contentView == null) return;

        // 仅对使用动态宽度的对话框进行处理（width == -10 表示屏幕宽度的百分比）
        if (params == null || params.width != -10) return;

        // 基于新配置计算屏幕宽度比例（-10 表示屏幕宽度的 90%）
        final int newWidth = ScreenUtils.getScreenWidthRatio(getContext(), newConfig, 0.9f);
        final ViewGroup.LayoutParams layoutParams;

        // 根据对话框类型更新相应组件的布局参数
        if (!params.fullWidth) {
            // 屏幕中间的弹窗：修改 Window 和容器的宽度
            final Window window = getWindow();
            if (null != window) {
                final WindowManager.LayoutParams windowParams = window.getAttributes();
                if (null != windowParams) {
                    windowParams.width = newWidth;
                    window.setAttributes(windowParams);
                }
            }
            // 同时更新容器布局的宽度
            layoutParams = containerLayout.getLayoutParams();
            if (null != layoutParams) {
                layoutParams.width = newWidth;
                containerLayout.setLayoutParams(layoutParams);
            }
        } else {
            // fullWidth 时，根据 bottomSheetEnabled 决定修改哪层
            if (params.bottomSheetEnabled) {
                // In sheet mode the container spans the width, so the inner content frame is the
                // layer that carries the 90% width.
                layoutParams = contentFrame.getLayoutParams();
                if (null != layoutParams) {
                    layoutParams.width = newWidth;
                    contentFrame.setLayoutParams(layoutParams);
                }
            } else {
                // fullWidth = true，但非 bottomSheetEnabled 的模式：修改容器的宽度
                layoutParams = containerLayout.getLayoutParams();
                if (null != layoutParams) {
                    layoutParams.width = newWidth;
                    containerLayout.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * 重写 dismiss() 以支持从全局缓存中移除对话框。
     *
     * - 非批量关闭时，从 DIALOG_REGISTRY 中移除自身；
     * - 若 BottomSheetBehavior 可隐藏且尚未隐藏，则将其置为隐藏状态，
     *   由状态回调再次触发 dismiss；否则通知 dismissListener 并调用 super.dismiss()；
     * - 过程中的异常会被捕获并记录。
     */
    @Override
    public void dismiss() {
        try {
            // 如果不在批量关闭模式中，从 DIALOG_REGISTRY 中移除此对话框
            if (!dismissingAll) {
                // Removed first so a dialog that fails to close below is still no longer reused by
                // showDialog.
                DIALOG_REGISTRY.remove(cacheKey);
            }

            // 如果 BottomSheetBehavior 已隐藏或不支持隐藏，直接关闭对话框；
            // 否则，通过状态机机制进行关闭（触发隐藏动画）
            if (bottomSheetBehavior != null &&
                    bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN &&
                    bottomSheetBehavior.isHideable()) {
                // Animates the sheet out; the STATE_HIDDEN callback then calls dismiss(), which
                // takes the super.dismiss() branch because the state is now hidden.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else {
                // 触发对话框关闭回调
                if (params != null && params.dismissListener != null) {
                    // Only on the call that really closes the window, so a sheet that is still
                    // hiding does not notify the listener once per dismiss() call.
                    params.dismissListener.onDismiss(this);
                }
                super.dismiss();
            }
        } catch (Exception ex) {
            Logger.error("CommonBaseDialog", ex);
        }
    }

    /**
     * 配置对话框为底部弹窗模式。
     * <p>
     * fullWidth 为 true 时初始化 BottomSheetBehavior 并设置到 containerLayout 上，
     * 然后将内容视图添加到 contentFrame 中。
     * </p>
     */
    protected void setupBottomSheetLayout() {
        // 初始化 BottomSheetBehavior，这是实现拖拽和状态管理的核心
        if (params.fullWidth) {
            bottomSheetBehavior = new BottomSheetBehavior<>();
            // 根据参数配置和可取消性决定是否支持拖拽隐藏
            bottomSheetBehavior.setHideable(params.bottomSheetHideable && params.cancelable);
            // 初始状态为展开，确保对话框完全显示
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // peekHeight 设置为最大值，确保对话框始终展开
            bottomSheetBehavior.setPeekHeight(Integer.MAX_VALUE);
            // 跳过折叠状态，简化为展开和隐藏两态
            bottomSheetBehavior.setSkipCollapsed(true);
        }

        // 配置 CoordinatorLayout.LayoutParams，定义容器在协调布局中的位置
        final CoordinatorLayout.LayoutParams coordinatorLayoutParams =
                new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // gravity=49 (TOP|CENTER_HORIZONTAL) 使容器水平居中，从顶部开始
        coordinatorLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        if (params.fullWidth) {
            // 将我们初始化的 BottomSheetBehavior 应用到布局参数中
            coordinatorLayoutParams.setBehavior(bottomSheetBehavior);
        }
        containerLayout.setLayoutParams(coordinatorLayoutParams);

        // 配置内容容器的宽度：可以是固定宽度或屏幕宽度的百分比
        int contentWidth = params.width;
        if (contentWidth == -10) {
            // -10 作为一个特殊标记，表示使用屏幕宽度的 90%
            contentWidth = ScreenUtils.getScreenWidthRatio(getContext(), 0.9f);
        }
        // gravity=81 (BOTTOM|CENTER_HORIZONTAL) 使内容底部对齐、水平居中
        final FrameLayout.LayoutParams frameLayoutParams =
                new FrameLayout.LayoutParams(contentWidth, params.height);
        frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        contentFrame.setLayoutParams(frameLayoutParams);
        // The content fills the frame's width and uses params.height as its height.
        contentFrame.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, params.height));

        // 为全宽的 BottomSheet 模式设置无障碍委托，支持无障碍服务的关闭操作
        if (params.fullWidth) {
            ViewCompat.setAccessibilityDelegate(containerLayout, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host,
                                                              @NonNull AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);

                    // Re-evaluated each time the node is built, so a later change to cancelable is
                    // reflected.
                    if (params.cancelable) {
                        // 若可取消，告诉系统该视图支持 DISMISS 操作
                        info.addAction(
                                AccessibilityNodeInfoCompat.ACTION_DISMISS);
                        info.setDismissable(true);
                    } else {
                        info.setDismissable(false);
                    }
                }

                @Override
                public boolean performAccessibilityAction(View host, int action, Bundle args) {
                    // Non-cancelable dialogs pass the dismiss action on to the default handler
                    // instead of closing.
                    if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && params.cancelable) {
                        // 处理无障碍服务请求的关闭动作
                        dismiss();
                        return true;
                    }
                    return super.performAccessibilityAction(host, action, args);
                }
            });
        }
    }

    /**
     * 配置对话框为中央弹窗模式（Center Popup）。
     * <p>
     * 设置容器在屏幕中心显示，宽度为固定值或屏幕宽度比例，
     * 不使用 BottomSheetBehavior。
     * </p>
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void setupCenterLayout() {
        // 确定对话框的宽度（支持固定宽度或屏幕百分比）
        int contentWidth = params.width;
        if (contentWidth == -10) {
            // -10 表示使用屏幕宽度的 90%
            contentWidth = ScreenUtils.getScreenWidthRatio(getContext(), 0.9f);
        }

        // 配置 CoordinatorLayout.LayoutParams，使用 WRAP_CONTENT 以适应内容高度
        final CoordinatorLayout.LayoutParams layoutParams =
                new CoordinatorLayout.LayoutParams(contentWidth, -2);
        layoutParams.gravity = Gravity.CENTER;
        containerLayout.setLayoutParams(layoutParams);

        // 中央弹窗不使用 BottomSheetBehavior，直接将内容添加到容器中
        contentFrame.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, params.height));
    }

    /**
     * 应用对话框级别的通用配置。
     * <p>
     * 设置对话框的可取消性、点击外部关闭、遮罩触摸、背景和圆角等属性。
     * 这些设置不取决于具体的 BottomSheet 或 Center 模式。
     * </p>
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void applyDialogOptions() {
        // 设置对话框是否可被取消（按 Back键 或 外部触摸关闭）
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.canceledOnTouchOutside);
        // 设置覆盖层触摸监听器，实现 onOverlayTouch() 中的自定义触摸处理逻辑
        final View overlay = rootFrame.findViewById(DialogIds.OVERLAY);
        // The overlay consumes every touch, so touches never reach views behind the dialog area.
        if (null != overlay) overlay.setOnTouchListener((v, e) -> onOverlayTouch(v, e));

        ViewUtils.setOutlineClip(containerLayout, true);

        // 应用容器的背景绘制
        // 优先级：用户自定义 Drawable > 白色默认背景
        final Drawable background = params.backgroundDrawable;
        if (null != background) {
            containerLayout.setBackground(background);
        } else {
            // Opaque white, used when no background drawable is configured.
            containerLayout.setBackgroundColor(0xFFFFFFFF);
        }

        // 自定义圆角
        if (params.cornerRadii != null) {
            containerLayout.setRadiusArray(params.cornerRadii);
        }
    }

    /**
     * 按参数应用窗口的系统栏样式设置。
     *
     * @param window 对话框所属的 Window 对象
     */
    protected void applyWindowStyle(@NonNull Window window) {
        if (params.hasWindowStyle) {
            StatusBarUtils.applyStatusAndNavBarToWindow(window,
                    params.windowFlagX, params.windowFlagY, params.windowFlagZ, params.cancelableWindow, params.windowFlagB);
        }
        if (params.keepScreenOn) {
            // Applied whenever keepScreenOn is true, regardless of hasWindowStyle.
            StatusBarUtils.enableLightStatusBarWindow(window);
        }
    }

    /**
     * 当 Dialog 附加到 Window 时注册 BottomSheet 回调。
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        }
    }

    /**
     * 当 Dialog 从 Window 分离时取消注册 BottomSheet 回调。
     */
    @Override
    public void onDetachedFromWindow() {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 处理按键抬起事件。
     *
     * 工作流程：
     * 1. 检查参数中是否设置了 keyListener；
     * 2. 如果设置了，调用 keyListener.onKey() 进行处理；
     * 3. 如果处理返回 true，则消费事件；
     * 4. 否则，委派给父类处理。
     *
     * @param keyCode 按键代码（KeyEvent.KEYCODE_*）；
     * @param event 按键事件对象，包含动作和时间戳等信息。
     * @return true 表示事件已被消费；否则返回父类的处理结果。
     */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (null != params && null != params.keyListener) {
            if (params.keyListener.onKey(this, keyCode, event)) return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 保存对话框的实例状态。
     *
     * saveInstanceState 为 true 时使用父类保存的状态，否则返回空的 Bundle。
     *
     * @return Bundle 对象，包含对话框的保存状态，或空 Bundle。
     */
    @NonNull
    @Override
    public Bundle onSaveInstanceState() {
        if (null != params && params.saveInstanceState) {
            return super.onSaveInstanceState();
        } else {
            return new Bundle();
        }
    }

    /**
     * 请求 Window 的窗口特性。
     *
     * Window.requestFeature() 必须在 setContentView() 之前调用。
     * requestWindowFeature 为 true 时请求 FEATURE_NO_TITLE (1)，移除标题栏。
     *
     * @param window 要配置的 Window 对象，一般是 getWindow() 返回值。
     */
    protected void requestWindowFeatures(@NonNull Window window) {
        if (params.requestWindowFeature) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * 应用 Window 窗口的属性和动画设置。
     *
     * 配置项包括：
     * 1. 宽度和高度：支持充满或自定义
     * 2. 背景暗度：控制对话框后面背景的暗色程度
     * 3. 重力位置：控制窗口在屏幕中的显示位置（中央、顶部、底部等）
     * 4. 软键盘模式：控制键盘出现时如何调整内容区域
     * 5. 刘海屏支持：Android 9 及以上生效
     * 6. 窗口动画：自定义进入和离开动画
     *
     * @param window 要配置的 Window 对象。
     */
    protected void applyWindowAttributes(@NonNull Window window) {
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // Without attributes, sizes, dim, gravity, background and animations are all left
        // untouched.
        if (attributes == null) return;

        // 配置 Window 宽度
        if (params.fullWidth) {
            // 全宽显示
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full width also takes the full height; the visible size then comes from the inner
            // layout.
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            // 自定义宽度
            int dialogWidth = params.width;
            if (dialogWidth == -10) {
                // -10 是一种特殊标记，表示使用屏幕宽度的 90%
                dialogWidth = ScreenUtils.getScreenWidthRatio(getContext(), 0.9f);
            }
            attributes.width = dialogWidth;
            attributes.height = params.height;
        }

        // 设置窗口暗度：值越大，背景越暗
        attributes.flags = attributes.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.dimAmount = params.dimAmount;

        // 设置窗口在屏幕中的位置（中央、顶部、底部等）
        if (params.gravity != 0) {
            attributes.gravity = params.gravity;
        }

        // 设置软键盘弹出时的行为模式
        if (params.softInputMode != -1) {
            attributes.softInputMode = params.softInputMode;
        }

        // 设置刘海屏支持模式（Android 9+）
        if ((params.cutoutMode != -1) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
            attributes.layoutInDisplayCutoutMode =
                    params.cutoutMode;
        }

        window.setAttributes(attributes);

        // 设置窗口背景为透明，使自定义背景（backgroundDrawable）能正确显示
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 应用窗口动画样式（进入和离开动画）
        if (params.windowAnimations != -1) {
            window.setWindowAnimations(params.windowAnimations);
        }
    }

    /**
     * 显示此对话框，并触发显示监听器。
     *
     * 工作流程：
     *  1. keepScreenOn 为 true 时，显示前为 Window 添加 FLAG_NOT_FOCUSABLE 标志；
     *  2. 调用父类的 show() 执行实际显示；
     *  3. 显示完成后，清除临时添加的标志；
     *  4. 调用 OnShowListener 通知监听器对话框已显示。
     */
    @Override
    public void show() {
        // 获取 Window 对象
        final Window window = getWindow();

        // 显示前临时设置不可获取焦点标志
        if (null != window && params.keepScreenOn) {
            // Not focusable while showing, so the window is added without taking focus; focus is
            // allowed again right after.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        // 调用父类 Dialog 的 show() 方法，执行实际的窗口显示
        super.show();

        // 显示完成后，清除临时添加的标志
        if (null != window) {
            if (params.keepScreenOn) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }

        // 显示完成后调用显示监听器，通知外部对话框已显示
        if (params != null && params.showListener != null) {
            // Called on every show(), including when a cached instance is shown again.
            params.showListener.onShow(this);
        }
    }

    /**
     * 子类必须实现：创建对话框的内容视图（内容根 View）。
     * 该方法在构造函数中调用，返回的 View 将被添加到 contentFrame 中。
     *
     * @param context 构造对话框和创建 View 所使用的 Context；
     * @param params  对话框的配置参数对象，可为子类获取配置信息。
     * @return 根内容 View（例如 LinearLayout、RecyclerView 等）。
     */
    protected abstract View createContentView(Context context, DialogParams params);

    /**
     * 样式提供者接口，根据对话框参数返回样式值。
     */
    public interface StyleProvider {
        /**
         * 从对话框参数中解析并返回样式值。
         *
         * @param params 当前对话框的配置参数对象。
         * @return 样式值。
         */
        int resolve(@NonNull DialogParams params);
    }

    /**
     * 默认的样式提供者实现。
     *
     * 仅简单地从 DialogParams 中返回已配置的样式值，无额外逻辑。
     */
    public static class DefaultStyleProvider implements StyleProvider {
        @Override
        public int resolve(@NonNull DialogParams params) {
            return params.styleValue;
        }
    }

    /**
     * 对话框的配置参数类。
     * 统一管理与对话框相关的可配置选项。
     *
     * 设计思想：
     *  - 将大量配置聚合到单一对象，避免构造函数参数爆炸；
     *  - 支持默认值和按需覆盖；
     *  - 提供 applyTheme(...) 便于快速切换主题（中央 / 底部）。
     */
    public static class DialogParams {

        /**
         * 对话框全局缓存键，由 Context 与自定义标签或参数哈希值组合生成。
         * 用于在 DIALOG_REGISTRY 中查询和管理对话框实例。
         */
        protected String cacheKey;

        /**
         * 对话框 Window 的软键盘输入模式（参见 WindowManager.LayoutParams.SOFT_INPUT_* 常量）。
         *
         * 设置为 -1 时表示不修改，使用 Window 的默认设置。
         */
        public int softInputMode = -1;

        /**
         * 刘海屏（Cutout）支持模式。
         *
         * -1 表示不设置；仅在 Android 9 (API 28) 及以上版本生效。
         */
        public int cutoutMode = -1;

        /**
         * 为 true 时请求 Window.FEATURE_NO_TITLE，去除标题栏。
         */
        public boolean requestWindowFeature = true;

        /**
         * 对话框关闭时的监听器，在 dismiss() 时回调。
         */
        public DialogInterface.OnDismissListener dismissListener;

        /**
         * 按键事件监听器。
         *
         * 在 onKeyUp 时优先回调，onKey() 返回 true 时消费事件。
         */
        public DialogInterface.OnKeyListener keyListener;

        /**
         * 对话框主题资源 ID（Style 资源 ID）。
         * 传给父类 Dialog 的构造函数，为 0 时使用 DialogStyles.THEME_CENTER。
         * 默认值为 DialogStyles.THEME_CENTER（中央弹窗主题），
         * 也可以设置为 DialogStyles.THEME_BOTTOM_SHEET（底部弹窗主题）。
         */
        public int themeResId = DialogStyles.THEME_CENTER;

        /**
         * 为 true 时，显示期间临时设置 FLAG_NOT_FOCUSABLE，并对窗口应用额外的系统栏设置。
         */
        public boolean keepScreenOn;

        /**
         * 点击对话框外部时是否关闭。
         */
        public boolean canceledOnTouchOutside;

        /**
         * 是否启用可取消性（按 BACK 键关闭）。
         */
        public boolean cancelable;

        /**
         * 是否保存对话框的实例状态，默认为 true。
         */
        public boolean saveInstanceState = true;

        /**
         * 对话框被显示时的监听器。
         */
        public DialogInterface.OnShowListener showListener;

        /**
         * 容器的圆角半径数组。
         * 为 null 时不设置圆角。
         */
        public float[] cornerRadii;

        /**
         * 内容布局的内边距（左、上、右、下），单位为像素。
         * 子类可在 createContentView() 中读取并应用。
         */
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;

        /**
         * 对话框内容高度（单位 px）。
         */
        public int height;

        /**
         * 由 DefaultStyleProvider 返回的样式值。
         */
        public int styleValue;

        /**
         * 以下参数在 hasWindowStyle 为 true 时传给系统栏样式设置。
         */
        public boolean windowFlagX;

        public int windowFlagY;

        public boolean windowFlagZ;

        public int windowFlagB;

        /**
         * 对话框黑暗背景层的暗度（透明度），范围 0.0 ~ 1.0。
         * 0.0 表示完全透明，1.0 表示完全不透明。
         */
        public float dimAmount;

        /**
         * Window 在屏幕中的重力位置（CENTER, TOP, BOTTOM 等），0 表示不设置。
         */
        public int gravity;

        /**
         * 是否启用 Window 级别的系统栏样式应用。
         */
        public boolean hasWindowStyle;

        /**
         * 传给系统栏样式设置的参数。
         */
        public boolean cancelableWindow;

        /**
         * 用户自定义的对话框背景 Drawable。
         * 为 null 时使用默认的白色背景。
         */
        public Drawable backgroundDrawable;

        /**
         * 自定义弹出动画资源 ID（-1 表示不设置）。
         */
        public int windowAnimations = -1;

        /**
         * 对话框的自定义标签，用于区分相同参数但不同用途的对话框。
         */
        public String cacheTag;

        /**
         * 样式提供者实例。
         * <p>
         * 默认值为 DefaultStyleProvider，直接返回 styleValue。
         * </p>
         */
        public StyleProvider styleProvider = new DefaultStyleProvider();

        /**
         * 设置为 true 时为底部弹窗，fullWidth 同时为 true 时使用 BottomSheetBehavior 处理；
         * 设置为 false（默认）时为中央弹窗，适合居中显示。
         */
        public boolean bottomSheetEnabled;

        /**
         * 对话框的宽度。
         * 特殊值 -10 表示使用屏幕宽度的 90%（动态计算）；
         * 其他值直接作为宽度使用。
         */
        public int width;

        /**
         * 对话框是否全屏宽度，默认为 true。
         * 为 true 时窗口宽高均为 MATCH_PARENT，否则使用 width 与 height。
         *
         * 此标记影响：
         * 1. 对话框使用的布局资源；
         * 2. 窗口宽度的计算方式；
         * 3. 是否创建 BottomSheetBehavior。
         */
        public boolean fullWidth = true;

        /**
         * 是否允许底部弹窗被拖拽隐藏，默认为 true。
         */
        public boolean bottomSheetHideable = true;

        /**
         * 按钮文本是否转为全大写。
         */
        public boolean allCaps;

        public boolean optionFlag;

        /**
         * 获取并构建对话框的唯一缓存键。
         *
         * 键生成规则：
         * - 如果设置了自定义 cacheTag，使用 ctx.toString() + cacheTag；
         * - 如果未设置 cacheTag，使用 ctx.toString() + toString().hashCode()；
         * - 首次生成后缓存，后续调用返回同一值。
         *
         * @param ctx 用于生成键的 Context 上下文，通常是 Activity。
         * @return 对话框的缓存键字符串。
         */
        public String buildCacheKey(@NonNull Context ctx) {
            if (null == cacheKey) {
                if (null == cacheTag) {
                    // Without a tag, the key depends on this object's toString() hash, so distinct
                    // params objects usually get distinct keys.
                    cacheKey = ctx.toString() + toString().hashCode();
                } else {
                    cacheKey = ctx.toString() + cacheTag;
                }
            }
            // Computed once; later changes to cacheTag or the context do not change the key.
            return cacheKey;
        }

        /**
         * 应用主题默认配置。
         * 支持中央或底部主题的初始化。
         * 可以在构造 {@link DialogParams} 后覆盖这些字段以满足不同的 UI 需求。
         *
         * @param bottom 是否为底部 sheet 主题的标志，true 启用底部弹窗相关的默认值。
         */
        void applyTheme(boolean bottom) {
            // 默认为白色背景
            backgroundDrawable = new ColorDrawable(0xFFFFFFFF);
            cancelable = true;
            canceledOnTouchOutside = true;

            // 默认背景淡化效果
            dimAmount = 0.35f;

            // 根据主题类型配置不同默认值
            if (!bottom) {
                // 中央主题：可基于屏幕宽度进行自适应
                fullWidth = false;        // 不占满屏幕宽度
                // -10 resolves to 90% of the screen width when the window is configured.
                width = -10;              // -10 为动态计算的屏幕宽度的 90%
                height = WindowManager.LayoutParams.WRAP_CONTENT;

                windowAnimations = DialogStyles.ANIM_CENTER;     // 中央弹窗动画
                themeResId = DialogStyles.THEME_CENTER;          // 中央弹窗主题

            } else {
                // 底部主题：适配 Material BottomSheet 行为
                fullWidth = true;         // 底部主题占满屏幕宽度
                bottomSheetEnabled = true;
                width = WindowManager.LayoutParams.MATCH_PARENT;
                height = WindowManager.LayoutParams.WRAP_CONTENT;

                // 窗口样式配置
                hasWindowStyle = true;
                windowFlagX = false;
                windowFlagY = 0;
                windowFlagZ = true;
                windowFlagB = 0;
                cancelableWindow = false;

                windowAnimations = DialogStyles.ANIM_BOTTOM_SHEET;       // 底部弹窗动画
                themeResId = DialogStyles.THEME_BOTTOM_SHEET;            // 指定底部样式主题
            }
        }

    }
}
