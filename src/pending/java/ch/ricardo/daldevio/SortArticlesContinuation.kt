package ch.ricardo.daldevio

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resume object for sortArticles. It stores the resumed value, sets the top bit of label, and
 * calls back into sortArticles with itself as the continuation.
 */
internal class SortArticlesContinuation(private val interactor: DaldeVioInteractorImpl, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
	var result: Any? = null
	var label: Int = 0

	override fun invokeSuspend(result: Result<Any?>): Any? {
		// A failed Result throws here, so sortArticles is not called again.
		this.result = result.getOrThrow()
		label = label or Integer.MIN_VALUE
		return interactor.sortArticles(null, this)
	}
}
