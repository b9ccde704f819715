/*
 * Final class with no members; it carries only its type.
 */
package com.prisario.videoeditor.fragment;

public final class EmptyHolder {
}
