/*
 * Activity base that adds a view model to the binding base, and initViewModel fills it from the
 * subclass's createViewModel factory.
 */
package com.prisario.videoeditor.base

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

abstract class ViewModelActivity<VM : ViewModel, B : ViewBinding> : ViewBindingActivity<B>() {
    /**
     * Reading this before initViewModel runs throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM

    override fun initViewModel() {
        viewModel = createViewModel()
    }

    abstract fun createViewModel(): VM

    /** The view model as the type the caller names. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("viewModelAs")
    fun <T : ViewModel> getViewModel(): T = viewModel as T
}
