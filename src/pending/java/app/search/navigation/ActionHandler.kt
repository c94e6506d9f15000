/*
 * Routes one callback value to a fragment, a view model or a context, choosing the branch by an
 * integer kind fixed at construction. Kind 0 toggles a bookmark from a search result, kind 1
 * bookmarks an article from saved searches, and kind 2 opens a URL. Every other kind forwards a
 * multi-select result to its callbacks. Each branch casts both the target and the value, so the
 * caller must pair the kind with matching types.
 */
package app.search.navigation

import actions.ArticleAction
import actions.BookmarkAction
import android.content.Context
import article.ArticleItem
import browser.openUrl
import ch.ricardo.ui.cockpit.savedSearches.SavedSearchesFragment
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionResultArgs
import ch.ricardo.ui.searchResult.SearchResultFragment
import optionselect.MultiSelectCallbacks
import savedsearches.BookmarkArticleTask
import viewmodel.launchTask

/**
 * The constructor is public and checks nothing, so a kind paired with the wrong target type fails
 * only when invoke casts it.
 */
class ActionHandler(private val target: Any, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as SearchResultFragment
                val action = value as ArticleAction
                return when (action) {
                    is BookmarkAction -> {
                        val viewModel = fragment.getViewModel()
                        val articleId = action.articleId
                        // The view model is both the scope the task is launched in and the task's
                        // receiver. The article id and the bookmark flag travel with it.
                        launchTask(viewModel, BookmarkToggleTask(viewModel, articleId, action.isBookmarked))
                        Unit
                    }
                }
            }

            1 -> {
                val article = value as ArticleItem
                val fragment = target as SavedSearchesFragment
                val viewModel = fragment.getSavedSearchesViewModel()
                launchTask(viewModel, BookmarkArticleTask(viewModel, article))
            }

            2 -> {
                val context = target as Context
                val input = value as String
                openUrl(context, input)
            }

            else -> {
                val optionResultArgs = value as MultiSelectOptionResultArgs
                (target as MultiSelectCallbacks).onMultiSelectOptionSelected(
                    optionResultArgs.filterType,
                    optionResultArgs.selectedValues
                )
            }
        }
    }
}
