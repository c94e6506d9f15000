/*
 * Builds a response interceptor that splits each accepted response body. A coroutine copies the
 * original content into two channels. One response reading one channel continues down the
 * pipeline, and the other goes to the config's handler on a client coroutine.
 */
package observer

import f90.c_2
import io.ktor.utils.io.internal.d_2
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import r90.e_2
import t80.a_2

val ResponseObserverInstallCoroutine: (ResponseObserverConfig, a_2) -> (suspend e_2<c_2, Unit>.(c_2) -> Unit) =
    { config, client ->
        intercept@{ response ->
            if (config.filter?.invoke(response.b()) == false) return@intercept

            val originalContent = response.d()
            val state = io.ktor.utils.io.a_2(true, d_2.c, 8)
            val observer = io.ktor.utils.io.a_2(true, d_2.c, 8)
            response.launch {
                originalContent.copyBody(state, observer)
            }.invokeOnCompletion {
                state.close()
                observer.close()
            }
            val stateResponse = response.b().observe(observer).e()
            val observerResponse = response.b().observe(state).e()

            // The caller's context element under sd0.a_2.b, if present, is carried into the
            // handler coroutine.
            val mdcContext =
                (currentCoroutineContext()[sd0.a_2.b] ?: EmptyCoroutineContext)
            client.launch(mdcContext) {
                try {
                    config.responseHandler(observerResponse)
                } catch (error: Throwable) {
                    // Handler failures are ignored.
                } finally {
                    if (!observerResponse.d().r()) {
                        observerResponse.d().n()
                    }
                }
            }

            e(stateResponse)
        }
    }
