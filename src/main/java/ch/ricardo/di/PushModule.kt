package ch.ricardo.di

import analytics2.BaseTrackingManager
import android.content.Context
import app.consent.ConsentRegistry
import app.guardian.MfaService
import app.mfa.MfaDomain
import app.mfa.NotificationHandler
import app.mfa.PushNotificationHandler
import notification.DefaultNotificationParser
import notification.ZenvotoNotificationParser
import org.koin.dsl.module
import promo.NotificationTypeParser
import stubs.sdk.guardian.GuardianMfaStandIn
import stubs.sdk.guardian.GuardianPushStandIn

/**
 * The push messaging service's definitions: the payload parsers (the marketing SDK's first, then the app's own), and
 * the handler that takes a two-factor request before the notification code (it is handed the service), over the
 * Guardian SDK's stand-in.
 */
val pushModule = module {
    single { NotificationTypeParser(listOf(ZenvotoNotificationParser(get()), DefaultNotificationParser())) }
    single<MfaService> { GuardianPushStandIn(get<MfaDomain>() as GuardianMfaStandIn) }
    factory<NotificationHandler> { (context: Context) -> PushNotificationHandler(context, get()) }
}

/**
 * The consent receiver's registry (MainActivity registers the receiver for the consent SDK's broadcasts): the trackers
 * bound as BaseTrackingManager, grouped by the consent category each follows.
 */
val consentModule = module {
    single { ConsentRegistry(LinkedHashMap(getAll<BaseTrackingManager>().groupBy { it.consentType })) }
}
