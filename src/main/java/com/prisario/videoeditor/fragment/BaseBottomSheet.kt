package com.prisario.videoeditor.fragment

import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet whose content is one view binding, set by the sheet in onCreateView. */
abstract class BaseBottomSheet<B : ViewBinding> : BottomSheetDialogFragment() {
    abstract var binding: B
}
