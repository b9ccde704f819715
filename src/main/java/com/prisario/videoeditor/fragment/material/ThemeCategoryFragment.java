/*
 * Declares an androidx Fragment subclass with no members of its own.
 */
package com.prisario.videoeditor.fragment.material;

import androidx.fragment.app.Fragment;

public final class ThemeCategoryFragment extends Fragment {
}
