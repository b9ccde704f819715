/*
 * Generic base that keeps a ViewBinding reachable through its binding property.
 */
package com.prisario.videoeditor.base

import androidx.viewbinding.ViewBinding

abstract class ViewBindingHolder<T : ViewBinding>(val binding: T)
