/*
 * RemoteSource that does no remote work: the primary action always returns the shared
 * unknown-error result and the secondary action always succeeds with EmptyResult.
 */
package app.orders

import app.common2.Result2

object StubRemoteSource : RemoteSource {
    override suspend fun primaryAction(id: String): Result2<RemoteResult> {
        return RemoteSource.defaultResult()
    }

    override suspend fun secondaryAction(id: String): Result2<RemoteResult> {
        return Result2.Success(EmptyResult)
    }
}
