/*
 * Supplies the bodies of seven Koin definitions, one per index, plus a fallback for any other
 * index. invoke is an expression body, and the index set at construction picks the branch. Most
 * branches construct an object from dependencies resolved out of receiver. Others hand back an
 * existing object fetched through a different lookup, such as the scope chosen from
 * KoinDependencies or a ServiceLocator. Nothing is cached here, so each call repeats the lookups
 * and, for constructor branches, creates a new instance. The fallback scope pairs
 * Dispatchers.Default with a SupervisorJob, so one failing child coroutine does not cancel its
 * siblings.
 */
package app.di8

import app.address2.DefaultAddressStore
import analytics2.AdEventSink
import app.analytics.AnalyticsTracker
import app.article3.ActiveArticleCardUIModelFactory
import baseapi.BaseApi
import app.core.KoinDependencies
import app.di7.KoinHolder
import app.gallery.GalleryAnalyticsTracker
import kotlin.jvm.functions.Function2
import app.listing3.ListingEditor
import listingdraft.ListingDraftPresenter
import app.pricing.PricingUseCase
import torlazo.TorlaZoDataSource
import redslipdata.TorlaZoRepositoryImpl
import redsliperrors.TorlaZoErrorMapper
import app.error3.CommonResultWrapper
import saved.bookmark.SavedArticleDomain
import app.article.ui2.SavedArticleViewModel
import app.di.ServiceLocator
import app.address.ShippingAddress as ShippingAddress2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Selects the object to build by index. Any index other than 0 to 6 returns CoroutineScope(Dispatchers.Default
 * + SupervisorJob()), evaluated on each call.
 */
class FeatureDefinitions2(
    private val index: Int,
) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any?> {

    override fun invoke(
        receiver: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): Any? =
        when (index) {
            // Unlike most branches, this one constructs nothing: it returns whatever
            // PricingUseCase the chosen scope holds.
            0 -> {
                val dependencies = receiver.get(KoinDependencies::class) as KoinDependencies
                // the component's own scope if it has one, else the global one
                (if ((dependencies as Any) is org.koin.core.component.KoinScopeComponent) (dependencies as org.koin.core.component.KoinScopeComponent).scope
                else KoinHolder.koinApplication.a.a.d)
                    .get<PricingUseCase>(PricingUseCase::class) as PricingUseCase
            }
            // The main-qualified dispatcher goes first, followed by the AdEventSink, both resolved
            // from receiver.
            1 ->
                GalleryAnalyticsTracker(
                    receiver.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("main")) as kotlinx.coroutines.CoroutineDispatcher,
                    receiver.get(AdEventSink::class) as AdEventSink,
                )
            2 ->
                ListingDraftPresenter(
                    receiver.get(ListingEditor::class) as ListingEditor,
                )
            // Built from a fresh ShippingAddress2 constructed with 0, without consulting receiver
            // or parameters.
            3 ->
                DefaultAddressStore(
                    ShippingAddress2(0),
                )
            // Only ServiceLocator comes from Koin. BaseApi is then taken from that locator, so a
            // Koin definition of BaseApi would not change this result.
            4 -> {
                (receiver.get(ServiceLocator::class) as ServiceLocator)
                    .resolve(BaseApi::class) as BaseApi
            }
            // The main-qualified dispatcher is the fourth argument, after the factory, the domain
            // and the tracker.
            5 ->
                SavedArticleViewModel(
                    receiver.get(ActiveArticleCardUIModelFactory::class) as ActiveArticleCardUIModelFactory,
                    receiver.get(SavedArticleDomain::class) as SavedArticleDomain,
                    receiver.get(AnalyticsTracker::class) as AnalyticsTracker,
                    receiver.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("main")) as kotlinx.coroutines.CoroutineDispatcher,
                )
            // The data source, error mapper and result wrapper are resolved by type and passed in
            // that order.
            6 ->
                TorlaZoRepositoryImpl(
                    receiver.get(TorlaZoDataSource::class) as TorlaZoDataSource,
                    receiver.get(TorlaZoErrorMapper::class) as TorlaZoErrorMapper,
                    receiver.get(CommonResultWrapper::class) as CommonResultWrapper,
                )
            else ->
                CoroutineScope(Dispatchers.Default + SupervisorJob())
        }
}
