/*
 * Gesture states of the collage view; the guide line view draws for MOVE and ZOOM.
 */
package com.prisario.photoeditor.view.collage;

public enum Action {
  NONE,
  DOWN,
  DOUBLE_TAP,
  MOVE,
  ZOOM,
  ADJUST,
  SWAP1,
  SWAP2
}
