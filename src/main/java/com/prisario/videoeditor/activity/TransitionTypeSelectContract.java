/*
 * Extends TransitionSelectContract without adding or overriding any members.
 */
package com.prisario.videoeditor.activity;

public final class TransitionTypeSelectContract extends TransitionSelectContract {
}
