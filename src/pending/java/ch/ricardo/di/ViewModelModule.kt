/*
 * Builds a Koin module that maps each listed class to a call of its no-argument constructor, so
 * screens obtain these objects from the container instead of creating them. No lambda here takes
 * anything from the container, and each one runs only when its class is requested.
 */
package ch.ricardo.di

import bidding.BidState

import buynow.BuyNowViewModel

import ch.ricardo.ui.account.AccountViewModel
import ch.ricardo.ui.account.settings.language.LanguagesViewModel
import ch.ricardo.ui.categories.CategoriesViewModel
import ch.ricardo.ui.checkout.CheckoutViewModel
import ch.ricardo.ui.checkout.changeAddress.ChangeAddressViewModel
import ch.ricardo.ui.checkout.changeAddress.autocompleteAddress.AutocompleteAddressViewModel
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesViewModel
import ch.ricardo.ui.home.HomeViewModel
import ch.ricardo.ui.login.LoginViewModel
import ch.ricardo.ui.product.ProductViewModel
import ch.ricardo.ui.product.bid.BidViewModel
import ch.ricardo.ui.product.questionsAnswers.QuestionsAnswersViewModel
import ch.ricardo.ui.search.SearchViewModel
import ch.ricardo.ui.searchResult.SearchResultViewModel
import ch.ricardo.ui.searchResult.filters.FiltersViewModel
import ch.ricardo.ui.ssrp.SellerSearchResultViewModel

import consent.ConsentViewModel

import description.DescriptionViewModel

import feedback.FeedbackViewModel

import gallery.GalleryViewModel

import main.MainNavigationViewModel
import main.MainViewModel

import notifications.NotificationsViewModel

import offer.OfferViewModel

import onboarding.OnboardingViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import payment.PaymentViewModel

import photos.PhotosViewModel

import profile.ProfileViewModel

import purchases.PurchasesViewModel

import rating.RatingViewModel

import results.MoreResultsClickListener

import sales.SalesViewModel

import savedsearches.SavedSearchesViewModel

import sell.SellViewModel

import seller.SellerViewModel

import shipping.ShippingViewModel

import splash.SplashViewModel

import analytics2.AppsFlyerManager

import watchlist.WatchlistViewModel

import webview.WebViewViewModel

// Every entry is registered as a factory in the root scope.
val viewModelModule = module {
    // Each definition is keyed by its class alone, with no qualifier, and every class appears
    // once, so each request resolves to exactly one definition.
    viewModel { MainViewModel() }
    viewModel { NotificationsViewModel() }
    viewModel { SellViewModel() }
    viewModel { SplashViewModel() }
    viewModel { LoginViewModel() }
    viewModel { WebViewViewModel() }
    viewModel { OnboardingViewModel() }
    viewModel { SearchViewModel() }
    viewModel { ProductViewModel() }
    // Koin reruns the lambda only when the requesting owner's ViewModelStore has no instance of
    // this class yet. Otherwise it returns the stored instance, so state lasts as long as that
    // owner.
    viewModel { MoreResultsClickListener() }
    viewModel { QuestionsAnswersViewModel() }
    viewModel { GalleryViewModel() }
    viewModel { SearchResultViewModel() }
    viewModel { SellerSearchResultViewModel() }
    viewModel { WatchlistViewModel() }
    viewModel { SavedArticlesViewModel() }
    viewModel { PurchasesViewModel() }
    viewModel { SalesViewModel() }
    viewModel { AccountViewModel() }
    // Adding a constructor parameter to any of these classes means editing its lambda too, for
    // example passing get() for a dependency, because no arguments are supplied now.
    viewModel { BidViewModel() }
    viewModel { CheckoutViewModel() }
    viewModel { PaymentViewModel() }
    viewModel { ShippingViewModel() }
    viewModel { ChangeAddressViewModel() }
    viewModel { HomeViewModel() }
    viewModel { MainNavigationViewModel() }
    viewModel { SellerViewModel() }
    viewModel { FiltersViewModel() }
    viewModel { OfferViewModel() }
    // Lookup is by type, so entry order has no effect on resolution and new entries can go
    // anywhere in the block.
    viewModel { BidState() }
    viewModel { SavedSearchesViewModel() }
    viewModel { DescriptionViewModel() }
    viewModel { PhotosViewModel() }
    viewModel { CategoriesViewModel() }
    viewModel { BuyNowViewModel() }
    viewModel { RatingViewModel() }
    viewModel { ProfileViewModel() }
    viewModel { LanguagesViewModel() }
    viewModel { AutocompleteAddressViewModel() }
    viewModel { AppsFlyerManager() }
    viewModel { FeedbackViewModel() }
    // The module is a plain value and does nothing until it is included in the modules given to
    // Koin at startup. A class missing from this list fails when it is requested at runtime, not
    // at compile time.
    viewModel { ConsentViewModel() }
}
