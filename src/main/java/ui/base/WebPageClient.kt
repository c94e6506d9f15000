/*
 * Measures and reacts to WebView page loads. Each start injects the consent script, begins a
 * performance trace when the tracking consent provider is enabled, and arms a 15-second timeout
 * that stops loading. A main-frame error either becomes a pending WebViewError, for no connection
 * or HTTP 500, or is logged and reported, and every error also ends the trace with a status.
 * onPageFinished hides the view when an error is pending and hands it to handlePendingState. It
 * then ends the trace as success or timeout and resets the timeout state for the next load.
 */
package ui.base

import android.graphics.Bitmap
import android.os.Handler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import analytics2.TrackingConsentProvider
import app.consent.ConsentSdk
import app.tracking.ErrorReporter
import ch.ricardo.base.WebViewError
import com.google.firebase.perf.application.AppStateMonitor
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.util.Clock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import androidx.core.view.isVisible

open class WebPageClient : WebViewClient(), KoinComponent {

    private val logger: ErrorReporter by inject()
    private val session: TrackingConsentProvider by inject()
    private val scriptProvider: ConsentSdk by inject()

    /**
     * The no-argument Handler uses the looper of the thread that creates this client, and the
     * timeout runnable runs there.
     */
    private val handler = Handler()
    /**
     * Set by the timeout runnable so onPageFinished can tell a timed-out load from a normal one;
     * reset after each finish.
     */
    private var timedOut = false
    /**
     * Main-frame error found during the current load, kept until onPageFinished acts on it and
     * clears it.
     */
    private var pendingState: WebViewError? = null

    /**
     * Null when no trace is running, so stopLoadTimer ends a trace only once.
     */
    private var loadTrace: Trace? = null

    private fun startLoadTimer(url: String) {
        if (session.isEnabled()) {
            val trace = Trace(
                "WebView.loadingTime",
                TransportManager.getInstance(),
                Clock(),
                AppStateMonitor.getInstance(),
                GaugeManager.getInstance()
            )

            trace.start()
            trace.putAttribute("Url", url.take(100))
            loadTrace = trace
        }
    }

    fun stopLoadTimer(status: String) {
        // Only the first stop after a start takes effect. An error followed by onPageFinished
        // records the error status, and the later SUCCESS or TIMEOUT finds no trace.
        loadTrace?.let {
            it.putAttribute("Status", status)
            it.stop()
            loadTrace = null
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The consent JSON is evaluated as script on every start and again on every finish.
        view?.evaluateJavascript(scriptProvider.getConsentJson(), null)
        // Record the start time of the load operation
        url?.let {
            startLoadTimer(it)
            logger.log("onPageStarted called - $url")
        }
        // Marks the load as timed out when it has not finished in time
        handler.postDelayed({
            timedOut = true
            // timedOut is read by the next onPageFinished to choose the TIMEOUT status.
            view?.stopLoading()
        }, 15000L)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        view?.evaluateJavascript(scriptProvider.getConsentJson(), null)
        // The page stays hidden while a main-frame error is pending, leaving the error to
        // handlePendingState.
        view?.isVisible = pendingState == null
        pendingState?.let {
            handlePendingState(it)
        }

        url?.let {
            logger.log("onPageFinished called - $url")
        }
        if (!timedOut) {
            stopLoadTimer(PageLoadStatus.SUCCESS.description)
        } else {
            stopLoadTimer(PageLoadStatus.TIMEOUT.description)
        }

        // Passing null removes every pending callback of this handler, including timeout runnables
        // from earlier starts.
        handler.removeCallbacksAndMessages(null)
        timedOut = false
        pendingState = null
    }

    /**
     * Hook called from onPageFinished with the main-frame error; the base ignores it.
     */
    open fun handlePendingState(pendingState: WebViewError) {
        // do nothing
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Only main-frame errors set pending state or get reported; subresource errors only end
        // the trace.
        if (request?.isForMainFrame == true) {
            // These two descriptions count as no connection: loading stops, and NO_INTERNET waits
            // for onPageFinished instead of being reported.
            if (error?.description == "net::ERR_INTERNET_DISCONNECTED" || error?.description == "net::ERR_NAME_NOT_RESOLVED") {
                view?.stopLoading()
                pendingState = WebViewError.NO_INTERNET
            } else {
                logger.log("onReceivedError called - ${request.url}")
                logger.report(
                    IllegalArgumentException("WebView error: ${error?.errorCode}, description: ${error?.description}")
                )
            }
        }
        // Example: a disconnected load ends the trace with status
        // Error_net::ERR_INTERNET_DISCONNECTED.
        stopLoadTimer(PageLoadStatus.ERROR.description + "_" + error?.description)
    }

    /**
     * Final, so subclasses react to HTTP errors only through handlePendingState.
     */
    final override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, response)
        if (request?.isForMainFrame == true) {
            response?.let {
                // Only status 500 becomes SERVER_DOWN. Any other main-frame status, such as 404,
                // is logged and reported while the page keeps loading.
                if (it.statusCode == 500) {
                    view?.stopLoading()
                    pendingState = WebViewError.SERVER_DOWN
                } else {
                    logger.log("onReceivedHttpError called - ${request.url}")
                    logger.report(
                        IllegalArgumentException("WebView http error: ${response.statusCode}, URL: ${request.url}, description: ${response.reasonPhrase}")
                    )
                }
            }
        }
        // Example: a 404 response ends the trace with status HttpError_404, and a null response
        // gives HttpError_null.
        stopLoadTimer(PageLoadStatus.HTTP_ERROR.description + "_" + response?.statusCode.toString())
    }
}
