/*
 * Turns a callback-based update check into a suspend call. It registers a success and a failure
 * listener on the task from the injected manager. The success path maps the returned info to an
 * AppUpdateResult, and the failure path logs the error and rethrows it.
 */
package ch.ricardo.data.shared

import analytics2.AppsFlyerManager
import apiresult.ApiResult
import apiresult.ApiResultSuccess
import appupdate.AppUpdateResult
import appupdate.AppUpdater
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppUpdaterImpl : AppUpdater, KoinComponent {

    /**
     * Both dependencies are resolved lazily from Koin on first use.
     */
    private val updateManager: tf.b_2 by inject()
    private val errorLogger: AppsFlyerManager by inject()

    override suspend fun checkForUpdate(): ApiResult<AppUpdateResult> {
        // Suspends until one of the two listeners below resumes the continuation.
        return suspendCancellableCoroutine { continuation ->
            val task = updateManager.d()

            // Any value of o() other than 2 or 3 yields NoUpdate.
            task.c { appUpdateInfo ->
                if (appUpdateInfo.o() == 2 ||
                    appUpdateInfo.o() == 3
                ) {
                    // A non-null result from j decides whether p() is checked at all.
                    val isUpdateImmediate =
                        appUpdateInfo.j(tf.c_2.c(1)) != null
                    val result =
                        if (isUpdateImmediate) {
                            // p() values 2 or 3 map to FlexibleUpdate, 4 or 5 map to
                            // ImmediateUpdate, and any other value maps to NoUpdate.
                            when (appUpdateInfo.p()) {
                                2, 3 -> AppUpdateResult.FlexibleUpdate(
                                    appUpdateInfo
                                )
                                4, 5 -> AppUpdateResult.ImmediateUpdate(
                                    appUpdateInfo
                                )

                                else -> AppUpdateResult.NoUpdate
                            }
                        } else
                            AppUpdateResult.NoUpdate
                    // The null argument means no extra handler runs if the coroutine was
                    // cancelled.
                    continuation.resume(ApiResultSuccess(result), null)
                } else {
                    continuation.resume(ApiResultSuccess(AppUpdateResult.NoUpdate), null)
                }
            }

            // The caller sees the task's exception thrown from checkForUpdate, after it has been
            // passed to logError.
            task.a { exception ->
                errorLogger.logError(exception)
                continuation.resumeWithException(exception)
            }
        }
    }
}
