package app.callbacks2

import android.view.View
import androidx.fragment.app.Fragment
import app.categories2.ApplyCategory
import app.navigation4.canNavigateUp
import ch.ricardo.ui.categories.CategoriesFragment

/**
 * A screen's click that leaves it: kind 3 is the categories screen's "clear" (opened from the filters with a category
 * chosen), which applies no category and goes back.
 */
class NavigationClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> with(fragment as CategoriesFragment) {
                getViewModel().viewState.value = ApplyCategory(null)
                canNavigateUp()
            }
        }
    }
}
