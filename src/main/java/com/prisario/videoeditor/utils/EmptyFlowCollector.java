/*
 * Declares a final generic class that implements f_2 and has no members of its own.
 */
package com.prisario.videoeditor.utils;

import kotlinx.coroutines.flow.f_2;

public final class EmptyFlowCollector<T> implements f_2 {
}
