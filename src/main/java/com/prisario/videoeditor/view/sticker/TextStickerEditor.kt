/*
 * Builds a text-editing panel inside the root layout for the StickerView's current text sticker,
 * with an input field and a non-swipeable pager of bubble, font, colour and style pages. Each edit
 * in the field goes through TextChangeWatcher into the sticker, which is resized and redrawn, and
 * empty text greys out the page buttons. The pager and the soft keyboard take turns for the same
 * space. togglePanel opens the pager at panelHeight and hides the keyboard, and setAdjustPanMode
 * hides the pager again, but both only switch window modes or hide the pager when AppSettings
 * keyboard panel mode is on. The OK and close buttons end editing, each in its own way, and post
 * FlagEvent(false).
 */
package com.prisario.videoeditor.view.sticker

import com.prisario.photoeditor.entity.FontEntity
import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.FlagEvent
import com.prisario.videoeditor.adapter.TextStickerPagerAdapter
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.model.AppSettings
import app.util2.DensityUtil
import com.prisario.videoeditor.utils.KeyboardHeightHelper
import com.welmerix.common.view.viewpager.NoScrollViewPager
import com.prisario.videoeditor.view.sticker.pager.BaseStickerPagerItem
import com.prisario.videoeditor.view.sticker.pager.TextBubblePagerItem
import com.prisario.videoeditor.view.sticker.pager.TextColorPagerItem
import com.prisario.videoeditor.view.sticker.pager.TextFontPagerItem
import photo.to.video.music.slideshow.R

/**
 * Open for subclassing: the pages come from initPagerItems and button enabling from
 * updateButtonStates. The superclass init block calls both, so an override runs before the
 * subclass's own properties are initialized.
 */
@SuppressLint("ClickableViewAccessibility")
open class TextStickerEditor(
    activity: BaseActivity,
    mStickerView: StickerView,
    rootView: HeighChangeLayout,
    text: String
) :
    View.OnClickListener {
    private val tag = "EditorTextStickerView"
    protected val stickerView: StickerView
    protected var viewPager: NoScrollViewPager? = null
    protected var editText: EditText? = null
    protected var editButton: ImageView? = null
    protected var fontButton: ImageView? = null
    private var bubbleButton: ImageView? = null
    protected var colorButton: ImageView? = null
    protected var styleButton: ImageView? = null
    protected var fontPagerItem: TextFontPagerItem? = null
    protected var stylePagerItem: StylePagerItem? = null
    protected var colorPagerItem: BaseStickerPagerItem? = null
    private var bubblePagerItem: TextBubblePagerItem? = null
    private var selectedButton: ImageView? = null
    /**
     * The order of this list sets the pager positions used by onClick.
     */
    private val pagerItems = ArrayList<BaseStickerPagerItem>()
    /**
     * Follows keyboard visibility as reported by the listener registered in panel mode. Otherwise
     * it stays true, and togglePanel reads it to decide whether the pager opens or toggles.
     */
    protected var inputEnabled = true
    protected lateinit var mView: View
    protected var keyboardHelper: KeyboardHeightHelper? = null
    protected var activity: BaseActivity
    /**
     * Starts at 270dp in init. In panel mode, the height reported while the keyboard is shown
     * replaces it.
     */
    protected var panelHeight = 0
    /**
     * Set only by showEditor. The close button restores the sticker to this text, or removes the
     * sticker when the text is empty.
     */
    private var currentText: String? = null
    protected var closeButton: ImageView? = null
    protected var deleteButton: ImageView? = null

    /**
     * Returns true for every touch so touches on the panel's background don't reach the views
     * behind it.
     */
    private fun consumeTouchEvent(view: View, event: MotionEvent): Boolean {
        return true
    }

    /**
     * Clearing the field fires TextChangeWatcher, which pushes the empty text to the sticker,
     * hides the delete button and disables the page buttons.
     */
    private fun clearInputText(editor: TextStickerEditor, view: View) {
        editor.editText!!.setText("")
    }

    /**
     * Keyboard listener callback. panelHeight changes only while the keyboard is visible, so the
     * pager later opens at the last height reported for a shown keyboard.
     */
    private fun onInputVisibilityChanged(
        stickerView: StickerView,
        editor: TextStickerEditor,
        visible: Boolean,
        height: Int,
        keyboardHeight: Int,
    ) {
        stickerView.setInputEdit(visible)
        editor.inputEnabled = visible
        if (visible) {
            editor.panelHeight = height
        }
    }

    /**
     * Touching the field while the pager is hidden puts the window back in keyboard mode.
     * Returning false lets the EditText still handle the touch for focus and the cursor.
     */
    private fun onEditTouch(
        editor: TextStickerEditor,
        view: View,
        event: MotionEvent?,
    ): Boolean {
        if (editor.viewPager!!.visibility == View.GONE) {
            editor.setAdjustPanMode()
        }
        return false
    }

    /**
     * Disabling also hides the pager and returns to keyboard mode, so no page stays open for an
     * empty sticker. The edit button is never disabled here.
     */
    protected open fun updateButtonStates(enabled: Boolean) {
        bubbleButton?.isEnabled = enabled
        fontButton?.isEnabled = enabled
        colorButton?.isEnabled = enabled
        styleButton?.isEnabled = enabled
        if (enabled) {
            val enabledColor = activity.resources.getColor(R.color.text_pager_function_unselected)
            bubbleButton?.setColorFilter(enabledColor)
            fontButton?.setColorFilter(enabledColor)
            colorButton?.setColorFilter(enabledColor)
            styleButton?.setColorFilter(enabledColor)
        } else {
            hideViewPager()
            val disabledColor = activity.resources.getColor(R.color.text_pager_function_disabled)
            bubbleButton?.setColorFilter(disabledColor)
            fontButton?.setColorFilter(disabledColor)
            colorButton?.setColorFilter(disabledColor)
            styleButton?.setColorFilter(disabledColor)
            setAdjustPanMode()
        }
    }

    protected fun getPagerItems(): ArrayList<BaseStickerPagerItem> {
        return pagerItems
    }

    /**
     * Outside keyboard panel mode the pager is left as it is.
     */
    fun hideViewPager() {
        if (AppSettings.isKeyboardPanelMode()) {
            viewPager!!.visibility = View.GONE
        }
    }

    /**
     * Bubble must come first because the bubble button jumps to index 0. The other buttons look up
     * their page with indexOf.
     */
    protected open fun initPagerItems() {
        bubblePagerItem = TextBubblePagerItem(activity, this, stickerView)
        fontPagerItem = TextFontPagerItem(activity, stickerView, true)
        colorPagerItem = TextColorPagerItem(activity, this, stickerView)
        stylePagerItem = StylePagerItem(activity, stickerView)
        pagerItems.add(bubblePagerItem!!)
        pagerItems.add(fontPagerItem!!)
        pagerItems.add(colorPagerItem!!)
        pagerItems.add(stylePagerItem!!)
    }

    fun setStyleProgress(progress: Int) {
        stylePagerItem?.updateSizeProgress(progress)
    }

    fun hideKeyboard() {
        editText?.let { KeyboardHeightHelper.hideSoftInput(it) }
    }

    /**
     * Requires init to have set editText and viewPager, because both are dereferenced with !!.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Confirms the edit: an empty sticker is removed, the selection is cleared and adding
            // mode ends.
            R.id.ok_btn -> {
                KeyboardHeightHelper.hideSoftInput(editText)
                if (ArrayUtils.isEmpty(editText!!.text.toString())) {
                    stickerView.removeCurrentSticker()
                }
                stickerView.setHandlingSticker(null)
                stickerView.invalidate()
                if (AppSettings.isKeyboardPanelMode()) {
                    viewPager!!.visibility = View.GONE
                }
                AppBus.getInstance().post(FlagEvent(false))
                updateSelectedButton(null)
                stickerView.setIsAdding(false)
            }
            // Cancels the edit by restoring the text passed to showEditor, re-measuring the
            // sticker and redrawing it.
            R.id.iv_close -> {
                stickerView.invalidate()
                KeyboardHeightHelper.hideSoftInput(editText)
                hideViewPager()
                if (!ArrayUtils.isEmpty(currentText)) {
                    val textSticker = stickerView.currentTextSticker
                    if (textSticker != null) {
                        textSticker.text = currentText
                        textSticker.resizeText()
                        stickerView.updateSticker(textSticker, true)
                    }
                } else {
                    stickerView.removeCurrentSticker()
                    stickerView.setHandlingSticker(null)
                }
                stickerView.setIsAdding(false)
                AppBus.getInstance().post(FlagEvent(false))
            }
            // Shows the field and switches to keyboard mode, which hides the pager in panel mode.
            // Then it opens the keyboard and marks the edit button as selected.
            R.id.edit_btn -> {
                editText!!.visibility = View.VISIBLE
                setAdjustPanMode()
                KeyboardHeightHelper.showSoftInput(editText)
                selectedButton?.let {
                    selectedButton!!.isSelected = false
                    if (ArrayUtils.isEmpty(editText!!.text.toString())) {
                        selectedButton!!.setColorFilter(activity.resources.getColor(R.color.text_pager_function_disabled))
                    } else {
                        selectedButton!!.setColorFilter(activity.resources.getColor(R.color.text_pager_function_unselected))
                    }
                }
                updateSelectedButton(editButton)
            }
            R.id.bubble_btn -> {
                // Fixed index 0, which relies on initPagerItems adding the bubble page first.
                viewPager!!.setCurrentItem(0, false)
                togglePanel(bubbleButton)
            }
            R.id.font_btn -> {
                viewPager!!.setCurrentItem(pagerItems.indexOf(fontPagerItem!!), false)
                // Refreshes the font list before the page is shown.
                fontPagerItem!!.updateFontItems()
                togglePanel(fontButton)
            }
            R.id.color_btn -> {
                viewPager!!.setCurrentItem(pagerItems.indexOf(colorPagerItem!!), false)
                (colorPagerItem as TextColorPagerItem).refreshPanel(false)
                togglePanel(colorButton)
            }
            R.id.style_btn -> {
                viewPager!!.setCurrentItem(pagerItems.indexOf(stylePagerItem!!), false)
                togglePanel(styleButton)
                // Runs after the page is shown so the style controls match the current sticker.
                stylePagerItem?.onRelease()
                stylePagerItem?.updateSeekBarsEnabled()
            }
            else -> {
            }
        }
    }

    /**
     * Both pages must already exist, so this may only be called after initPagerItems has run.
     */
    fun refreshPagerItems() {
        colorPagerItem!!.onRelease()
        fontPagerItem!!.onRelease()
    }

    /** Applies a font picked outside the pages (the font store) to the current text sticker. */
    fun setFontEntity(font: FontEntity) {
        fontPagerItem?.onFontSelected(font)
    }

    /**
     * The runnable is passed on to the font page's font fetch.
     */
    fun setFontLoadCallback(runnable: Runnable?) {
        fontPagerItem!!.fetchFonts(runnable)
    }

    /**
     * Passing null only reverts the previous button to the unselected colour. selectedButton still
     * refers to it, so a later call recolours it again.
     */
    protected fun updateSelectedButton(selected: ImageView?) {
        if (selectedButton != null) {
            selectedButton!!.isSelected = false
            selectedButton!!.setColorFilter(activity.resources.getColor(R.color.text_pager_function_unselected))
        }
        if (selected != null) {
            selectedButton = selected
            selectedButton!!.isSelected = true
            selectedButton!!.setColorFilter(activity.resources.getColor(R.color.text_pager_function_selected))
        }
    }

    /**
     * With the keyboard up and the pager hidden, it opens the pager at panelHeight, hides the
     * keyboard and freezes the window layout. With the pager already open, it switches back to
     * keyboard mode, which closes the pager in panel mode. With the keyboard down, it always opens
     * the pager. The input field is hidden in every case.
     */
    protected fun togglePanel(targetButton: ImageView?) {
        editText!!.visibility = View.GONE
        if (inputEnabled) {
            if (viewPager!!.visibility == View.GONE) {
                viewPager!!.layoutParams.height = panelHeight
                viewPager!!.visibility = View.VISIBLE
                KeyboardHeightHelper.hideSoftInput(editText)
                editText!!.clearFocus()
                setAdjustResizeMode()
            } else {
                setAdjustPanMode()
                KeyboardHeightHelper.hideSoftInput(editText)
            }
        } else {
            KeyboardHeightHelper.hideSoftInput(editText)
            editText!!.clearFocus()
            setAdjustResizeMode()
            viewPager!!.layoutParams.height = panelHeight
            viewPager!!.visibility = View.VISIBLE
        }
        updateSelectedButton(targetButton)
    }

    /**
     * Uses ADJUST_NOTHING so the window does not shift while the pager takes the keyboard's place.
     * It does this only in panel mode.
     */
    protected fun setAdjustResizeMode() {
        if (AppSettings.isKeyboardPanelMode()) {
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    /**
     * Asks for a resizing window with the keyboard shown, and hides the pager so the keyboard
     * replaces it. Outside panel mode it does nothing.
     */
    protected fun setAdjustPanMode() {
        if (AppSettings.isKeyboardPanelMode()) {
            activity.window
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            if (viewPager!!.visibility == View.VISIBLE) {
                viewPager!!.visibility = View.GONE
            }
        }
    }

    /**
     * Briefly shows the pager at panelHeight, then ends with hideViewPager and setAdjustPanMode.
     * In panel mode the editor therefore finishes in keyboard mode with the pager hidden.
     */
    fun showEditor(text: String) {
        currentText = text
        editText!!.visibility = View.VISIBLE
        editText!!.setText(text)
        if (viewPager!!.visibility == View.GONE) {
            viewPager!!.visibility = View.VISIBLE
        }
        if (panelHeight != 0) {
            viewPager!!.layoutParams.height = panelHeight
        }
        setAdjustResizeMode()
        editText!!.requestFocus()
        KeyboardHeightHelper.showSoftInput(editText)
        stickerView.setInputEdit(true)
        // Non-empty text re-enables the buttons only through TextChangeWatcher, and that happens
        // only when a current text sticker exists. setSelection puts the cursor after the last
        // character.
        if (ArrayUtils.isEmpty(text)) {
            updateButtonStates(false)
        } else {
            editText!!.setText(text)
            editText!!.setSelection(text.length)
        }
        updateSelectedButton(editButton)
        hideViewPager()
        setAdjustPanMode()
    }

    /**
     * Each change writes the field's text into the StickerView's current text sticker, re-measures
     * it and redraws it. Button state and delete-button visibility follow whether the text is
     * empty. Nothing happens while no text sticker is current.
     */
    class TextChangeWatcher(private val stickerView: StickerView, private val editor: TextStickerEditor) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val sticker = stickerView.currentTextSticker
            if (sticker != null) {
                sticker.text = s.toString()
                sticker.resizeText()
                stickerView.updateSticker(sticker, true)
                if (ArrayUtils.isEmpty(s)) {
                    editor.deleteButton!!.visibility = View.GONE
                    editor.updateButtonStates(false)
                } else {
                    editor.deleteButton!!.visibility = View.VISIBLE
                    editor.updateButtonStates(true)
                }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Inflates the panel into rootView and wires the buttons before the pages are built.
     */
    init {
        this.stickerView = mStickerView
        this.activity = activity
        val inflater = activity.layoutInflater
        mView = inflater.inflate(R.layout.editor_text_sticker_view, null)
        mView.setOnTouchListener { v, event ->
            consumeTouchEvent(v, event)
        }
        rootView.addView(mView)
        // Default pager height until the keyboard listener reports a real one.
        panelHeight = DensityUtil.dp2px(activity, 270.0f)
        mView.findViewById<View>(R.id.edit_btn)!!.setOnClickListener(this)
        mView.findViewById<View>(R.id.ok_btn)!!.setOnClickListener(this)
        bubbleButton = mView.findViewById(R.id.bubble_btn)
        fontButton = mView.findViewById(R.id.font_btn)
        colorButton = mView.findViewById(R.id.color_btn)
        styleButton = mView.findViewById(R.id.style_btn)
        editText = mView.findViewById(R.id.et_text)
        closeButton = mView.findViewById(R.id.iv_close)
        deleteButton = mView.findViewById(R.id.delete_button)
        editButton = mView.findViewById(R.id.edit_btn)
        mView.findViewById<View>(R.id.delete_button)!!
            .setOnClickListener { v ->
                clearInputText(
                    this,
                    v
                )
            }
        bubbleButton?.setOnClickListener(this)
        fontButton?.setOnClickListener(this)
        colorButton?.setOnClickListener(this)
        styleButton?.setOnClickListener(this)
        closeButton!!.setOnClickListener(this)
        viewPager = mView.findViewById(R.id.text_sticker_viewpager)
        viewPager!!.setScrollable(false)
        // The pages must exist before the adapter, which receives the pagerItems list.
        initPagerItems()
        val adapter = TextStickerPagerAdapter(activity, stickerView, pagerItems)
        viewPager!!.adapter = adapter
        // The keyboard listener exists only in panel mode. Without it, inputEnabled and
        // panelHeight keep their initial values.
        if (AppSettings.isKeyboardPanelMode()) {
            keyboardHelper = KeyboardHeightHelper()
            keyboardHelper!!.addSoftInputListener(
                rootView
            ) { visible, height, keyboardHeight ->
                onInputVisibilityChanged(
                    stickerView,
                    this,
                    visible,
                    height,
                    keyboardHeight
                )
            }
        }
        editText!!.setOnTouchListener { v, event ->
            onEditTouch(
                this,
                v,
                event
            )
        }
        editText!!.requestFocus()
        KeyboardHeightHelper.showSoftInput(editText)
        stickerView.setInputEdit(true)
        // The watcher is attached before the initial setText, so the starting text is also pushed
        // into the current sticker.
        editText!!.addTextChangedListener(
            TextChangeWatcher(
                stickerView,
                this
            )
        )
        if (ArrayUtils.isEmpty(text)) {
            updateButtonStates(false)
        } else {
            editText!!.setText(text)
            editText!!.setSelection(text.length)
            updateButtonStates(true)
        }
        updateSelectedButton(editButton)
    }
}
