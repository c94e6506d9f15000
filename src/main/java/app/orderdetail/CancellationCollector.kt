/*
 * Sets the shared result reference to Success when a Completed download state is emitted; other
 * values leave it untouched.
 */
package app.orderdetail

import app.common2.Result2
import app.di.modules.DownloadState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class CancellationCollector<T>(
    private val result: Ref.ObjectRef<Result2<Unit>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is DownloadState.Completed) {
            result.element = Result2.Success(Unit)
        }
    }
}
