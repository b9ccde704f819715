/*
 * Builds a vertical message dialog on top of BaseDialog. The base constructor calls
 * createContentView, which stacks an optional title with its divider, the message text, a
 * caller-supplied custom view and a button bar, adding each only when its field is set.
 * MessageDialogParams carries the text, the colours, the pixel sizes and the click listeners, and
 * createWithTheme fills in defaults before applying the center or bottom theme. showDialog looks
 * up the shared registry by cache key and reuses a dialog it finds there, or else constructs one,
 * which registers itself, and shows it. A button click goes to its configured listener or, when
 * none is set, dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.DensityUtil;
import app.util2.StateDrawableUtils;

/**
 * 通用消息对话框，支持标题、消息、自定义内容和按钮的展示。
 * <ul>
 *   <li>支持标题、消息内容、按钮组自定义（文本、颜色、背景、点击事件）</li>
 *   <li>支持自定义内容视图（如输入框、列表等）</li>
 *   <li>支持底部弹窗和居中弹窗（bottom sheet/center popup）两种样式</li>
 * </ul>
 */
public class MessageDialog extends BaseDialog {

    /**
     * 构造函数。初始化消息对话框。
     * 通常通过 showDialog(...) 创建。
     *
     * @param context 构造对话框视图所需的上下文；
     * @param params  消息对话框的参数配置。控制对话框的文本内容、外观、按钮等。
     */
    public MessageDialog(Context context, MessageDialogParams params) {
        // The base constructor sets up the window, inflates the layout and calls createContentView
        // before it returns, so the whole content tree exists before this constructor's body runs.
        // Because this constructor accepts only MessageDialogParams, the cast in createContentView
        // holds.
        super(context, params);
    }

    /**
     * 向容器布局添加底部按钮栏（可选的 Positive、Negative 按钮）。
     * 按钮布局为水平排列，按钮之间用竖线分隔。
     * 按钮支持两种文本风格：全大写或原始文本。
     *
     * @param context 构造对话框所需的上下文；
     * @param params  消息对话框的参数配置，包含按钮相关的文本、颜色、背景和回调函数；
     * @param parent  包含的容器布局，新增的按钮栏会被添加到此布局中。
     */
    private void addButtons(final Context context, final MessageDialogParams params,
                            final LinearLayout parent) {
        // 添加分隔符线，用于分隔主内容区域与按钮栏
        final View lineView = new View(context);
        lineView.setBackgroundColor(params.buttonDividerColor);
        // This separator above the button bar is 1 pixel tall, not 1 dp, and it shares
        // buttonDividerColor with the line between the two buttons.
        parent.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        /*
         * 创建按钮栏容器布局，该布局为水平排列，包含所有按钮和分隔线
         */
        final LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        final LinearLayout.LayoutParams lp =
            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // Both buttons receive this single LayoutParams instance with width 0 and weight 1. With
        // two buttons, each takes half of the row left over after the 1-pixel divider; with one
        // button, it fills the row.
        lp.weight = 1.0f;  // 按钮等分宽度策略

        /*
         * 添加 Positive 按钮
         */
        if (null != params.positiveButtonText) {
            // The button is created whenever the text is non-null, so an empty string still
            // produces a blank, clickable button.
            final TextView btnPositive = new TextView(context);
            btnPositive.setTextColor(params.positiveButtonColor);
            // Sizes are stored in pixels because createWithTheme converts sp to px, so the unit
            // here has to be COMPLEX_UNIT_PX. Passing SP instead would scale the size a second
            // time.
            btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.buttonSize);
            // 根据配置决定文本是否转为全大写
            btnPositive.setText(params.allCaps ?
                params.positiveButtonText.toUpperCase() : params.positiveButtonText);
            btnPositive.setSingleLine();  // 每个按钮单行显示
            btnPositive.setBackgroundDrawable(params.positiveButtonBackground);
            btnPositive.setGravity(Gravity.CENTER);
            btnPositive.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            // 配置按钮的点击事件监听器
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // 如用户提供了自定义回调，执行该回调；否则默认关闭对话框
                    if (null != params.positiveListener) {
                        // -1 is the value of DialogInterface.BUTTON_POSITIVE. When a listener is
                        // set, the dialog is not dismissed automatically, so the listener must
                        // call dismiss itself if the dialog should close.
                        params.positiveListener.onClick(MessageDialog.this, -1);
                    } else {
                        dismiss();
                    }
                }
            });
            buttonLayout.addView(btnPositive, lp);

            /*
             * 如果还有 Negative 按钮，在 Positive 和 Negative 之间添加分隔线
             */
            if (null != params.negativeButtonText) {
                // The divider is added only when both buttons exist and is placed right after the
                // positive button, giving the order positive, divider, negative.
                final View lineView2 = new View(context);
                lineView2.setBackgroundColor(params.buttonDividerColor);
                buttonLayout.addView(lineView2, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        /*
         * 添加 Negative 按钮
         */
        if (null != params.negativeButtonText) {
            final TextView btnNegative = new TextView(context);
            btnNegative.setTextColor(params.negativeButtonColor);
            btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.buttonSize);
            // 根据配置决定文本是否转为全大写
            btnNegative.setText(params.allCaps ?
                params.negativeButtonText.toUpperCase() : params.negativeButtonText);
            btnNegative.setSingleLine();
            btnNegative.setBackgroundDrawable(params.negativeButtonBackground);
            btnNegative.setGravity(Gravity.CENTER);
            btnNegative.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            // 配置按钮的点击事件监听器
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // 如用户提供了自定义回调，执行该回调；否则默认关闭对话框
                    if (null != params.negativeListener) {
                        // Reports BUTTON_NEGATIVE, so a shared listener can tell the buttons apart by
                        // this argument.
                        params.negativeListener.onClick(MessageDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        // With no listener set, this goes through BaseDialog.dismiss, which
                        // removes the registry entry and, for a hideable bottom sheet, first moves
                        // the sheet to the hidden state; the final close then happens from the
                        // sheet callback.
                        dismiss();
                    }
                }
            });
            buttonLayout.addView(btnNegative, lp);
        }

        // 将完整的按钮栏添加到父布局中，高度 46dp
        parent.addView(buttonLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.dpToPx(context, 46)));
    }

    /**
     * 向容器布局添加自定义内容视图。
     *
     * @param context 构造对话框所需的上下文；
     * @param params  消息对话框的参数配置，包含需要显示的自定义视图；
     * @param parent  包含的容器布局，自定义视图会被添加到此布局中。
     */
    private void addCustomView(final Context context,
                               final MessageDialogParams params,
                               final LinearLayout parent) {
        final LinearLayout.LayoutParams lp =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  // 宽度为 MATCH_PARENT，高度为包装内容
        // The custom view gets the same insets as the message text, but as margins, so the view's
        // own padding stays under the caller's control.
        lp.topMargin = lp.bottomMargin = params.verticalPadding;
        lp.rightMargin = lp.leftMargin = params.horizontalPadding;
        parent.addView(params.customView, lp);
    }

    /**
     * 向容器布局添加消息文本。
     *
     * @param context 构造对话框所需的上下文；
     * @param params  消息对话框的参数配置，包含消息文本、颜色、大小等信息；
     * @param parent  包含的容器布局，新增的消息文本会被添加到此布局中。
     */
    private void addMessageText(final Context context, final MessageDialogParams params,
                                final LinearLayout parent) {
        final TextView messageView = new TextView(context);
        messageView.setTextColor(params.messageColor);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.messageSize);
        messageView.setText(params.message);

        /*
         * 设置背景色与内边距
         */
        messageView.setBackgroundColor(params.messageBackground);
        // createWithTheme never sets verticalPadding, so it stays 0 unless the caller assigns it.
        // By default only the 12 dp horizontal inset applies here and in addCustomView.
        messageView.setPadding(params.horizontalPadding,
            params.verticalPadding,
            params.horizontalPadding,
            params.verticalPadding
        );

        /*
         * 将消息文本添加到布局，宽度占满、高度包装内容
         */
        parent.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示消息对话框的静态便利方法。
     * Activity 正在结束时不显示；已缓存同一缓存键的对话框时复用该实例。
     *
     * @param activity 构造对话框所需的 Activity；
     * @param params   消息对话框的参数配置，包含所有对话框的文本、外观和行为设置。
     */
    public static void showDialog(final Activity activity,
                                  final MessageDialogParams params) {
        // For a finishing Activity nothing is looked up, created or shown.
        if (activity.isFinishing()) return;
        // buildCacheKey stores the key inside params, so the same params object always maps to the
        // same entry. On a hit, the existing dialog is shown as it was built, and later edits to
        // params do not rebuild its views.
        BaseDialog dialog = DIALOG_REGISTRY.get(params.buildCacheKey(activity));

        // The constructor registers the new dialog under this same key, so calling showDialog
        // again with these params before dismissal reuses this instance instead of stacking a
        // second dialog.
        if (null == dialog) dialog = new MessageDialog(activity, params);

        // BaseDialog.show calls params.showListener after the window is displayed.
        dialog.show();
    }

    /**
     * 按参数依次构建标题、消息、自定义视图和按钮栏。
     */
    @Override
    protected View createContentView(Context context, DialogParams params) {
        final MessageDialogParams messageParams = (MessageDialogParams) params;
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // These padding fields come from DialogParams and are 0 unless the caller sets them;
        // createWithTheme leaves them untouched.
        layout.setPadding(messageParams.paddingLeft, messageParams.paddingTop,
            messageParams.paddingRight, messageParams.paddingBottom);
        if (null != messageParams.title) {
            addTitle(context, messageParams, layout);
        }
        if (null != messageParams.message) {
            addMessageText(context, messageParams, layout);
        }
        final View customView = messageParams.customView;
        // addView fails with IllegalStateException for a view that still has a parent. That
        // happens, for example, when the same params build a new dialog after the old one was
        // dismissed but its layout still holds the view.
        if (null != customView) {
            // 自定义视图可能已挂在其他父布局上，先将其移除
            if (null != customView.getParent()) {
                ((ViewGroup) messageParams.customView.getParent()).removeView(messageParams.customView);
            }
            addCustomView(context, messageParams, layout);
        }
        // The bar, and the separator above it, appear when either text is set; with both null the
        // layout ends after the message or custom view.
        if (null != messageParams.negativeButtonText || null != messageParams.positiveButtonText) {
            addButtons(context, messageParams, layout);
        }
        // The base class places this layout in contentFrame from setupBottomSheetLayout or
        // setupCenterLayout, using MATCH_PARENT width and params.height.
        return layout;
    }

    /**
     * 向容器布局添加标题及其下方的分隔线。
     *
     * @param context 构造对话框所需的上下文；
     * @param params  消息对话框的参数配置，包含标题文本、颜色、大小等信息；
     * @param parent  包含的容器布局，标题会被添加到此布局中。
     */
    public void addTitle(final Context context, final MessageDialogParams params,
                         final LinearLayout parent) {
        final TextView titleView = new TextView(context);
        titleView.setTextColor(params.titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.titleSize);
        titleView.setText(params.title);
        // The title row is fixed at 50 dp high and centered vertically, so text beyond two lines
        // does not fit.
        titleView.setMaxLines(2);
        titleView.setBackgroundColor(params.titleBackground);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(params.horizontalPadding, 0, params.horizontalPadding, 0);
        parent.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.dpToPx(context, 50)));

        final View dividerView = new View(context);
        // This title divider is 1 dp tall, unlike the 1-pixel button separators.
        dividerView.setBackgroundColor(params.titleDividerColor);
        parent.addView(dividerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.dpToPx(context, 1)));
    }

    /**
     * 消息对话框配置参数类。它封装了对话框中的自定义选项，包括文本内容、颜色样式、
     * 按钮样式、回调函数等。继承自 DialogParams 基类。
     */
    public static class MessageDialogParams extends DialogParams {
        /** 分隔线背景色，用于按钮栏上方及按钮之间 */
        public int buttonDividerColor;
        /** 标题字体大小 */
        public int titleSize;
        /** 消息字体大小 */
        public float messageSize;
        /** 按钮文本字体大小 */
        public float buttonSize;
        /** 水平内边距 */
        public int horizontalPadding;
        /** 垂直内边距 */
        public int verticalPadding;

        /** 消息文本背景色 */
        public int messageBackground;
        /** 消息文本颜色 */
        public int messageColor;

        /** 肯定按钮文本内容 */
        public String positiveButtonText;
        /** 肯定按钮的背景 Drawable */
        public Drawable positiveButtonBackground;
        /** 肯定按钮文本颜色 */
        public int positiveButtonColor;

        /** 否定按钮文本内容 */
        public String negativeButtonText;
        /** 否定按钮的背景 Drawable */
        public Drawable negativeButtonBackground;
        /** 否定按钮文本颜色 */
        public int negativeButtonColor;

        /** 肯定按钮的点击回调 */
        public DialogInterface.OnClickListener positiveListener;
        /** 否定按钮的点击回调 */
        public DialogInterface.OnClickListener negativeListener;

        /** 对话框标题文本内容 */
        public String title;
        /** 标题背景色 */
        public int titleBackground;
        /** 标题底部的分隔线颜色 */
        public int titleDividerColor;
        /** 标题文本颜色 */
        public int titleColor;
        /** 主消息内容文本 */
        public String message;

        /** 自定义内容视图（位于消息下方） */
        public View customView;

        /**
         * 创建一个使用居中主题默认值的消息对话框参数实例。
         *
         * @param context 构造对话框所需的上下文；
         * @return 一个包含默认主题的 MessageDialogParams 实例。
         */
        public static MessageDialogParams create(final Context context) {
            // Uses the center theme: fullWidth false and width -10, which BaseDialog resolves to
            // 90% of the screen width, e.g. a 1080 px wide screen gives about 972 px.
            return createWithTheme(context, false);
        }

        public static MessageDialogParams createWithTheme(final Context ctx, boolean bottomTheme) {
            final MessageDialogParams configs = new MessageDialogParams();
            // 按钮分隔线，半透明灰色
            configs.buttonDividerColor = 0x60A3A3A3;

            // 标题文本大小
            configs.titleSize = DensityUtil.spToPx(ctx, 20);
            // 消息文本大小
            configs.messageSize = DensityUtil.spToPx(ctx, 16);
            // 按钮文本大小
            configs.buttonSize = DensityUtil.spToPx(ctx, 18);
            // 水平内边距，12dp
            configs.horizontalPadding = DensityUtil.dpToPx(ctx, 12);

            // 内容区域背景
            configs.messageBackground = Color.WHITE;
            // 消息文字颜色，深灰色
            configs.messageColor = 0xFF3B3B3B;

            // One accent value colours both button texts, the title text and the title divider.
            final int accentColor = 0xFF4995F3; // 蓝色强调色，用于按钮和标题
            // 按下状态的半透明黑色填充
            final int ripple = 0x1A000000;

            // Each button gets its own drawable instance, because a Drawable keeps a single state
            // and callback and cannot back two views at once.
            configs.positiveButtonBackground = StateDrawableUtils
                .createPressedColorDrawable(Color.TRANSPARENT, ripple);
            configs.positiveButtonColor = accentColor;

            // 否定按钮使用与肯定按钮相同的样式
            configs.negativeButtonBackground = StateDrawableUtils
                .createPressedColorDrawable(Color.TRANSPARENT, ripple);
            configs.negativeButtonColor = accentColor;

            // 标题背景
            configs.titleBackground = Color.WHITE;
            // 标题分割线颜色，使用强调色
            configs.titleDividerColor = accentColor;
            // 标题文本颜色，使用强调色
            configs.titleColor = accentColor;

            // 最后应用主题级默认值
            configs.applyTheme(bottomTheme);
            // applyTheme writes only the window-level DialogParams fields, none of those assigned
            // above, so these values survive it. A caller can still override any field on the
            // returned object before showing.
            return configs;
        }
    }
}
