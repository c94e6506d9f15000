/*
 * Smooth scroller that applies one fixed snap preference, such as SNAP_TO_START, on both axes
 * instead of deriving it from the scroll direction.
 */
package ui.helpers

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapToPositionScroller(
    _snapPreference: Int,
    context: Context,
) : LinearSmoothScroller(context) {

    private val snapPreference = _snapPreference

    override fun getVerticalSnapPreference(): Int = snapPreference
    override fun getHorizontalSnapPreference(): Int = snapPreference
}
