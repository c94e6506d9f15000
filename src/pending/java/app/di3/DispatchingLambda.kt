/*
 * Implements one `(Any?) -> Any?` function whose behaviour is chosen by the integer `kind` fixed
 * at construction. Depending on that value, it fills a Koin `Module` with definitions, returns an
 * edited copy of a view state, builds a Compose animation, or reads a key. Each branch casts the
 * untyped argument to the type it expects and returns either a result or `Unit`. Callers must pair
 * each `kind` with a matching argument type, because nothing checks this before the cast.
 */
package app.di3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import app.base.compose.Consumable
import app.delivery.DeliveryViewState
import app.listing4.ListingExitEvent
import app.ui2.TranslationState
import appupdate.AppUpdateChecker
import auth.session.NetworkSessionProvider
import auth.session.SessionCleaner
import auth.session.SessionPushHandler
import checkout.shipping.DeliveryPresenterFactory
import com.squareup.moshi.Moshi
import description.form.DescriptionViewState
import app.device.DeviceInfoProvider
import errordialog.ErrorDialogPresenter
import errordialog.ErrorDialogStateMapper
import errorhandling.BannerDefinition
import errorhandling.DialogDefinition
import app.di.feature.ErrorHandlerQualifiers
import errorhandling.ErrorMapperDefinition
import errorhandling.ParserDefinition
import errorlogging.ErrorLogger
import errormessages.ErrorMessageProvider
import errorreporting.ErrorReporter
import errorreporting.ErrorReporterImpl
import errors2.ErrorMapper
import errorscreen.ErrorScreenViewModel
import errorsnackbar.ErrorSnackbarPresenter
import errortracking.ErrorTracker
import lanberel.AiState
import lanberel.title.TitleViewState
import logout.LogoutListener
import maintenance.MaintenanceChecker
import mfa.api.MfaApi
import mfa.approval.LoginApprovalViewModel
import mfa.data.EnrollmentMapper
import mfa.data.EnrollmentMapperImpl
import mfa.data.EnrollmentRepository
import mfa.data.EnrollmentRepositoryImpl
import mfa.data.EnrollmentStorage
import mfa.data.EnrollmentStorageImpl
import mfa.guardian.GuardianClient
import mfa.guardian.GuardianClientImpl
import mfa.guardian.GuardianEnrollmentSource
import mfa.guardian.GuardianEnrollmentSourceImpl
import mfa.notification.MfaNotificationBuilder
import mfa.notification.MfaNotificationPresenter
import mfa.settings.MfaSettingsViewModel
import mfa.usecase.ApproveLoginUseCase
import mfa.usecase.ApproveLoginUseCaseImpl
import mfa.usecase.EnrollDeviceUseCase
import mfa.usecase.EnrollDeviceUseCaseImpl
import mfa.usecase.GetMfaStatusUseCase
import mfa.usecase.GetMfaStatusUseCaseImpl
import mfa.usecase.MfaEnrollmentChecker
import mfa.usecase.RejectLoginUseCase
import mfa.usecase.RejectLoginUseCaseImpl
import network.session.SessionProvider
import offline.OfflineBannerPresenter
import okhttp3.OkHttpClient
import orders.models.TimeLineMilestone
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import productType.ProductTypeViewState
import push.PushMessageHandler
import qna.presentation.QnAViewState
import retrofit2.Retrofit
import retry.RetryPolicy

/**
 * Shared function body selected by [kind]: Koin module declarations,
 * view-state updates and navigation transitions.
 */
class DispatchingLambda(@JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * Casting `p1` with `as` to a non-null type throws `ClassCastException` when the argument has
     * the wrong type or is null, so a caller that mismatches `kind` and argument fails here rather
     * than getting a null result.
     */
    override fun invoke(p1: Any?): Any? {
        // Any `kind` outside 0 to 9, negative values included, falls through to the `else` branch.
        when (kind) {
            0 -> {
                val module = p1 as Module
                // `single` keeps one shared instance per Koin container. `bind` also registers
                // that same instance under the second type, so a request for `SessionProvider`
                // receives this `NetworkSessionProvider`.
                module.single<NetworkSessionProvider>(definition = AppDefinitions.RepositoryDefinition(2)) bind SessionProvider::class
                module.single<MfaEnrollmentChecker>(definition = CheckerDefinitions(0))
                // `binds` with an array lets this handler be resolved as each listed type as well
                // as its own.
                module.single<SessionPushHandler>(definition = HandlerDefinitions(0)) binds arrayOf(PushMessageHandler::class)
                module.single<GetMfaStatusUseCaseImpl>(definition = AppDefinitions.StatusDefinition(2)) bind GetMfaStatusUseCase::class
                module.single<EnrollDeviceUseCaseImpl>(definition = AppDefinitions.EnrollDeviceDefinition(2)) bind EnrollDeviceUseCase::class
                module.single<SessionCleaner>(definition = AppDefinitions.SessionCleanerDefinition(2)) bind LogoutListener::class
                module.single<ApproveLoginUseCaseImpl>(definition = AppDefinitions.ApproveLoginDefinition(2)) bind ApproveLoginUseCase::class
                module.single<RejectLoginUseCaseImpl>(definition = AppDefinitions.RejectLoginDefinition(2)) bind RejectLoginUseCase::class
                module.single<EnrollmentRepositoryImpl>(definition = AppDefinitions.EnrollmentRepositoryDefinition(2)) bind EnrollmentRepository::class
                module.single<EnrollmentStorageImpl>(definition = AppDefinitions.EnrollmentStorageDefinition(2)) bind EnrollmentStorage::class
                module.single<DeviceInfoProvider>(definition = ProviderDefinitions(0))
                module.single<com.auth0.android.guardian.sdk.d_2>(definition = GuardianDefinitions(0))
                module.single<GuardianClientImpl>(definition = AppDefinitions.GuardianClientDefinition(2)) bind GuardianClient::class
                // These three definitions carry `named` qualifiers, so they are looked up under
                // those names and sit apart from any unqualified `Retrofit`, `OkHttpClient` or
                // `Moshi` definitions of the same type.
                module.single<Retrofit>(named("mfa-retrofit"), definition = RetrofitDefinitions(0))
                module.single<OkHttpClient>(named("mfa-okhttp-client"), definition = HttpClientDefinitions(0))
                module.single<Moshi>(named("mfa-moshi"), definition = MoshiDefinitions(0))
                module.single<MfaApi>(definition = CoreServiceFactory(0))
                module.single<GuardianEnrollmentSourceImpl>(definition = AppDefinitions.EnrollmentSourceDefinition(2)) bind GuardianEnrollmentSource::class
                module.single<MfaNotificationBuilder>(definition = NotificationDefinitions(0))
                // From here on, `factory` builds a new instance on every request instead of
                // sharing one, which suits mappers, presenters and view models that should not
                // outlive their screen.
                module.factory<EnrollmentMapperImpl>(definition = AppDefinitions.MapperDefinition(2)) bind EnrollmentMapper::class
                module.factory<MfaNotificationPresenter>(definition = PresenterDefinitions(0))
                module.factory<LoginApprovalViewModel>(definition = ViewModelDefinitions(0))
                module.factory<MfaSettingsViewModel>(definition = ServiceModuleDefinitions1(0))
                // Module-building branches return `Unit` because they act on the module passed in
                // and produce no value of their own.
                return Unit
            }
            1 -> {
                val parameter0 = p1 as TitleViewState
                // Returns a new state with the AI state reset to `Idle`; every other field keeps
                // its value.
                return parameter0.copy(aiState = AiState.Idle)
            }
            2 -> {
                val parameter0 = p1 as DeliveryViewState
                // Wraps the back event in `Consumable` before storing it in `events`.
                return parameter0.copy(events = Consumable(ListingExitEvent.Back))
            }
            3 -> {
                val parameter0 = p1 as DescriptionViewState
                // Does the same as the delivery branch, except that the back event goes into the
                // description state's `navigationEvent` field.
                return parameter0.copy(navigationEvent = Consumable(ListingExitEvent.Back))
            }
            4 -> {
                val module = p1 as Module
                // Three `ErrorMapper` singletons share one type, and only their qualifiers tell
                // them apart. Without distinct qualifiers they would claim the same lookup key, so
                // injecting a specific mapper requires its qualifier.
                module.single<ErrorMapper>(ErrorHandlerQualifiers.primary, definition = ServiceModuleDefinitions1(1))
                module.single<ErrorMapper>(ErrorHandlerQualifiers.secondary, definition = MoshiDefinitions(1))
                module.single<ErrorMapper>(ErrorHandlerQualifiers.tertiary, definition = ErrorMapperDefinition(0))
                // The `ErrorReporterImpl` singleton is also returned for `ErrorReporter` requests.
                module.single<ErrorReporterImpl>(definition = ErrorHandlerQualifiers.ErrorHandlerDefinition(2)) bind ErrorReporter::class
                module.single<kotlinx.serialization.json.Json>(definition = ParserDefinition(0))
                // The remaining error-handling collaborators are factories, so each injection
                // point gets a fresh object.
                module.factory<ErrorScreenViewModel>(definition = CoreServiceFactory(1))
                module.factory<RetryPolicy>(definition = NotificationDefinitions(1))
                module.factory<ErrorMessageProvider>(definition = PresenterDefinitions(1))
                module.factory<ErrorDialogPresenter>(definition = DialogDefinition(0))
                module.factory<OfflineBannerPresenter>(definition = BannerDefinition(0))
                module.factory<ErrorDialogStateMapper>(definition = CheckerDefinitions(1))
                module.factory<ErrorTracker>(definition = HandlerDefinitions(1))
                module.factory<MaintenanceChecker>(definition = ProviderDefinitions(1))
                module.factory<AppUpdateChecker>(definition = GuardianDefinitions(1))
                module.factory<ErrorLogger>(definition = RetrofitDefinitions(1))
                module.factory<ErrorSnackbarPresenter>(definition = HttpClientDefinitions(1))
                return Unit
            }
            5 -> {
                p1 as AnimatedContentTransitionScope<*>
                // Combines a fade-in of the incoming content with a fade-out of the outgoing
                // content into one transition. The scope is cast only to check its type and is
                // otherwise unused.
                return fadeIn() togetherWith fadeOut()
            }
            6 -> {
                val module = p1 as Module
                // Registers only the delivery presenter factory, as a new instance per request.
                module.factory<DeliveryPresenterFactory>(definition = CoreServiceFactory(3))
                return Unit
            }
            7 -> {
                p1 as AnimatedContentTransitionScope<*>
                // Returns only an exit transition that fades content to half opacity rather than
                // fully out, so departing content stays partly visible while the animation runs.
                return fadeOut(targetAlpha = 0.5f)
            }
            8 -> {
                val parameter0 = p1 as TimeLineMilestone
                // Reads and returns the milestone's `key` unchanged; callers receive it typed as
                // `Any?` and must cast it back.
                return parameter0.key
            }
            9 -> {
                val parameter0 = p1 as QnAViewState
                // Puts the translate button into its `Loading` state and leaves the rest of the
                // Q&A state as it was.
                return parameter0.copy(translateButtonState = TranslationState.Loading)
            }
            else -> {
                // The fallback for every unmatched `kind`. It expects a `ProductTypeViewState` and
                // fails on any other argument.
                val parameter0 = p1 as ProductTypeViewState
                val search = parameter0.search

                // Kept in a local variable so the null-safe calls below read it once. When the
                // overlay is null, the result is null and `search` keeps a null overlay.
                val dialogErrorOverlay = search.dialogErrorOverlay
                // The outer state, `search`, the overlay and the overlay's action are rebuilt with
                // `copy`. Calling `copy()` with no arguments changes no field, so the new objects
                // hold the same values as the old ones. A null action stays null.
                return parameter0.copy(
                    search = search.copy(dialogErrorOverlay = dialogErrorOverlay?.copy(action = dialogErrorOverlay.action?.copy()))
                )
            }
        }
    }
}
