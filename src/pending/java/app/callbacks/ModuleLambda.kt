/*
 * A Function1 whose kind selects one of eleven handlers. Kinds 5 and 6 take a Koin Module and
 * register definitions under the root qualifier: three factories and one singleton in kind 5, and
 * one singleton in kind 6. The remaining kinds cast their input and return a derived value or
 * Unit, and a wrong input type throws.
 */
package app.callbacks

import android.app.NotificationManager
import androidx.navigation.NavArgumentBuilder
import app.article2.ArticleModel
import app.di.modules.AnalyticsServicesDefinition
import app.di.modules.AppServicesDefinition
import app.di.modules.AppsFlyerServicesDefinition
import app.di.modules.DataServicesDefinition
import app.di.modules.FileDownloader
import app.notification.download.DownloadNotificationBuilderProvider
import app.notification.download.DownloadNotifier
import order.OrderDetailEnrichmentCache
import delivery2.DeliveryOption2
import kotlin.collections.emptyList

class ModuleLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 0 returns the same value as ShippingLambda kind 0.
        0 -> androidx.compose.animation.AnimatedContentTransitionScope.g(p1 as androidx.compose.animation.AnimatedContentTransitionScope<*>, 1, null, 6)
        1 -> p1.let {
            it as ArticleModel
            // Kind 1 maps an article model to its id.
            it.id
        }
        // Kind 2 returns the same Float it receives; any other input throws.
        2 -> p1 as Float
        3 -> {
            p1 as androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
            androidx.compose.foundation.lazy.grid.GridItemSpan(h90.a_2.a(2))
        }
        // Kind 4 returns the entry text, or an empty string when that text is null.
        4 -> (p1 as DeliveryOption2.Entry).text ?: ""
        5 -> {
            val module = p1 as org.koin.core.module.Module
            // Every definition in this block shares the root qualifier, has a null qualifier and
            // declares no secondary types, so each is registered only under its primary class.
            val qualifier = org.koin.core.qualifier._q("_root_")
            val noSecondaryTypes = emptyList<kotlin.reflect.KClass<*>>()
            // Factory definitions build a new instance on each request. NotificationManager,
            // DownloadNotifier and FileDownloader are built by AppServicesDefinition(0),
            // AnalyticsServicesDefinition(0) and AppsFlyerServicesDefinition(0).
            org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    qualifier,
                    NotificationManager::class,
                    null,
                    AppServicesDefinition(0),
                    org.koin.core.definition.Kind.Factory,
                    noSecondaryTypes,
                ),
                0,
            ).also { module.indexPrimaryType(it) }
            org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    qualifier,
                    DownloadNotifier::class,
                    null,
                    AnalyticsServicesDefinition(0),
                    org.koin.core.definition.Kind.Factory,
                    noSecondaryTypes,
                ),
                0,
            ).also { module.indexPrimaryType(it) }
            org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    qualifier,
                    FileDownloader::class,
                    null,
                    AppsFlyerServicesDefinition(0),
                    org.koin.core.definition.Kind.Factory,
                    noSecondaryTypes,
                ),
                0,
            ).also { module.indexPrimaryType(it) }
            // DownloadNotificationBuilderProvider is the only singleton in kind 5 and is built
            // once by DataServicesDefinition(0).
            val factory = org.koin.core.instance.SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    qualifier,
                    DownloadNotificationBuilderProvider::class,
                    null,
                    DataServicesDefinition(0),
                    org.koin.core.definition.Kind.Singleton,
                    noSecondaryTypes,
                ),
                0,
            )
            module.indexPrimaryType(factory)
            // Only the singleton is passed to prepareForCreationAtStart, and only when the
            // module's flag a is true; the three factories are just indexed.
            if (module.a) {
                module.prepareForCreationAtStart(factory)
            }
            Unit
        }
        6 -> {
            val module = p1 as org.koin.core.module.Module
            // Kind 6 registers OrderDetailEnrichmentCache as a root singleton built by
            // AppServicesDefinition(2), using the same flag check as kind 5.
            org.koin.core.instance.SingleInstanceFactory(
                org.koin.core.definition.BeanDefinition(
                    org.koin.core.qualifier._q("_root_"),
                    OrderDetailEnrichmentCache::class,
                    null,
                    AppServicesDefinition(2),
                    org.koin.core.definition.Kind.Singleton,
                    emptyList(),
                ),
                0,
            ).also { factory ->
                module.indexPrimaryType(factory)
                if (module.a) {
                    module.prepareForCreationAtStart(factory)
                }
            }
            Unit
        }
        7 -> {
            (p1 as Function1<String, Any?>).invoke("BookmarkModel")
            Unit
        }
        8 -> {
            (p1 as NavArgumentBuilder).b(w6.w_2.k)
            Unit
        }
        9 -> {
            // Kind 9 and the else branch only check that the input is a String and return Unit, so
            // a null or non-String input throws.
            p1 as String
            Unit
        }
        else -> {
            p1 as String
            Unit
        }
    }
}
