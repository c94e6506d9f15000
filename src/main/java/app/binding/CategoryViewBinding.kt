/*
 * Holds a category row's root ConstraintLayout and its divider, child indicator, checkmark, name
 * and offers count, all passed in by the caller; nothing is inflated or looked up here, and
 * getRoot returns the constructor's root.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** A category row's views (view_category), as CategoryView looks them up. */
class CategoryViewBinding(
    private val rootView: ConstraintLayout,
    val divider: View,
    val childIndicator: ImageView,
    val selectionCheckmark: ImageView,
    val name: TextView,
    val offersCount: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
