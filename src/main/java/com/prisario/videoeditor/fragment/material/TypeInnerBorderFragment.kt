package com.prisario.videoeditor.fragment.material

import android.os.Bundle
import app.download.DefaultInnerBorderCatalog
import com.prisario.mediasdk.module.opengl.InnerBorder

/**
 * One category's page of the inner-border store (InnerBorderCategoryFragment): the borders of that type.
 */
class TypeInnerBorderFragment : InnerBorderFragment() {

    override fun getItems(): List<InnerBorder> {
        return DefaultInnerBorderCatalog.getBordersOfType(requireArguments().getString(KEY_TYPE)!!)
    }

    companion object {
        private const val KEY_TYPE = "type"

        fun newInstance(type: String): TypeInnerBorderFragment {
            return TypeInnerBorderFragment().apply {
                arguments = Bundle().apply { putString(KEY_TYPE, type) }
            }
        }
    }
}
