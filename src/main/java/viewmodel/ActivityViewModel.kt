package viewmodel

import androidx.fragment.app.FragmentActivity

/** The view model of an activity, as its screens get it (get(activity)). */
class ActivityViewModel private constructor(val activity: FragmentActivity) {
    companion object {
        /**
         * Each call makes a new instance; nothing is kept per activity.
         */
        @JvmStatic
        fun get(activity: FragmentActivity): ActivityViewModel = ActivityViewModel(activity)
    }
}
