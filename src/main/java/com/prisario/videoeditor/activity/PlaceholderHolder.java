/*
 * Declares an empty final class with no members or behavior.
 */
package com.prisario.videoeditor.activity;

public final class PlaceholderHolder {
}
