/*
 * Bundles the category screen's root ConstraintLayout with its list, clear label, progress bar,
 * parent category layout and toolbar, all supplied by the caller; the class does no inflation or
 * lookup, and getRoot returns the constructor's root.
 */
package app.binding

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar

/** The category tree screen's views (fragment_categories), as CategoriesFragment.createBinding looks them up. */
class FragmentCategoriesBinding(
    private val rootView: ConstraintLayout,
    val categories: RecyclerView,
    val clear: TextView,
    val loading: ProgressBar,
    val parentCategoryLayout: LinearLayout,
    val toolbar: MaterialToolbar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
