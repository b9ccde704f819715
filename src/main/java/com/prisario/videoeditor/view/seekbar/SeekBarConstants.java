/*
 * A final class with no members, so it supplies no values.
 */
package com.prisario.videoeditor.view.seekbar;

public final class SeekBarConstants {}
