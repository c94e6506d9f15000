/*
 * Flow operator that runs an action on each success and passes every result on.
 */
package app.common2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun <T> Flow<Result2<T>>.onEachSuccess(
    action: suspend (value: T) -> Unit

): Flow<Result2<T>> = flow { collect(OnEachSuccessCollector(this, action)) }
