/*
 * Binds domain interfaces to their data-layer implementations in a Koin module, each as a
 * singleton built lazily on first request and then reused. Constructor arguments are resolved by
 * type through get(), and three definitions take the dispatcher registered under the "default"
 * qualifier. Resolution fails at injection time if any requested type or qualifier has no
 * definition.
 */
package ch.ricardo.di

import app.common.domain.bid.BidInteractor
import app.common.domain.bid.BidRepository
import app.common.domain.checkout.CheckoutInteractor
import app.common.domain.preferences.PreferencesManager
import app.common.domain.search.SearchInteractor
import crypto.Decryptor
import crypto.Encryptor
import app.common.domain.user.UserSessionManager
import ch.ricardo.data.bid.BidInteractorImpl
import ch.ricardo.data.buy.CheckoutInteractorImpl
import ch.ricardo.data.login.AuthInteractor
import ch.ricardo.data.preferences.SharedPreferencesManager
import ch.ricardo.data.search.SearchInteractorImpl
import ch.ricardo.data.security.AndroidDecryptor
import ch.ricardo.data.security.AndroidEncryptor
import ch.ricardo.util.image.BitmapManipulation
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

val domainModule = module {

    // androidApplication() only works when Koin was started with an Android context.
    single<PreferencesManager> { SharedPreferencesManager(androidApplication()) }

    // Work runs on the dispatcher registered under the "default" qualifier
    single<Encryptor> { AndroidEncryptor(get(named("default"))) }

    single<Decryptor> { AndroidDecryptor(get(named("default"))) }

    single<BidInteractor> { BidInteractorImpl(get<BidRepository>(), get<UserSessionManager>()) }

    single<CheckoutInteractor> { CheckoutInteractorImpl(get(), get(), get()) }

    single<SearchInteractor> { SearchInteractorImpl(get()) }

    // Each untyped get() is resolved from the matching AuthInteractor constructor parameter type.
    single<AuthInteractor> { AuthInteractor(get(), get(), get(), get(), get()) }

    single { BitmapManipulation(compressionDispatcher = get(named("default"))) }
}
