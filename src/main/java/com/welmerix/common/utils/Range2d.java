/*
 * Final class with no fields or methods, which no subclass can extend.
 */
package com.welmerix.common.utils;

public final class Range2d {
}
