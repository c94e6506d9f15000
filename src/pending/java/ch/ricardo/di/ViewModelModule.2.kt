/*
 * Registers Koin factory definitions that build each screen's view model, resolving every
 * constructor argument from the Koin graph when that view model is requested. Qualified lookups
 * pull specific dispatchers, while unqualified get() calls are resolved by the type of the
 * parameter they fill. Because resolution happens at creation time, a missing definition shows up
 * as a runtime error only when that view model is requested.
 */
package ch.ricardo.di

import basic.BasicViewModel
import bookmarklist.BookmarkListViewModel
import bookmarks.BookmarksViewModel
import ch.ricardo.ui.account.AccountViewModel
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesViewModel
import ch.ricardo.ui.product.bid.BidViewModel
import ch.ricardo.ui.product.questionsAnswers.QuestionsAnswersViewModel
import ch.ricardo.ui.searchResult.SearchResultViewModel
import ch.ricardo.ui.ssrp.SellerSearchResultViewModel
import moreresults.MoreResultsClickListener
import openquestions.OpenQuestionsAnswersViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import standalone.StandaloneViewModel
import usersession.UserSessionViewModel

// View model definitions; "main" and "default" select the coroutine dispatchers.
val viewModelModule = module {
    // These two take no constructor arguments, so nothing is resolved from the graph.
    viewModel { StandaloneViewModel() }
    viewModel { BasicViewModel() }

    viewModel { MoreResultsClickListener(get(named("main")), get()) }
    viewModel { QuestionsAnswersViewModel(get(named("main")), get(), get(), get()) }
    viewModel { OpenQuestionsAnswersViewModel(get(named("main")), get(), get()) }
    viewModel {
        // Named arguments make the mapping explicit here, so reordering this list is harmless; the
        // other definitions pass arguments by position, so each get() must stay in the order of
        // the constructor's parameters.
        SearchResultViewModel(
            mainDispatcher = get(named("main")),
            searchInteractor = get(),
            recentSearchesRepository = get(),
            categoriesRepository = get(),
            beagleNativeManager = get(),
            remoteConfigManager = get(),
            bookmarkInteractor = get(),
            userSessionManager = get(),
            analyticsManager = get(),
            preferencesManager = get(),
            appsFlyerManager = get()
        )
    }

    viewModel {
        // Eleven positional arguments: the first is the main dispatcher, and the other ten are
        // inferred from the constructor's parameter types.
        SellerSearchResultViewModel(
            get(named("main")),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel { UserSessionViewModel(get(named("main")), get(), get(), get()) }

    viewModel{
        // The default dispatcher is the third argument here, not the second as in the two bookmark
        // view models below, following this constructor's parameter order.
        SavedArticlesViewModel(
            get(named("main")),
            get(),
            get(named("default")),
            get(),
            get(),
            get(),
        )
    }
    viewModel {
        BookmarksViewModel(
            get(named("main")),
            get(named("default")),
            get(),
            get()
        )
    }
    viewModel {
        BookmarkListViewModel(
            get(named("main")),
            get(named("default")),
            get(),
            get()
        )
    }
    viewModel {
        AccountViewModel(
            get(named("main")),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        // Takes both the main and default dispatchers ahead of six type-resolved dependencies.
        BidViewModel(
            get(named("main")),
            get(named("default")),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
