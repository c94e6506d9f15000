/*
 * Serves as a Koin definition function whose index picks one of seven branches. Each branch draws
 * on the scope, on the caller's parameters, or on Android and JVM defaults. Two branches turn the
 * ApiServiceFactory into API interfaces, and one combines injected collaborators with arguments
 * passed by the caller.
 */
package app.di8

import android.webkit.WebSettings
import app.components.CoreComponent
import app.core.KoinDependencies
import app.filters.FiltersRepository
import filter.option.multi.MultiSelectOptionViewModel
import app.network.ApiServiceFactory
import app.recommendations.RecommendationsService
import app.tracking.events.FilterAnalytics
import ch.ricardo.lanberel.steps.attribute.data.AttributeApi
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionArgs
import checkout.di.AdyenWebUserAgent
import java.time.ZoneId
import org.koin.android.ext.koin.androidContext

class SystemModule(val index: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scopeValue: Any?, parametersValue: Any?): Any? {
        val scope = scopeValue as org.koin.core.scope.Scope
        val parameters = parametersValue as org.koin.core.parameter.ParametersHolder
        when (index) {
            // Unlike the other branches, this one uses neither the scope nor the parameters.
            0 -> return i30.f_2.c().b(m50.o_2::class.java).c("firebase")
            1 -> {
                // The caller must pass MultiSelectOptionArgs as the first parameter value; a value
                // of another type fails at the cast.
                val args = parameters.elementAt<MultiSelectOptionArgs>(0, MultiSelectOptionArgs::class) as MultiSelectOptionArgs
                val dispatcher = scope.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("main")) as kotlinx.coroutines.CoroutineDispatcher
                val filtersRepository = scope.get(FiltersRepository::class) as FiltersRepository
                val filterAnalytics = scope.get(FilterAnalytics::class) as FilterAnalytics
                return MultiSelectOptionViewModel(dispatcher, filtersRepository, filterAnalytics, args)
            }
            2 -> {
                // Indices 2 and 4 follow the same pattern: get the ApiServiceFactory from the
                // scope and ask it for an implementation of the given interface class.
                val serviceFactory = scope.get(ApiServiceFactory::class) as ApiServiceFactory
                return serviceFactory.create(AttributeApi::class) as AttributeApi
            }
            3 -> {
                // WebSettings.getDefaultUserAgent needs a Context, so this branch depends on Koin
                // having been started with an Android context.
                val defaultUserAgent: String = WebSettings.getDefaultUserAgent(scope.androidContext())
                return AdyenWebUserAgent(defaultUserAgent)
            }
            4 -> {
                val serviceFactory = scope.get(ApiServiceFactory::class) as ApiServiceFactory
                return serviceFactory.create(RecommendationsService::class) as RecommendationsService
            }
            5 -> {
                // The JVM default time zone is read each time this branch runs, not fixed when the
                // definition is registered.
                val id: ZoneId = ZoneId.systemDefault()
                return id
            }
            else -> {
                // This branch handles every index other than 0 through 5, for example 6.
                scope.get(KoinDependencies::class) as KoinDependencies
                // coreComponent is read through the KoinDependencies type, and its value must be a
                // CoreComponent or the cast throws.
                return KoinDependencies.coreComponent.value as CoreComponent
            }
        }
    }
}
