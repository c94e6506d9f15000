/*
 * Inflates the category row layout and wraps its root with the one required category view inside
 * it. inflate always inflates detached, adds the root to the parent itself only when asked, and
 * throws a NullPointerException naming the id when the category view is absent.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ch.ricardo.util.ui.views.CategoryView
import com.qxl.Client.R

/** A row of the category list (item_category): its category view. */
class CategoryPairBinding(private val rootView: FrameLayout, val secondCategory: CategoryView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CategoryPairBinding {
            val root = inflater.inflate(R.layout.item_category, parent, false)
            if (attachToParent) parent?.addView(root)
            val secondCategory = ViewBindings.findChildViewById<CategoryView>(root, R.id.secondCategory)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.secondCategory))
            // The cast requires the layout's root to be a FrameLayout; any other root fails here
            // with a ClassCastException.
            return CategoryPairBinding(root as FrameLayout, secondCategory)
        }
    }
}
