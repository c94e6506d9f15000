/*
 * Acts as one function object whose constructor integer picks one of five unrelated jobs, each
 * cast from the Any? argument: a content-transition call for kind 0, reading an order id for kind
 * 1, setting a navigation argument type for kind 2, filling a Koin module with coroutine
 * dispatcher and scope definitions for kind 3, and mapping any other kind to UnknownError. The
 * argument must be of the type its branch casts to, or the cast throws before any work is done.
 * Kind never changes after construction, so an instance takes the same branch on every call.
 */
package app.navigation2

import androidx.navigation.NavArgumentBuilder
import app.di8.CoreServiceDefinitions
import app.di8.FeatureDefinitions2
import app.di8.ProductUiDefinitions
import app.di8.ProductViewModelDefinitions
import app.di8.ServiceDefinitions
import app.di8.ViewModelDefinitions
import app.error3.AppError.GeneralError.UnknownError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import orderdetail.ArticleUiModel
import kotlin.reflect.KClass
import androidx.compose.animation.core.tween

/**
 * kind is read on every invoke and never reassigned; any value other than 0 to 3, such as 4 or -1,
 * falls to the last branch.
 */
public final class DispatcherModuleConfigurator(val kind: Int) : (Any?) -> Any {
    public override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                val scope = value as androidx.compose.animation.AnimatedContentTransitionScope<*>
                // tween(300) is a 300 millisecond tween spec, and whatever this call returns
                // becomes the function's result.
                androidx.compose.animation.AnimatedContentTransitionScope.g(scope, 1, tween(300), 4)
            }
            1 -> {
                val article = value as ArticleUiModel
                // Only the order id is read from the article, and it is returned as is.
                article.orderId
            }
            2 -> {
                val builder = value as NavArgumentBuilder
                // The branch returns Unit because its only effect is this assignment to
                // builder.type.
                builder.type = w6.w_2.k
                Unit
            }
            3 -> {
                // Coroutine dispatchers and scopes, looked up by name
                val module = value as org.koin.core.module.Module
                // All four dispatcher entries share CoroutineDispatcher as their type, so the
                // named qualifier is the only part of their keys that differs; a lookup must pass
                // the same name, e.g. named("io"), to reach the entry built from
                // ProductUiDefinitions(6).
                val immediateQualifier = org.koin.core.qualifier.named("immediate")
                val rootQualifier = org.koin.core.registry.ScopeRegistry.rootScopeQualifier
                val singletonKind = org.koin.core.definition.Kind.Singleton
                val emptySecondaryTypes = emptyList<KClass<*>>()
                // SingleInstanceFactory builds the dispatcher on its first request and hands that
                // same instance to every later lookup of this key.
                val immediateFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(rootQualifier, CoroutineDispatcher::class, immediateQualifier, ViewModelDefinitions(5), singletonKind, emptySecondaryTypes))
                module.b(immediateFactory)
                if (module.a) {
                    module.e(immediateFactory)
                }
                val mainQualifier = org.koin.core.qualifier.named("main")
                val mainFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(rootQualifier, CoroutineDispatcher::class, mainQualifier, ServiceDefinitions(5), singletonKind, emptySecondaryTypes))
                module.b(mainFactory)
                if (module.a) {
                    module.e(mainFactory)
                }
                val ioQualifier = org.koin.core.qualifier.named("io")
                val ioFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(rootQualifier, CoroutineDispatcher::class, ioQualifier, ProductUiDefinitions(6), singletonKind, emptySecondaryTypes))
                module.b(ioFactory)
                if (module.a) {
                    module.e(ioFactory)
                }
                val defaultQualifier = org.koin.core.qualifier.named("default")
                val defaultFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(rootQualifier, CoroutineDispatcher::class, defaultQualifier, CoreServiceDefinitions(7), singletonKind, emptySecondaryTypes))
                module.b(defaultFactory)
                if (module.a) {
                    module.e(defaultFactory)
                }
                val uiScopeQualifier = org.koin.core.qualifier.named("uiScope")
                // Both CoroutineScope entries are Factory definitions built with org.koin.core.instance.FactoryInstanceFactory. Each is
                // passed to module.b only and is never passed to module.e, whatever module.a
                // holds.
                val uiScopeFactory = org.koin.core.instance.FactoryInstanceFactory(
                    org.koin.core.definition.BeanDefinition(rootQualifier, CoroutineScope::class, uiScopeQualifier, ProductViewModelDefinitions(7), org.koin.core.definition.Kind.Factory, emptySecondaryTypes))
                module.b(uiScopeFactory)
                // The workerScope entry differs from uiScope only in its name and in its
                // definition object, FeatureDefinitions2(7).
                val workerScopeQualifier = org.koin.core.qualifier.named("workerScope")
                val workerScopeFactory = org.koin.core.instance.FactoryInstanceFactory(
                    org.koin.core.definition.BeanDefinition(rootQualifier, CoroutineScope::class, workerScopeQualifier, FeatureDefinitions2(7), org.koin.core.definition.Kind.Factory, emptySecondaryTypes))
                module.b(workerScopeFactory)
                Unit
            }
            else -> {
                // The cast throws unless value is a non-null Throwable; when it passes, the
                // throwable is ignored and every input on this path returns the same UnknownError
                // object.
                value as Throwable
                UnknownError
            }
        }
    }
}
