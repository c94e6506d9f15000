/*
 * Collector that first runs the action on each success payload, then forwards every result
 * downstream unchanged, errors included.
 */
package app.common2

import kotlinx.coroutines.flow.FlowCollector

internal class OnEachSuccessCollector<T>(
    private val downstream : FlowCollector<Result2<T>>,
    private val action : suspend (value: T) -> Unit
) : FlowCollector<Result2<T>> {
    override suspend fun emit(value : Result2<T>) {
        if(value is Result2.Success){
            action(value.data)
        }
        downstream.emit(value)
    }
}
