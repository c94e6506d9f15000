/*
 * Gives code outside dependency-injected classes property access to a fixed set of services from
 * the Koin container that KoinHolder holds. Each property resolves its service on first read
 * through a synchronized lazy delegate, so the lookup runs once and later reads return the same
 * instance.
 */
package app.core

import app.di7.KoinHolder
import kotlin.LazyThreadSafetyMode
import app.orders.api.OrderApi
import order.OrderDetailEnrichmentCache
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.recommendations.RecommendationsService
import address3.RemoteDataSource
import scanning.ScanningService
import order.timeline.TimelineRepository
import shipping.tracking.TrackingParser
import jallatec.DorraZoInteractor
import app.user.service.UserService

object KoinDependencies : KoinComponent {

    /**
     * The inject delegates resolve through this container, so KoinHolder.koinApp must be set up
     * before any property is first read; later reads reuse the cached value.
     */
    override fun getKoin(): Koin {
        return KoinHolder.koinApp.koin
    }
    val orderDetailEnrichmentCache: OrderDetailEnrichmentCache by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val orderApi: OrderApi by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val remoteDataSource: RemoteDataSource by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val trackingParser: TrackingParser by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val dorraZoInteractor: DorraZoInteractor by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val timelineRepository: TimelineRepository by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val userService: UserService by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    internal val scanningService: ScanningService by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val recommendationsService: RecommendationsService by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
}
