/*
 * Binds each interactor interface to its implementation as a Koin singleton, so every injection
 * point shares one instance created on first request. Repositories and services are resolved from
 * other modules with get, and any type left without a binding makes Koin fail when that interactor
 * is created.
 */
package ch.ricardo.di

import auth.AuthInteractor
import auth.AuthRepository
import bid.BidRepository
import bid.PlaceBidInteractor
import bookmarks.BookmarkRepository
import ch.ricardo.data.bid.BidInteractorImpl
import ch.ricardo.data.checkout.CheckoutInteractorImpl
import ch.ricardo.data.login.AuthInteractorImpl
import ch.ricardo.data.search.SearchInteractorImpl
import ch.ricardo.util.managers.BookmarkInteractorImpl
import checkout.CheckoutInteractor
import checkoutrepository.CheckoutRepository
import crypto.Encryptor
import managers.AppsFlyerManager
import managers.BookmarkInteractor
import org.koin.dsl.module
import preferences.PreferencesManager
import search.SearchInteractor
import search.SearchRepository
import user.UserRepository
import session.UserSessionManager

val interactorModule = module {

    // Bid and checkout interactors take the session manager after their repository.
    single<PlaceBidInteractor> {
        BidInteractorImpl(
            get<BidRepository>(),
            get<UserSessionManager>()
        )
    }

    single<CheckoutInteractor> {
        CheckoutInteractorImpl(
            get<CheckoutRepository>(),
            get<UserSessionManager>()
        )
    }

    single<SearchInteractor> {
        SearchInteractorImpl(
            get<SearchRepository>()
        )
    }

    // The arguments are positional and must match AuthInteractorImpl's parameter order; its
    // Encryptor is declared in encryptionModule, which therefore has to be loaded too.
    single<AuthInteractor> {
        AuthInteractorImpl(
            get<AuthRepository>(),
            get<UserSessionManager>(),
            get<PreferencesManager>(),
            get<UserRepository>(),
            get<Encryptor>()
        )
    }

    single<BookmarkInteractor> {
        BookmarkInteractorImpl(
            get<BookmarkRepository>(),
            get<AppsFlyerManager>()
        )
    }
}
