/*
 * Declares the Koin module that wires the app's view models, repositories, network clients and
 * platform services. Each argument written as get() is looked up by its parameter type when the
 * definition that owns it is first built. Three lifetimes appear: single keeps one instance for
 * the container's life, and factory builds a new one on every lookup. viewModel builds one per
 * Android ViewModel owner, and behaves like factory when another definition resolves it. Lookup is
 * lazy, so the order of definitions in this block has no effect; only the graph of dependencies
 * between them matters.
 */
package ch.ricardo.di

import base.app.main.AppRouter
import base.app.main.ConfigProvider
import base.app.main.config.ConfigRepository
import base.app.main.data.ShippingRepository
import base.app.main.data.product.ProductMapper
import base.app.main.data.product.search.SearchRepository
import base.app.main.data.question.QuestionRepository
import base.app.main.feature.search.SearchResultSharedViewModel
import base.app.main.feature.search.tracking.Tracker
import base.app.main.format.PriceFormatter
import base.app.main.ui.ProductRepository
import base.app.main.ui.bid.BidRepository
import base.app.main.ui.checkout.BuyViewModel
import base.app.main.ui.checkout.address.AddressValidator
import base.app.main.ui.checkout.card.AddCreditCardViewModel
import base.app.main.ui.checkout.message.MessageRepository
import base.app.main.ui.checkout.message.seller.SellerMessageViewModel
import base.app.main.ui.checkout.payment.PaymentMethodViewModel
import base.app.main.ui.seller.profile.SellerProfileViewModel
import base.app.main.user.PreferencesStore
import base.app.main.user.session.UserSession
import base.app.main.user.store.UserStore
import base.app.media.image.ImageLoader
import base.app.network.ApiClient
import base.app.network.NetworkClient
import base.app.network.config.FeatureFlags
import base.app.network.config.RemoteConfig
import base.app.network.logging.Logger
import base.app.network.storage.Storage
import base.app.platform.device.BuildInfo
import base.app.platform.device.ConnectivityObserver
import base.app.platform.device.DeviceInfo
import base.app.platform.device.NotificationsSettings
import base.app.platform.device.ThemeManager
import base.app.platform.preferences.PreferenceStore

import ch.ricardo.shared.notifications.NotificationBadgeManager
import ch.ricardo.shared.notifications.RicardoNotificationManager
import ch.ricardo.ui.account.AccountViewModel
import ch.ricardo.ui.account.settings.language.LanguagesViewModel
import ch.ricardo.ui.categories.CategoriesViewModel
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesViewModel
import ch.ricardo.ui.home.HomeViewModel
import ch.ricardo.ui.login.LoginViewModel
import ch.ricardo.ui.product.ProductViewModel
import ch.ricardo.ui.product.bid.BidViewModel
import ch.ricardo.ui.product.buy.CheckoutViewModel
import ch.ricardo.ui.product.buy.change_address.ChangeAddressViewModel
import ch.ricardo.ui.product.buy.change_address.autocomplete_address.AutocompleteAddressViewModel
import ch.ricardo.ui.product.questionsAnswers.QuestionsAnswersViewModel
import ch.ricardo.ui.search.SearchViewModel
import ch.ricardo.ui.searchResult.SearchResultViewModel
import ch.ricardo.ui.searchResult.filters.FiltersViewModel
import ch.ricardo.ui.ssrp.SellerSearchResultViewModel

import com.google.firebase.analytics.FirebaseAnalytics
import com.stripe.android.Stripe

import kotlinx.coroutines.MainScope

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Application-wide dependency definitions
val appModule = module {
    // Because this is a viewModel definition, each get() that resolves AppRouter from inside
    // another definition builds a new instance rather than reusing a shared one.
    viewModel<AppRouter> {
        AppRouter(get())
    }
    // BidRepository and MessageRepository are factories, so this view model gets its own
    // repository objects. ShippingRepository and AddressValidator are singles, so it shares those
    // with every other consumer.
    viewModel<BuyViewModel> {
        BuyViewModel(
            buyRepository = get(),
            messageRepository = get(),
            shippingRepository = get(),
            bidRepository = get(),
            authenticationInteractor = get(),
            router = get(),
            internalLogger = get(),
            stringResolver = get(),
            productMapper = get(),
            deviceInfo = get(),
            addressValidator = get(),
            languageRepository = get(),
        )
    }
    // Each consumer gets its own ProductRepositoryImpl, so fields of one instance are not seen by
    // another screen. The injected Storage, ApiClient and NetworkClient are singles, so all
    // instances share them.
    factory<ProductRepository> {
        ProductRepositoryImpl(
            storage = get(),
            apiClient = get(),
            networkClient = get(),
        )
    }
    // Built once on first lookup and then reused by every repository that asks for an ApiClient.
    single<ApiClient> {
        HttpClientFactory.createClient(BuildConfig.API_ENDPOINT)
    }
    // Uses the same BuildConfig.API_ENDPOINT as the ApiClient above. Changing one endpoint without
    // the other would point the two clients at different servers. This client also gets a
    // one-element list holding a LogbackEntry tagged "app".
    single<NetworkClient> {
        NetworkClientFactory.createNetworkClient(
            BuildConfig.API_ENDPOINT,
            listOf(LogbackEntry("app")),
        )
    }
    viewModel<LoginViewModel> {
        LoginViewModel(
            internalLogger = get(),
            authenticationInteractor = get(),
            router = get(),
        )
    }
    // Registered as single rather than viewModel, so every lookup returns the same object. The
    // search, search-result and filter view models that take a searchResultShared argument can
    // therefore work on one shared instance.
    single { SearchResultSharedViewModel() }
    single<Storage> {
        StorageFactory.createStorage()
    }
    // Every argument is resolved when this view model is first requested. If any type has no
    // definition in the loaded modules, Koin throws then, not at application start.
    viewModel<SearchViewModel> {
        SearchViewModel(
            searchResultSharedViewModel = get(),
            internalLogger = get(),
            productRepository = get(),
            languageRepository = get(),
            categoriesProvider = get(),
            authenticationInteractor = get(),
            router = get(),
            errorMapper = get(),
            stringResolver = get(),
            tracker = get(),
            configRepository = get(),
            messageRepository = get(),
            shippingRepository = get(),
            bidRepository = get(),
            productMapper = get(),
            priceFormatter = get(),
            deviceInfo = get(),
            dispatchers = get(),
        )
    }
    // ProductMapper is a viewModel definition, so this view model gets a fresh mapper. Building
    // that mapper in turn pulls its own ConfigProvider, Tracker and PriceFormatter, each also
    // created anew.
    viewModel<ProductViewModel> {
        ProductViewModel(
            productRepository = get(),
            authenticationInteractor = get(),
            router = get(),
            internalLogger = get(),
            stringResolver = get(),
            productMapper = get(),
            tracker = get(),
            configProvider = get(),
            messageRepository = get(),
            languageRepository = get(),
            shippingRepository = get(),
            bidRepository = get(),
            buyRepository = get(),
            deviceInfo = get(),
        )
    }
    // Needs only the ApiClient; a new BidRepositoryImpl is built for each consumer.
    factory<BidRepository> {
        BidRepositoryImpl(
            apiClient = get(),
        )
    }
    // The ConnectivityObserver it receives is the single built with the application context,
    // shared with the saved-articles and account view models.
    viewModel<QuestionsAnswersViewModel> {
        QuestionsAnswersViewModel(
            authenticationInteractor = get(),
            questionRepository = get(),
            connectivityObserver = get(),
            internalLogger = get(),
            stringResolver = get(),
        )
    }
    factory<QuestionRepository> {
        QuestionRepositoryImpl(
            apiClient = get(),
            internalLogger = get(),
            networkClient = get(),
        )
    }
    viewModel<SearchResultViewModel> {
        SearchResultViewModel(
            searchResultShared = get(),
            searchRepository = get(),
            dispatchers = get(),
            authenticationInteractor = get(),
            router = get(),
            internalLogger = get(),
            tracker = get(),
            productMapper = get(),
            stringResolver = get(),
            priceFormatter = get(),
            configProvider = get(),
            deviceInfo = get(),
        )
    }
    // Takes no shared search-result object, so its state stays separate from the main search flow.
    viewModel<SellerSearchResultViewModel> {
        SellerSearchResultViewModel(
            searchRepository = get(),
            dispatchers = get(),
            authenticationInteractor = get(),
            internalLogger = get(),
            router = get(),
            configProvider = get(),
            priceFormatter = get(),
            productMapper = get(),
        )
    }
    // Built with no arguments; as a viewModel definition, each lookup from another definition
    // yields a separate instance.
    viewModel<PreferencesStore> {
        PreferencesStore()
    }
    // MainScope() creates a new CoroutineScope with a SupervisorJob on Dispatchers.Main each time
    // this definition runs. That scope is not tied to viewModelScope, so work launched in it is
    // not cancelled automatically when the view model is cleared.
    viewModel<SavedArticlesViewModel> {
        SavedArticlesViewModel(
            authenticationInteractor = get(),
            connectivityObserver = get(),
            internalLogger = get(),
            scope = MainScope(),
            dispatchers = get(),
            router = get(),
            notificationBadgeManager = get(),
            deviceInfo = get(),
        )
    }
    // Gets its own MainScope() as well, so each UserSession resolved here runs coroutines on a
    // scope no other object holds.
    viewModel<UserSession> {
        UserSession(
            userStore = get(),
            internalLogger = get(),
            sessionManager = get(),
            session = get(),
            dispatchers = get(),
            scope = MainScope(),
        )
    }
    viewModel<UserStore> {
        UserStore(
            preferencesStore = get(),
            dispatchers = get(),
        )
    }
    // With no type argument, the definition is registered under AccountViewModel itself.
    viewModel {
        AccountViewModel(
            authenticationInteractor = get(),
            connectivityObserver = get(),
            scope = MainScope(),
            userStore = get(),
            dispatchers = get(),
            ricardoNotificationManager = get(),
            notificationsSettings = get(),
            router = get(),
            languageRepository = get(),
            internalLogger = get(),
            tracker = get(),
            deviceInfo = get(),
        )
    }
    viewModel {
        BidViewModel(
            authenticationInteractor = get(),
            buyRepository = get(),
            bidRepository = get(),
            messageRepository = get(),
            router = get(),
            internalLogger = get(),
            deviceInfo = get(),
            stringResolver = get(),
            languageRepository = get(),
            tracker = get(),
        )
    }
    // Unlike the views that call MainScope(), this one takes its scope from the container. Its
    // Stripe client is the single instance also given to AddCreditCardViewModel.
    viewModel {
        CheckoutViewModel(
            authenticationInteractor = get(),
            buyRepository = get(),
            messageRepository = get(),
            shippingRepository = get(),
            bidRepository = get(),
            stringResolver = get(),
            deviceInfo = get(),
            internalLogger = get(),
            productMapper = get(),
            router = get(),
            stripe = get(),
            languageRepository = get(),
            tracker = get(),
            remoteConfig = get(),
            scope = get(),
            addressValidator = get(),
        )
    }
    viewModel {
        PaymentMethodViewModel(
            internalLogger = get(),
            languageRepository = get(),
            scope = get(),
        )
    }
    viewModel {
        ChangeAddressViewModel(
            internalLogger = get(),
            languageRepository = get(),
            scope = get(),
        )
    }
    viewModel {
        HomeViewModel(
            homeProvider = get(),
            languageRepository = get(),
            deviceInfo = get(),
        )
    }
    // Callers asking for ConfigProvider receive a ConfigProviderImpl built on the resolved
    // homeProvider.
    viewModel<ConfigProvider> {
        ConfigProviderImpl(homeProvider = get())
    }
    // As a viewModel definition, every view model that takes productMapper gets a separate mapper,
    // each built from the nine lookups listed here.
    viewModel<ProductMapper> { ProductMapper(
        messageRepository = get(),
        router = get(),
        stringResolver = get(),
        tracker = get(),
        configProvider = get(),
        priceFormatter = get(),
        languageRepository = get(),
        deviceInfo = get(),
        logger = get(),
    ) }
    viewModel<AddCreditCardViewModel> {
        AddCreditCardViewModel(
            stringResolver = get(),
            deviceInfo = get(),
            scope = get(),
            stripe = get(),
            router = get(),
        )
    }
    viewModel {
        FiltersViewModel(
            searchResultShared = get(),
            productRepository = get(),
            productMapper = get(),
            dispatchers = get(),
            authenticationInteractor = get(),
            router = get(),
            internalLogger = get(),
            configProvider = get(),
            tracker = get(),
            configRepository = get(),
            messageRepository = get(),
            shippingRepository = get(),
            bidRepository = get(),
            priceFormatter = get(),
            stringResolver = get(),
            deviceInfo = get(),
        )
    }
    // A factory, so each view model that injects it gets its own MessageRepositoryImpl over the
    // shared clients.
    factory<MessageRepository> {
        MessageRepositoryImpl(
            apiClient = get(),
            internalLogger = get(),
            networkClient = get(),
        )
    }
    factory<SearchRepository> {
        SearchRepositoryImpl(
            apiClient = get(),
            internalLogger = get(),
        )
    }
    factory<ConfigRepository> {
        ConfigRepositoryImpl(
            apiClient = get(),
            internalLogger = get(),
        )
    }
    viewModel {
        CategoriesViewModel(
            configRepository = get(),
            authenticationInteractor = get(),
            router = get(),
            internalLogger = get(),
            configProvider = get()
        )
    }
    viewModel<SellerMessageViewModel> {
        SellerMessageViewModel(
            stringResolver = get(),
            messageRepository = get(),
            authenticationInteractor = get(),
            internalLogger = get(),
            scope = get(),
        )
    }
    // TrackerImpl and PriceFormatter take no arguments; each lookup from another definition
    // creates a new one.
    viewModel<Tracker> { TrackerImpl() }
    viewModel<PriceFormatter> { PriceFormatter() }
    viewModel {
        LanguagesViewModel(
            languageRepository = get(),
            internalLogger = get(),
            router = get(),
        )
    }
    viewModel {
        AutocompleteAddressViewModel(
            internalLogger = get(),
            languageRepository = get(),
            scope = get(),
        )
    }
    viewModel<SellerProfileViewModel> {
        SellerProfileViewModel(
            authenticationInteractor = get(),
            internalLogger = get(),
            router = get(),
        )
    }

    // The preference store is built once by its factory and shared by all consumers.
    single<PreferenceStore> {
        PreferenceStoreFactory.createStore()
    }

    single<ImageLoader> {
        ImageLoaderFactory.createImageLoader()
    }

    // Created with the application context rather than an Activity, so this long-lived single does
    // not keep a screen alive. Every payment view model that injects Stripe uses this one client
    // and key string.
    single {
        Stripe(androidContext(), "STRIPE_PUBLISHABLE_KEY")
    }

    single<BuildInfo> {
        AppBuildInfo()
    }

    single<DeviceInfo> {
        DeviceInfoImpl()
    }

    // The observer holds the application context, which stays valid for the whole process.
    single<ConnectivityObserver> {
        ConnectivityObserverImpl(androidContext())
    }

    // getInstance already returns the process-wide analytics object; the single only caches that
    // reference in the container.
    single<FirebaseAnalytics> {
        FirebaseAnalytics.getInstance(androidContext())
    }

    single<NotificationsSettings> {
        NotificationsSettingsImpl()
    }

    single<RemoteConfig> {
        RemoteConfigImpl()
    }

    // Receives the RemoteConfig single above, so feature flags and any direct RemoteConfig user
    // read from the same config object.
    single<FeatureFlags> {
        FeatureFlagsImpl(remoteConfig = get())
    }

    // Unlike most repositories here, this is a single. The buy, checkout, search, product and
    // filter view models all share one ShippingRepositoryImpl.
    single<ShippingRepository> {
        ShippingRepositoryImpl(
            apiClient = get(),
            internalLogger = get(),
        )
    }

    single {
        RicardoNotificationManager(androidContext())
    }
    // Shares the NotificationsSettings single with AccountViewModel, so both read and change the
    // same settings object.
    single { NotificationBadgeManager(
        context = androidContext(),
        notificationsSettings = get(),
    ) }
    single { ThemeManager() }
    // One Logger instance for the container; the other definitions request their logging
    // dependency by type through get().
    single { Logger() }

    // A single, so the buy and checkout view models validate addresses through the same
    // AddressValidatorImpl and language repository lookup.
    single<AddressValidator> {
        AddressValidatorImpl(
            internalLogger = get(),
            languageRepository = get(),
        )
    }
}
