/*
 * Runs one of several unrelated callbacks, chosen by kind, against the object held in target, with
 * p as the argument. Each branch casts target and p to the types it needs, so a mismatched pairing
 * fails with a cast error when invoked. Kinds 0, 1, 5 and 6 drive view model error or event
 * handling, while kind 2 and the default branch change state. Kind 3 builds a new address and kind
 * 4 sets up dependency injection. Only kind 3 returns a real value; the rest return Unit.
 */
package article.compose

import account.accountModule
import app.lambda.ActionHandler
import address.ShippingAddress
import androidx.compose.runtime.MutableState
import app.main.InitializationFinished
import app.main.MainViewModel
import bidding.biddingModules
import ch.ricardo.RicardoApplication
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.ui.product.ProductViewModel
import data.cacheModule
import data.interceptorModule
import data.mapperModule
import data.networkModule
import data.serviceModule
import data.storageModule
import app.pricing2.analyticsModule
import app.pricing2.apiModule
import app.pricing2.appModule
import app.pricing2.authModule
import app.pricing2.configModule
import app.pricing2.databaseModule
import app.pricing2.dispatcherModule
import app.pricing2.imageModule
import app.pricing2.navigationModule
import app.pricing2.preferencesModule
import app.pricing2.remoteConfigModule
import app.pricing2.repositoryModule
import app.pricing2.trackingModule
import domain.domainModules
import domain.formatterModule
import domain.resolverModule
import domain.useCaseModule
import domain.validationModule
import favorites.favoritesModule
import home.homeModule
import listing.listingModule
import logging.ErrorLogger
import login.loginModule
import messaging.messagingModule
import notifications.notificationsModule
import onboarding.onboardingModule
import order.orderModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import profile.profileModule
import qna.presentation.QnAViewModel
import rating.ratingModules
import search.searchModule
import sell.sellModules
import settings.settingsModule
import shipping.shippingModules
import viewmodel.ErrorReportingViewModel

// Several callbacks in one Function1; kind selects which body runs on target.
class PaymentCallback(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = when (kind) {
        // Clears loading before passing the error on, so the screen does not stay busy after a
        // failure.
        0 -> {
            val error = p as Throwable
            val viewModel = target as PaymentViewModel<*>
            viewModel.stopLoading()
            viewModel.handleException2(error)
            Unit
        }
        // Logs the error, records it through the view model's crashlytics, then shows the generic
        // error.
        1 -> {
            val error = p as Throwable
            val viewModel = target as ErrorReportingViewModel
            ErrorLogger.log(error)
            viewModel.crashlytics.recordException(error)
            viewModel.showGenericError()
            Unit
        }
        // Ignores p and resets the delivery options to an empty list.
        2 -> {
            val viewModel = target as ProductViewModel
            viewModel.deliveryOptions = emptyList()
            Unit
        }
        // Here target is the zip code and p is the address. For example, an address with zip 8000
        // and target 3000 yields a copy with zip 3000.
        3 -> {
            val address = p as ShippingAddress
            val zipCode = target as String
            address.copy(zipCode = zipCode)
        }
        // Binds the application as the Android context, then registers the single modules, the
        // grouped module lists and loginModule in one modules call.
        4 -> {
            val koinApplication = p as KoinApplication
            val application = target as RicardoApplication
            koinApplication.androidContext(application)
            koinApplication.modules(
                listOf(
                    appModule, networkModule, apiModule, databaseModule, repositoryModule,
                    preferencesModule, useCaseModule, analyticsModule, validationModule, formatterModule,
                    cacheModule, configModule, imageModule, mapperModule, dispatcherModule,
                    resolverModule, trackingModule, searchModule, remoteConfigModule, serviceModule,
                    accountModule, notificationsModule, listingModule, messagingModule, favoritesModule,
                    settingsModule, homeModule, storageModule, profileModule, navigationModule,
                    authModule, interceptorModule, onboardingModule
                ) + sellModules + biddingModules + orderModules + domainModules + shippingModules +
                    ratingModules + loginModule
            )
            Unit
        }
        // Replaces the Q&A state with a generic error message built from a string resource and
        // passes the current state as the old one.
        5 -> {
            val viewModel = target as QnAViewModel
            viewModel.updateState(
                oldState = viewModel.stateFlow(),
                appState = ActionHandler(ofStringRes(com.qxl.Client.R.string.GenericError))
            )
            Unit
        }
        6 -> {
            val viewModel = target as MainViewModel
            viewModel.uiEvents.emit(InitializationFinished)
            Unit
        }
        else -> {
            // Any kind other than 0 to 6 lands here and writes p, which must be a String, into the
            // MutableState.
            val newValue = p as String
            val inputValue = target as MutableState<String>
            inputValue.value = newValue
            Unit
        }
    }
}
