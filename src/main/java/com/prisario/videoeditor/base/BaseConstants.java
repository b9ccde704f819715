/*
 * Final class with no fields, methods or constructors declared.
 */
package com.prisario.videoeditor.base;

public final class BaseConstants {
}
