package app.orders

import app.common2.Result2

/**
 * Status always fails with UnknownError, and details always succeed with EmptyResult.
 */
object StubRemoteSource : RemoteSource {
    override suspend fun loadStatus(id: String): Result2<RemoteResult> {
        return RemoteSourceDefaults.defaultResult()
    }

    override suspend fun loadDetails(id: String): Result2<RemoteResult> {
        return Result2.Success(value = EmptyResult)
    }
}
