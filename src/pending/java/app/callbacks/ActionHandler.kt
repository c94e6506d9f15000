/*
 * Dispatches a one-argument callback by its numeric kind. Each branch casts the stored owner and
 * the incoming argument to the types that branch needs, so a mismatched pair throws
 * ClassCastException at the cast. The branches open an article, forward a slider range, register
 * four Koin singletons into a module, route a delivery error to the view model's state and
 * actions, rebuild listing field state, or refresh the account. Kind 4 returns a new state and
 * every other branch returns Unit. DaldeVioRoute creates the kind 0 instance as its remembered
 * click handler.
 */
package app.callbacks

import android.view.View
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import ch.ricardo.ui.account.AccountFragment
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.reflect.KClass

/**
 * owner is the receiver each branch acts on. kind selects the branch, and any value outside 0 to 4
 * falls through to the account refresh.
 */
class ActionHandler(
    val owner: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            // Opens the article whose id is the argument, on the owning fragment.
            0 -> {
                val articleId = p as String
                val fragment = owner as DaldeVioFragment
                DaldeVioFragment.openArticle(fragment, articleId)
                Unit
            }
            // The owner is itself a callback: the range is passed to it unchanged and its result
            // is discarded.
            1 -> {
                val range = p as wa0.SliderRange
                val onSliderChanged = owner as (Any?) -> Any?
                onSliderChanged.invoke(range)
                Unit
            }
            // Registers Repository, RemoteSource, LocalSource and Interactor in that order. Each
            // is a root-scope singleton with no qualifier and no secondary types, built by a
            // provider created from featureModule.
            2 -> {
                val module = p as app.modules.DiModule
                val featureModule = owner as app.environment.FeatureModule
                val repositoryProvider = app.environment.RepositoryProvider(featureModule, 0)
                val scopeQualifier = org.koin.core.qualifier._q("_root_")
                val beanKind = org.koin.core.definition.Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val repositoryDefinition = org.koin.core.definition.BeanDefinition(
                    scopeQualifier, app.user.info.Repository::class, null, repositoryProvider, beanKind, secondaryTypes,
                )
                val repositoryFactory = org.koin.core.instance.SingleInstanceFactory(repositoryDefinition)
                module.add(repositoryFactory)
                // This flag is read once and reused for all four factories. When the module is
                // created at start, each factory is also registered as eager, so it is built at
                // startup rather than on first request.
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.addEager(repositoryFactory)
                }
                val remoteSourceProvider = app.environment.RemoteSourceProvider(featureModule)
                val remoteSourceDefinition = org.koin.core.definition.BeanDefinition(
                    scopeQualifier, app.user.info.RemoteSource::class, null, remoteSourceProvider, beanKind, secondaryTypes,
                )
                val remoteSourceFactory = org.koin.core.instance.SingleInstanceFactory(remoteSourceDefinition)
                module.add(remoteSourceFactory)
                if (createdAtStart) {
                    module.addEager(remoteSourceFactory)
                }
                val localSourceProvider = app.environment.LocalSourceProvider(featureModule)
                val localSourceDefinition = org.koin.core.definition.BeanDefinition(
                    scopeQualifier, app.user.info.LocalSource::class, null, localSourceProvider, beanKind, secondaryTypes,
                )
                val localSourceFactory = org.koin.core.instance.SingleInstanceFactory(localSourceDefinition)
                module.add(localSourceFactory)
                if (createdAtStart) {
                    module.addEager(localSourceFactory)
                }
                val interactorProvider = app.environment.InteractorProvider(featureModule, 0)
                val interactorDefinition = org.koin.core.definition.BeanDefinition(
                    scopeQualifier, network.aws.Interactor::class, null, interactorProvider, beanKind, secondaryTypes,
                )
                val interactorFactory = org.koin.core.instance.SingleInstanceFactory(interactorDefinition)
                module.add(interactorFactory)
                if (createdAtStart) {
                    module.addEager(interactorFactory)
                }
                Unit
            }
            3 -> {
                val error = p as Throwable
                val viewModel = owner as app.bidding.DeliveryViewModel
                // NoConnectionException is tested first, and it only stops retrying and sends
                // NoConnectionEvent. The plain network exceptions go to the offline branch
                // instead, and every other error is routed by its type.
                if (error is app.errors2.NoConnectionException) {
                    viewModel.isRetrying = false
                    viewModel.events.send(app.bidding.NoConnectionEvent)
                } else if (error !is UnknownHostException && error !is SocketTimeoutException &&
                    error !is ConnectException
                ) {
                    if (error is app.errors2.ApiErrorException) {
                        // Atomically replace the current error state.
                        do {
                            // The mapper runs again on each retry, so it must tolerate repeated
                            // calls. The state is replaced before the action is emitted and before
                            // the details are stored.
                            val errorState = viewModel.errorState
                            val current = errorState.value
                        } while (!errorState.compareAndSet(current, money2.ErrorStateMapper.map(error.details)))
                        viewModel.emitAction(app.bidding.ApiErrorAction(viewModel, error))
                        viewModel.lastErrorDetails = error.details
                    } else if (error is k70.HttpStatusException) {
                        viewModel.emitAction(app.bidding.HttpErrorAction(viewModel, error))
                    } else if (error is app.errors2.ValidationException) {
                        viewModel.emitAction(app.bidding.ValidationErrorAction(viewModel, error))
                    } else if (error is app.errors2.SessionExpiredException) {
                        // An expired session launches a refresh task in the view model's scope
                        // instead of emitting an action.
                        app.base.compose.ViewModelExtensions.launch(viewModel, app.bidding.RefreshSessionTask(viewModel, null))
                    } else {
                        viewModel.handleError(error)
                    }
                } else {
                    // Only DeliveryContent is switched to OfflineContent, which keeps the current
                    // delivery options and editable flag. In any other screen state the network
                    // error has no effect and the retry action is kept.
                    val screenState = viewModel.screenState
                    val value = screenState.value
                    if (value is app.bidding.DeliveryContent) {
                        val deliveryOptions = viewModel.deliveryOptions()
                        val editable = value.isEditable()
                        val offlineContent = app.bidding.OfflineContent(deliveryOptions, editable)
                        screenState.updateState(null, offlineContent)
                        viewModel.retryAction.set(null)
                    }
                }
                Unit
            }
            4 -> {
                val state = p as price.LanbeRelState
                val viewModel = owner as app.listing2.ListingViewModel
                val primaryEvent = app.base.compose.Event(Unit)
                val primaryStatus = viewModel.primaryFieldStatus()
                // Each field gets a fresh Event when its status is not Valid and null when it is,
                // so only invalid fields receive an update. The copied state is the return value.
                val primaryUpdate = if (primaryStatus is price.FieldStatus.Valid) null else primaryEvent
                val secondaryEvent = app.base.compose.Event(Unit)
                val secondaryStatus = viewModel.secondaryFieldStatus()
                price.LanbeRelState.copyDefault(
                    state, primaryUpdate, if (secondaryStatus is price.FieldStatus.Valid) null else secondaryEvent, null, 12,
                )
            }
            else -> {
                // The clicked View is only cast, never used. The refresh task runs on the
                // fragment's view model.
                p as View
                val fragment = owner as AccountFragment
                val viewModel = fragment.viewModel
                app.base.compose.ViewModelExtensions.launch(viewModel, accountActions.RefreshAccountTask(viewModel, null))
                Unit
            }
        }
    }
}
