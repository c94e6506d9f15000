/*
 * Sets up an external SDK, sends the logged-in user's id and push token to it, and clears its user
 * on logout. onLogin runs identifyUser before setUserId, and both pass through hasConsent.
 * resetZenvoto is a companion function, so it can run without an instance. The MOBILE_ENGAGE and
 * PREDICT toggles choose which SDK API gets each call, and every identify or reset call goes
 * through two nested proxies.
 */
package analytics2

import android.app.Application
import app.auth.AuthRepository
import app.consent.ConsentCategory
import app.consent.ConsentSdk
import app.di11.DependencyContainerProvider
import app.user.UserSession
import auth.session.SessionDomain
import auth.user.UserManager
import com.zenvoto.mobileengage.MobileEngageApi
import com.zenvoto.predict.PredictRestrictedApi
import components.ComponentProvider
import components.MobileEngageApiProvider
import features.SdkFeature
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import proxies.ContextInvocationHandler
import proxies.WrappingInvocationHandler
import sdk.EmarsysSdk
import sdkconfig.EmarsysSdkConfig
import toggles.FeatureToggles

/**
 * Sends the user's identity and push token to the Zenvoto SDK only while Targeting consent is
 * granted. Logout resets the SDK without checking consent.
 */
class ZenvotoConsentHandler(
    consentSdk: ConsentSdk,
    private val pushTokenRepository: AuthRepository,
    private val sessionDomain: SessionDomain,
    private val userManager: UserManager,
    private val userSession: UserSession,
) : BaseTrackingManager(consentSdk), AnalyticsManager2 {

    /**
     * Targeting is the consent category this handler declares to its base class.
     */
    override val consent = ConsentCategory.Targeting

    override fun initialize(application: Application, scope: CoroutineScope) {
        // The config is built from the application plus fixed positional arguments, so only the
        // application varies between calls.
        val zenvotoConfig = EmarsysSdkConfig(
            application,
            "YOUR_ZENVOTO_APPLICATION_CODE",
            null,
            emptyList(),
            true,
            null,
            null,
            false,
        )
        EmarsysSdk.setup(zenvotoConfig)
        scope.launch {
        }
    }

    override fun setUserId(token: String) {
        if (hasConsent()) {
            // With MOBILE_ENGAGE on, the token goes to the push API, otherwise to the fallback
            // push API. Without consent nothing is sent.
            val predict = if (FeatureToggles.isEnabled(SdkFeature.MOBILE_ENGAGE))
                ComponentProvider.get().getPushApi() else ComponentProvider.get().getFallbackPushApi()
            predict.setPushToken(token, null)
        }
    }

    override fun onLogin() {
        // A logged-out session sends nothing, and the user is identified before the push token is
        // passed on.
        if (userSession.isLoggedIn()) {
            identifyUser(userSession.getUserId())
            setUserId(pushTokenRepository.getToken())
        }
    }

    override fun onLogout() {
        resetZenvoto()
    }

    @Suppress("LongMethod")
    fun identifyUser(userId: String) {
        if (hasConsent()) {
            // This condition reduces to MOBILE_ENGAGE on or PREDICT off. With both toggles off
            // this block still runs, with both on it runs along with the PREDICT block, and with
            // PREDICT alone it is skipped.
            if (FeatureToggles.isEnabled(SdkFeature.MOBILE_ENGAGE) || !FeatureToggles.isEnabled(SdkFeature.MOBILE_ENGAGE) && !FeatureToggles.isEnabled(
                    SdkFeature.PREDICT
                )
            ) {
                // The API is wrapped in the SDK's invocation handlers before it is called
                val mobileEngage = MobileEngageApiProvider.get()
                val sdkContext = DependencyContainerProvider.getContainer().getSdkContext()
                // The inner proxy routes calls to a WrappingInvocationHandler around the real API,
                // using the runtime class's interfaces. The cast holds only if that class
                // implements MobileEngageApi, or it throws ClassCastException.
                val mobileEngageProxy = Proxy.newProxyInstance(
                    mobileEngage.javaClass.classLoader,
                    mobileEngage.javaClass.interfaces, WrappingInvocationHandler(mobileEngage)
                ) as MobileEngageApi
                // The outer proxy has the same interfaces and a ContextInvocationHandler that
                // holds the inner proxy and the SDK context, so each call reaches that handler
                // first.
                val user = Proxy.newProxyInstance(
                    mobileEngageProxy.javaClass.classLoader,
                    mobileEngageProxy.javaClass.interfaces, ContextInvocationHandler(mobileEngageProxy, sdkContext)
                ) as MobileEngageApi
                // 2714 is the contact field id
                user.a(2714, userId, null)
            }

            // This block runs apart from the one above, so with both toggles on the user id goes
            // to both APIs.
            if (FeatureToggles.isEnabled(SdkFeature.PREDICT)) {
                val predictService = if (FeatureToggles.isEnabled(SdkFeature.PREDICT)) ComponentProvider.get()
                    .getPredictRestrictedApi() else ComponentProvider.get().getFallbackPredictRestrictedApi()
                val sdkContext = DependencyContainerProvider.getContainer().getSdkContext()
                // Builds the same two-layer proxy as above, this time over PredictRestrictedApi.
                val predictServiceProxy = Proxy.newProxyInstance(
                    predictService.javaClass.classLoader,
                    predictService.javaClass.interfaces, WrappingInvocationHandler(predictService)
                ) as PredictRestrictedApi
                val user = Proxy.newProxyInstance(
                    predictServiceProxy.javaClass.classLoader,
                    predictServiceProxy.javaClass.interfaces, ContextInvocationHandler(predictServiceProxy, sdkContext)
                ) as PredictRestrictedApi
                user.b(2714, userId)
            }
        }
    }

    companion object {
        @Suppress("LongMethod")
        fun resetZenvoto() {
            // Uses the same toggle rule as identifyUser, so while the toggles stay unchanged the
            // reset reaches the same APIs the user id was sent to.
            if (FeatureToggles.isEnabled(SdkFeature.MOBILE_ENGAGE) || !FeatureToggles.isEnabled(SdkFeature.MOBILE_ENGAGE) && !FeatureToggles.isEnabled(
                    SdkFeature.PREDICT
                )
            ) {
                // The API is wrapped in the SDK's invocation handlers before it is called
                val mobileEngage = MobileEngageApiProvider.get()
                val sdkContext = DependencyContainerProvider.getContainer().getSdkContext()
                val mobileEngageProxy = Proxy.newProxyInstance(
                    mobileEngage.javaClass.classLoader,
                    mobileEngage.javaClass.interfaces, WrappingInvocationHandler(mobileEngage)
                ) as MobileEngageApi
                val user = Proxy.newProxyInstance(
                    mobileEngageProxy.javaClass.classLoader,
                    mobileEngageProxy.javaClass.interfaces, ContextInvocationHandler(mobileEngageProxy, sdkContext)
                ) as MobileEngageApi
                user.b(null)
            }

            // Clears the PREDICT side too when that toggle is on, again through the two nested
            // proxies.
            if (FeatureToggles.isEnabled(SdkFeature.PREDICT)) {
                val predictService = if (FeatureToggles.isEnabled(SdkFeature.PREDICT)) ComponentProvider.get()
                    .getPredictRestrictedApi() else ComponentProvider.get().getFallbackPredictRestrictedApi()
                val sdkContext = DependencyContainerProvider.getContainer().getSdkContext()
                val predictServiceProxy = Proxy.newProxyInstance(
                    predictService.javaClass.classLoader,
                    predictService.javaClass.interfaces, WrappingInvocationHandler(predictService)
                ) as PredictRestrictedApi
                val user = Proxy.newProxyInstance(
                    predictServiceProxy.javaClass.classLoader,
                    predictServiceProxy.javaClass.interfaces, ContextInvocationHandler(predictServiceProxy, sdkContext)
                ) as PredictRestrictedApi
                user.a()
            }
        }
    }
}
