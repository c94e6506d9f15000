/*
 * Each case casts its argument to one fixed type, so caseIndex and the argument must match or the
 * cast throws. Indexes of 5 and above all reach the UnknownHostException case.
 */
package lanberel.title

import app.di3.AuthAndDataDefinitions
import app.base.compose.Consumable
import r8.SingletonDependency
import app.listing4.ListingExitEvent
import qna.presentation.QnAState
import app.error3.AppError
import java.net.UnknownHostException

/**
 * Groups several one-argument callbacks; [caseIndex] selects which one runs.
 */
class ListingFunction1(
  val caseIndex: Int,
) : Function1<Any?, Any?> {
  override fun invoke(it: Any?): Any? {
    return when (caseIndex) {
      0 -> { val d = it as TitleViewState
        // Returns a copy with a Consumable Back exit event and every other field kept.
        d.copy(exitEvent = Consumable(ListingExitEvent.Back))}

      1 -> { val a1 = it as org.koin.core.module.Module
        // Registers a singleton definition in the module
        val beanDefinition = org.koin.core.definition.BeanDefinition(org.koin.core.registry.ScopeRegistry.rootScopeQualifier, SingletonDependency::class, null, AuthAndDataDefinitions(2), org.koin.core.definition.Kind.Singleton, emptyList())
        val factory = org.koin.core.instance.SingleInstanceFactory(beanDefinition)
        a1.b(factory)
        if (a1.a) {
          a1.e(factory)
        }
        Unit}

      2 -> { val scope = it as androidx.compose.animation.AnimatedContentTransitionScope<*>
        scope.a(3)}

      3 -> { val e = it as QnAState.Answer
        // An answer is returned unchanged.
        e}

      4 -> { val d1 = it as QnAState.Question
        // The positional copy sets its first two fields to true and false and attaches a fresh
        // Consumable(Unit).
        d1.copy(true, false, Consumable(Unit))}

      else -> { it as UnknownHostException
        // Only the exception's type is checked; its message and cause are ignored.
        AppError.ServiceError.UnknownHost}

    }
  }
}
