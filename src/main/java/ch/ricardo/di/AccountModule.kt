/*
 * Registers the account area's Koin definitions: crypto, the API service, the session, the user
 * and auth repositories, analytics, the notification and payment-info repositories, and the view
 * models of the sign-in, account, settings and preference screens. Constructor arguments are
 * mostly filled by type with get(), and some are chosen by the main, io or default qualifiers. A
 * scope tied to UserAddressFragment holds the address form's store and manager, so they exist only
 * as long as that scope. These bindings need ServiceLocator, KoinApplication and the qualified
 * definitions to be in the same Koin graph.
 */
package ch.ricardo.di

import api.ApiService
import app.di.ServiceLocator
import auth.AuthInteractor
import auth.AuthRepository
import ch.ricardo.data.login.AuthInteractorImpl
import ch.ricardo.data.login.AuthRepositoryImpl
import ch.ricardo.data.security.AndroidDecryptor
import ch.ricardo.data.security.AndroidEncryptor
import ch.ricardo.data.user.UserRepositoryImpl
import ch.ricardo.data.user.UserSessionManagerImpl
import accountActions.AccountEventHolder
import android.webkit.CookieManager
import app.webview.WebViewModel
import mfa.StepUpViewModel
import app.mfa.nudging2.MFANudgingViewModel
import app.notifications.SharedEventBus
import app.image.BitmapHandler
import ch.ricardo.ui.account.AccountViewModel
import app.preference.widgets.SettingsViewModel
import app.notifications2.EmailPreferencesRepository
import app.notifications2.EmailPreferencesRepositoryImpl
import app.notifications2.PushPreferencesRepository
import app.notifications2.PushPreferencesRepositoryImpl
import ch.ricardo.data.notifications.NotificationsRepositoryImpl
import notifications.NotificationsRepository
import app.settings.push.PushPreferenceViewModel
import ch.ricardo.data.sellerPaymentInfo.PaymentInfoRepositoryImpl
import paymentinfo.PaymentInfoRepository
import go.EmailPreferenceViewModel
import customerservice.CustomerServiceViewModel
import solbeRa.SolbeRaViewModel
import ui.emailconfirmation.EmailConfirmationViewModel
import userdomain.UserDomain
import userdomain.UserDomainImpl
import app.ui.language.LanguagesViewModel
import ch.ricardo.ui.login.LoginViewModel
import crypto.Decryptor
import crypto.Encryptor
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import session.UserSessionManager
import shared.SharedViewModel
import stubs.sdk.zenvoto.ZenvotoStandIn
import tracking.AnalyticsManager
import tracking.AnalyticsManagerImpl
import tracking.ZenvotoManager
import user.UserRepository
import address.AddressManager
import address.AddressManagerImpl
import address2.AddressField
import app.address2.AddressStore
import app.address2.DefaultAddressStore
import app.delivery.address.AddressValidator
import app.errors.AddressErrorMapper
import app.user.service.UserServiceImpl
import autocomplete.AutoCompleteViewModel
import ch.ricardo.logistics.user.UserAddressFragment
import org.koin.core.KoinApplication
import serviceprovider.NetworkClient
import user.address.UserAddress
import user.address2.UserAddressViewModel
import app.user.service.UserService as AuthenticatedUserService

/**
 * The account area's definitions: sign-in, account and settings.
 */
val accountModule = module {
    viewModel { SharedViewModel() }
    // Both crypto singletons take the dependency registered under the default qualifier.
    single<Encryptor> { AndroidEncryptor(get(named("default"))) }
    single<Decryptor> { AndroidDecryptor(get(named("default"))) }
    // ServiceLocator builds the API service on first resolution. Because this is single, it is
    // built only once.
    single<ApiService> { get<ServiceLocator>().resolve(ApiService::class) }
    // Each bare get() fills one constructor parameter by its type. Changing a constructor's
    // parameter order or types changes which definitions get injected.
    single<UserSessionManager> { UserSessionManagerImpl(get(), get(), get(), get(), get()) }
    single<UserRepository> { UserRepositoryImpl(get(), get()) }
    single<AuthRepository> { AuthRepositoryImpl(get()) }
    single<AuthInteractor> { AuthInteractorImpl(get(), get(), get(), get(), get()) }
    single<AnalyticsManager> { AnalyticsManagerImpl(get(), get()) }
    // Any consumer of ZenvotoManager receives a ZenvotoStandIn.
    single<ZenvotoManager> { ZenvotoStandIn() }
    // viewModel gives each ViewModel owner its own instance. The first argument is the
    // main-qualified dependency, and the other seven are resolved by type.
    viewModel { LoginViewModel(get(named("main")), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { AccountViewModel(get(named("main")), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { BitmapHandler(get(named("io"))) }
    // CookieManager.getInstance runs at first resolution, not when the module is loaded.
    single { CookieManager.getInstance() }
    // As singles, the event holder and the event bus are each one instance shared by every
    // consumer in the graph.
    single { AccountEventHolder() }
    single { SharedEventBus() }
    viewModel { SettingsViewModel(get(named("main")), get(), get(), get(), get()) }
    single<PushPreferencesRepository> { PushPreferencesRepositoryImpl(get(), get()) }
    single<EmailPreferencesRepository> { EmailPreferencesRepositoryImpl(get(), get()) }
    single<NotificationsRepository> { NotificationsRepositoryImpl(get(), get()) }
    single<PaymentInfoRepository> { PaymentInfoRepositoryImpl(get(), get()) }
    single<UserDomain> { UserDomainImpl(get(), get(), get()) }
    // The token is not in the graph; the caller has to supply it through parametersOf when it
    // resolves this view model.
    viewModel { (token: String) -> EmailConfirmationViewModel(get(), get(named("main")), token) }
    viewModel { SolbeRaViewModel(get(named("main")), get(), get()) }
    viewModel { CustomerServiceViewModel(get(named("main")), get(), get()) }
    viewModel { LanguagesViewModel(get(named("main")), get()) }
    // This takes both a main-qualified and a default-qualified dependency, in that order, before
    // the two resolved by type.
    viewModel { EmailPreferenceViewModel(get(named("main")), get(named("default")), get(), get()) }
    viewModel { PushPreferenceViewModel(get(named("main")), get(named("default")), get()) }
    viewModel { WebViewModel(get(named("main")), get()) }
    viewModel { StepUpViewModel(get(), get(named("main"))) }
    viewModel { MFANudgingViewModel(get(), get(named("main"))) }
    // NetworkClient is fetched through the KoinApplication registered in the graph rather than
    // through this definition's own get(). Each built service receives a new AddressErrorMapper.
    single<AuthenticatedUserService> { UserServiceImpl(get<KoinApplication>().koin.get<NetworkClient>(), AddressErrorMapper()) }
    // The own address's form, in the address screen's scope: its address, the address manager on it, the form's
    // view model and the completions of one field.
    scope<UserAddressFragment> {
        // There is one store per UserAddressFragment scope, starting from an empty UserAddress. It
        // is dropped when the scope closes, so each scope instance begins with a fresh address.
        scoped<AddressStore<UserAddress>> { DefaultAddressStore(UserAddress()) }
        // This is resolved inside the scope, so its arguments can come from the scope's own
        // definitions as well as from the root graph.
        scoped<AddressManager> { AddressManagerImpl(get(), get(), get()) }
        // AddressValidator is passed as the object itself rather than resolved.
        viewModel { UserAddressViewModel(get(), AddressValidator, get()) }
        // field is a resolution parameter, so each field gets its own view model, all sharing the
        // scope's AddressManager.
        viewModel { (field: AddressField) -> AutoCompleteViewModel(get(named("main")), field, get<AddressManager>()) }
    }
}
