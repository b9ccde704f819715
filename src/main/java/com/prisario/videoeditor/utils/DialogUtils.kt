package com.prisario.videoeditor.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.prisario.videoeditor.view.dialog.CommonDialog

/**
 * Builds the app's dialogs from a layout and styles their windows: dialog windows get a clear
 * background and 85% of the screen width; decor views get the immersive flags so showing a dialog
 * does not bring back the navigation bar. The many names are the ones the screens call; each is
 * one of these two steps.
 */
object DialogUtils {
    /**
     * On a screen 1080 px wide, dialogs get 918 px.
     */
    private const val WIDTH_RATIO = 0.85f

    /** A confirm action, e.g. the picker's "next" after a warning. */
    interface Callback {
        fun onConfirm()
    }

    /** Dismisses a dialog when its activity is destroyed, so it never outlives the window. */
    object DialogHelper {
        @JvmStatic
        fun attach(activity: Activity, dialog: Dialog) {
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            })
        }
    }

    @JvmStatic
    fun createDialog(context: Context, view: View): AlertDialog {
        val dialog = AlertDialog.Builder(context).setView(view).create()
        // Clear window background, so only the inflated view draws and the default dialog frame
        // does not show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    @JvmStatic
    fun buildDialog(context: Context, view: View): AlertDialog = createDialog(context, view)

    @JvmStatic
    fun showDialog(context: Context, view: View): AlertDialog {
        val dialog = createDialog(context, view)
        // The decor view and the size are set after show(), once the window has been set up.
        dialog.show()
        setupDecorView(dialog.window?.decorView)
        adjustDialog(dialog)
        return dialog
    }

    @JvmStatic
    fun createCommonDialog(context: Context): CommonDialog = CommonDialog(context)

    @JvmStatic
    fun newCommonDialog(context: Context): CommonDialog = createCommonDialog(context)

    /** Clear background and 85% of the screen width. */
    @JvmStatic
    fun adjustDialog(dialog: Dialog?) {
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val width = (dialog.context.resources.displayMetrics.widthPixels * WIDTH_RATIO).toInt()
        // Height follows the content.
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @JvmStatic
    fun adjustDialog(activity: Activity?, dialog: Dialog?) {
        setupDecorView(dialog?.window?.decorView)
        adjustDialog(dialog)
    }

    @JvmStatic
    fun onDialogShown(activity: Activity?, dialog: Dialog?) = adjustDialog(activity, dialog)

    /** Immersive flags on a dialog's decor view: navigation bar hidden until swiped in. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setupDecorView(decorView: View?) {
        decorView ?: return
        // Sticky immersive: a swipe shows the bars for a moment, then they hide again. The LAYOUT
        // flags keep content from moving when they do.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /** Keeps the window from taking focus while it is shown, so the system bars stay as they are. */
    @JvmStatic
    fun beforeShow(dialog: Dialog?) {
        // Must run before show(): a focusable dialog window would bring back the navigation bar as
        // it appears.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /** Undoes beforeShow once the dialog is up, and styles it. */
    @JvmStatic
    fun afterShow(dialog: Dialog?) {
        // Makes the dialog take focus and key input again.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        adjustDialog(null, dialog)
    }

    @JvmStatic
    fun applyTransparent(decorView: View?) {
        // Clears the decor's own background as well as setting the immersive flags.
        decorView?.setBackgroundColor(Color.TRANSPARENT)
        setupDecorView(decorView)
    }

    @JvmStatic
    fun applyDecorView(decorView: View?) = setupDecorView(decorView)

    @JvmStatic
    fun applyImmersive(decorView: View?) = setupDecorView(decorView)

    @JvmStatic
    fun hideNavigationBar(decorView: View?) = setupDecorView(decorView)

    @JvmStatic
    fun setupWindow(decorView: View?) = setupDecorView(decorView)

    @JvmStatic
    fun setupDialog(dialog: Dialog?) = adjustDialog(dialog)

    @JvmStatic
    fun adjustWindow(dialog: Dialog?) = adjustDialog(dialog)

    @JvmStatic
    fun adjustWindowSize(dialog: Dialog?) = adjustDialog(dialog)

    @JvmStatic
    fun adjustDialogSize(dialog: Dialog?) = adjustDialog(dialog)

    @JvmStatic
    fun applyDialogWindow(dialog: Dialog?) = adjustDialog(dialog)

    @JvmStatic
    fun applyStyle(dialog: Dialog?) = adjustDialog(dialog)

    @JvmStatic
    fun configureDialog(dialog: Dialog?) = adjustDialog(dialog)

    @JvmStatic
    fun configureWindow(dialog: Dialog?) = adjustDialog(dialog)

    @JvmStatic
    fun initDialog(dialog: Dialog?) = adjustDialog(dialog)

    @JvmStatic
    fun layoutDialog(dialog: Dialog?) = adjustDialog(dialog)

    @JvmStatic
    fun prepareDialog(dialog: Dialog?) = adjustDialog(dialog)

    @JvmStatic
    fun resizeDialog(dialog: Dialog?) = adjustDialog(dialog)

    @JvmStatic
    fun setDialogStyle(dialog: Dialog?) = adjustDialog(dialog)

    @JvmStatic
    fun setDialogWidth(dialog: Dialog?) = adjustDialog(dialog)
}
