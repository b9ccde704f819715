/*
 * AlertDialog that shows its own inflated layout (a message text, a yes button and a no button) in
 * place of the built-in content. The standard setButton and setMessage calls are routed onto those
 * views. onCreate sizes the window to 80% of the screen width and gives it a rounded background.
 * Clicks only forward BUTTON_POSITIVE or BUTTON_NEGATIVE to the listener; nothing here dismisses
 * the dialog.
 */
package com.prisario.videoeditor.view.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import com.prisario.videoeditor.databinding.DialogCommonLayoutBinding
import photo.to.video.music.slideshow.R
import app.util2.ScreenUtils

class CommonDialog : AlertDialog {
    private val binding: DialogCommonLayoutBinding

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        binding = DialogCommonLayoutBinding.inflate(LayoutInflater.from(context))
        setView(binding.root)
        // INVISIBLE keeps the button's space in the layout; the button stays hidden until a
        // negative button is set.
        binding?.no?.visibility = View.INVISIBLE
    }

    constructor(context: Context) : this(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert)

    fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) {
        binding?.no?.visibility = View.VISIBLE
        // A null text keeps the text the layout already has.
        if (text != null) {
            binding?.no?.text = text
        }
        binding?.no?.setOnClickListener { notifyNegativeClick(listener, this, it) }
    }

    /**
     * Same wiring as setPositiveButton but with a string resource; both click paths report
     * BUTTON_POSITIVE.
     */
    fun setPositiveButtonResId(resId: Int, listener: DialogInterface.OnClickListener?) {
        binding?.yes?.setText(resId)
        binding?.yes?.setOnClickListener { notifyPositiveClick(listener, this, it) }
    }

    fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) {
        if (text != null) {
            binding?.yes?.text = text
        }
        binding?.yes?.setOnClickListener { notifyPositiveButtonClick(listener, this, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window!!
        val layoutParams = window.attributes
        // For example, a 1080 px wide screen gives an 864 px wide dialog; the height wraps the
        // content.
        layoutParams.width = (0.8f * ScreenUtils.getScreenWidth(context)).toInt()
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams

        // 设置圆角背景，去掉原有边框
        window.setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.round_background))

        // Zero decor padding lets the layout reach the edges of the rounded background.
        window.decorView.setPadding(0, 0, 0, 0)
    }

    /**
     * Neutral and any other button ids are ignored, so no button appears for them.
     */
    override fun setButton(whichButton: Int, text: CharSequence?, listener: DialogInterface.OnClickListener?) {
        when (whichButton) {
            DialogInterface.BUTTON_NEGATIVE -> setNegativeButton(text, listener)
            DialogInterface.BUTTON_POSITIVE -> setPositiveButton(text, listener)
            else -> {}
        }
    }

    /**
     * Writes to the layout's own message view instead of the built-in AlertDialog message area.
     */
    override fun setMessage(message: CharSequence?) {
        binding?.tvMessage?.text = message
    }

    companion object {
        private fun notifyNegativeClick(listener: DialogInterface.OnClickListener?, dialog: CommonDialog, view: View?) {
            if (listener != null) {
                listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            }
        }

        private fun notifyPositiveClick(listener: DialogInterface.OnClickListener?, dialog: CommonDialog, view: View?) {
            if (listener != null) {
                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            }
        }

        private fun notifyPositiveButtonClick(
            listener: DialogInterface.OnClickListener?,
            dialog: CommonDialog,
            view: View?,
        ) {
            if (listener != null) {
                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            }
        }
    }
}
