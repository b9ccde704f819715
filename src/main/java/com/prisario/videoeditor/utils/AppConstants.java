/*
 * Final class with no members; it declares no constants or methods.
 */
package com.prisario.videoeditor.utils;

public final class AppConstants {
}
