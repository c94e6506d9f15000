/*
 * Turns category screen states into view changes on the fragment's binding: the loading indicator,
 * the row of parent-category views, list padding, adapter contents and scroll position. Each state
 * is cast to CategoryAction and dispatched by its type. Most branches replace the adapter's list.
 * Branches that walk up or down the tree also add or remove views in parentCategoryLayout, which
 * keeps that row in step with the list. A chosen category is passed back to the caller as a
 * fragment result.
 */
package app.categories2

import app.binding.FragmentCategoriesBinding
import app.callbacks2.NavigationClickListener
import ch.ricardo.ui.categories.CategoriesFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import observers.StateObserver
import ui.helpers.show
import ui.helpers.hide
import ui.helpers.dpToPx

class CategoriesStateObserver(
    private val binding: FragmentCategoriesBinding,
    private val fragment: CategoriesFragment,
) : StateObserver {
    override fun onStateChanged(state: Any) {
        // A state that is not a CategoryAction throws ClassCastException here. The cast also
        // smart-casts state for the when below.
        state as CategoryAction
        when (state) {
            is Refresh -> {
                binding.loading.show()
            }
            is ListingStatus -> {
                binding.loading.hide()
            }
            is Reset -> {
                // The clear control is shown only when the fragment was opened with a category id.
                // The id value itself goes unused, and action code 3 is interpreted by
                // NavigationClickListener.
                fragment.args.categoriesArgs?.categoryId?.let { categoryId ->
                    binding.clear.show()
                    binding.clear.setOnClickListener(NavigationClickListener(fragment, 3))
                }
            }
            is OnCategoriesFetched -> {
                binding.categories.show()
                state.parents?.forEach {
                    fragment.addCategoryView(binding, it)
                }
                // The 16 dp left padding, converted to pixels, is applied only when parents were
                // supplied.
                if (state.parents != null) binding.categories.setPadding(dpToPx(16, fragment.requireContext()), 0, 0, 0)
                fragment.adapter.updateCategories(state.children)
            }

            is OnOffersCountFetched -> {
                fragment.adapter.updateCategories(state.categories)
            }
            is OnUpdateCategoryChildren -> {
                fragment.adapter.updateCategories(state.childCategories)
                fragment.addCategoryView(binding, state.parentCategory)
                // The padding is applied only when this parent view is the first in the row, so
                // later additions do not set it again.
                if (binding.parentCategoryLayout.childCount == 1) binding.categories.setPadding(dpToPx(16, fragment.requireContext()), 0, 0, 0)
            }
            is ShowSiblingCategories -> {
                fragment.adapter.updateCategories(state.siblingCategories)
                binding.categories.scrollToPosition(state.parentPosition)
                binding.parentCategoryLayout.run {
                    // Removes the last parentsToRemove views. For example, with 4 children and
                    // parentsToRemove 2, the views at index 2 and 3 go and the first two stay.
                    removeViews(childCount - state.parentsToRemove, state.parentsToRemove)
                }
            }
            is ShowRootCategories -> {
                // The root level has no parent row, so padding is reset to zero and the row is
                // hidden before the list is swapped.
                binding.categories.setPadding(0, 0, 0, 0)
                binding.parentCategoryLayout.hide()
                fragment.adapter.updateCategories(state.rootCategories)
                binding.categories.scrollToPosition(state.parentPosition)
                binding.parentCategoryLayout.run {
                    removeViews(childCount - state.parentsToRemove, state.parentsToRemove)
                }
            }
            is ApplyCategory -> {
                // The result key and bundle key must match what the result listener reads. The
                // bundle carries only the chosen category id.
                fragment.setFragmentResult(
                    "CATEGORIES_FILTER_KEY",
                    bundleOf("CATEGORIES_FILTER_KEY_BUNDLE_KEY" to state.categoryId)
                )
            }
        }
    }
}
