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

/**
 * Same scheme as ModuleConfigurator, but the kinds are numbered differently. The
 * NavArgumentBuilder branch is kind 2 here and kind 3 there.
 */
public final class DispatcherModuleConfigurator(val kind: Int) : (Any?) -> Any {
    public override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                val scope = value as androidx.compose.animation.AnimatedContentTransitionScope
                // This differs from ModuleConfigurator kind 0 only in calling g with 1 instead of
                // a with 0. The remaining arguments are identical.
                androidx.compose.animation.AnimatedContentTransitionScope.g(scope, 1, j1.m_2.d(300, 0, null, 6), 4)
            }
            1 -> {
                val article = value as ArticleUiModel
                // The order id itself is the result. No other field of the article is read.
                article.orderId
            }
            2 -> {
                val builder = value as NavArgumentBuilder
                builder.type = w6.w_2.k
                Unit
            }
            3 -> {
                // Coroutine dispatchers and scopes, looked up by name
                val module = value as ii0.a_2
                // The four CoroutineDispatcher entries share the type, root qualifier and
                // Singleton kind. The qualifier string is the only key that tells them apart, so
                // each string must stay distinct within this branch.
                val immediateQualifier = li0.b_2.a("immediate")
                val rootQualifier = mi0.b_2.e
                val singletonKind = ei0.d_2.Singleton
                val emptySecondaryTypes = emptyList<KClass<*>>()
                val immediateFactory = gi0.e_2(
                    ei0.a_2(rootQualifier, CoroutineDispatcher::class, immediateQualifier, ViewModelDefinitions(5), singletonKind, emptySecondaryTypes), 0)
                module.b(immediateFactory)
                if (module.a) {
                    module.e(immediateFactory)
                }
                val mainQualifier = li0.b_2.a("main")
                val mainFactory = gi0.e_2(
                    ei0.a_2(rootQualifier, CoroutineDispatcher::class, mainQualifier, ServiceDefinitions(5), singletonKind, emptySecondaryTypes), 0)
                module.b(mainFactory)
                if (module.a) {
                    module.e(mainFactory)
                }
                val ioQualifier = li0.b_2.a("io")
                val ioFactory = gi0.e_2(
                    ei0.a_2(rootQualifier, CoroutineDispatcher::class, ioQualifier, ProductUiDefinitions(6), singletonKind, emptySecondaryTypes), 0)
                module.b(ioFactory)
                if (module.a) {
                    module.e(ioFactory)
                }
                val defaultQualifier = li0.b_2.a("default")
                val defaultFactory = gi0.e_2(
                    ei0.a_2(rootQualifier, CoroutineDispatcher::class, defaultQualifier, CoreServiceDefinitions(7), singletonKind, emptySecondaryTypes), 0)
                module.b(defaultFactory)
                if (module.a) {
                    module.e(defaultFactory)
                }
                val uiScopeQualifier = li0.b_2.a("uiScope")
                // Both CoroutineScope entries are Factory definitions built with gi0.a_2. Each is
                // passed to module.b only and is never passed to module.e, whatever module.a
                // holds.
                val uiScopeFactory = gi0.a_2(
                    ei0.a_2(rootQualifier, CoroutineScope::class, uiScopeQualifier, ProductViewModelDefinitions(7), ei0.d_2.Factory, emptySecondaryTypes), 0)
                module.b(uiScopeFactory)
                val workerScopeQualifier = li0.b_2.a("workerScope")
                val workerScopeFactory = gi0.a_2(
                    ei0.a_2(rootQualifier, CoroutineScope::class, workerScopeQualifier, FeatureDefinitions2(7), ei0.d_2.Factory, emptySecondaryTypes), 0)
                module.b(workerScopeFactory)
                Unit
            }
            else -> {
                // The cast is checked even though its result is unused, so a value that is not a
                // Throwable throws. Any kind outside 0 to 3 lands here and gets the same
                // UnknownError object regardless of the throwable.
                value as Throwable
                UnknownError
            }
        }
    }
}
