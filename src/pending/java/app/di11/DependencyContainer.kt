/*
 * Declares the app-wide service container that callers reach through DependencyContainerProvider.
 * The single instance lives in Holder.instance, which must be assigned before the provider is
 * first asked for it.
 */
package app.di11

import app.activity.ActivityTracker2
import analytics.Analytics
import attributes.AttributeInteractorImpl
import benefits.BenefitRenderLambda
import benefits.ItemPriceInfo
import boosts.BoostListLambda
import checkout.AddressFormState
import checkout.CartStore
import container.BaseContainer
import loader.AsyncLoaderController
import preferences.PreferencesStore
import repository.Repository
import settings.Settings
import tracking.Tracker

interface DependencyContainer : BaseContainer {
    fun getSessionManager(): AsyncLoaderController
    fun getRepository(): Repository
    /**
     * getDispatchers and getDefaultScope share a return type, as do getTracker with
     * getAnalyticsTracker and getRouter with getRouterForTab, so callers must choose by method,
     * not by type.
     */
    fun getDispatchers(): BenefitRenderLambda
    fun getPreferences(): PreferencesStore
    fun getTracker(): Tracker
    fun getNetworkClient(): ActivityTracker2
    fun getDefaultScope(): BenefitRenderLambda
    fun getSettings(): Settings
    fun getAnalytics(): Analytics
    fun getLogger(): AttributeInteractorImpl
    fun getCrashReporter(): ItemPriceInfo
    fun getUserIdFlow(): BoostListLambda<String>
    fun getCartStore(): CartStore
    fun getAnalyticsTracker(): Tracker
    fun getRouter(): AddressFormState
    fun getUserNameFlow(): BoostListLambda<String>
    fun getUserEmailFlow(): BoostListLambda<String>
    fun getRouterForTab(): AddressFormState

    class Holder {
        companion object {
            /**
             * Null until it is set up; while it is null, DependencyContainerProvider.getContainer
             * throws IllegalStateException.
             */
            var instance: DependencyContainer? = null
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
