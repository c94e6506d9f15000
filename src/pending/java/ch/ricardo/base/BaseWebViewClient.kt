/*
 * Tracks each WebView page load. onPageStarted opens a performance trace and posts a
 * TimeoutRunnable after DEFAULT_LOAD_TIMEOUT; the error callbacks end the trace with an error
 * status and may record a WebViewError; onPageFinished ends any open trace, marks the view with
 * setLoadSuccess and resets state. timedOut, loadTrace and error carry one load's state between
 * these callbacks, so they hold correct values only while one load runs at a time. Unrecognized
 * main-frame failures are logged and reported through the injected AppsFlyerManager without
 * stopping the page.
 */
package ch.ricardo.base

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.firebase.perf.metrics.Trace
import analytics2.AppsFlyerManager
import ui.TimeoutRunnable
import extensions.setLoadSuccess
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Milliseconds, so the timeout runnable is posted 15 seconds after a page starts.
 */
internal const val DEFAULT_LOAD_TIMEOUT = 15000L

open class BaseWebViewClient : WebViewClient(), KoinComponent {
    var timedOut: Boolean = false
    var loadTrace: Trace? = null
    var error: WebViewError? = null
    val reporter: AppsFlyerManager by inject()
    var handler = Handler()

    /**
     * Halts the current load and keeps the error for onPageFinished, which passes it to
     * onLoadError.
     */
    fun stopWithError(webView: WebView?, error: WebViewError) {
        webView?.stopLoading()
        this.error = error
    }

    open fun onLoadError(error: WebViewError) {
        throw NullPointerException()
    }

    fun startTrace(url: String) {
        Trace.create("WebView.loadingTime").apply {
            start()
            // Only the first 100 characters of the URL are stored as the attribute.
            putAttribute("Url", url.take(100))
        }.also {
            loadTrace = it
        }
    }

    fun stopTrace(status: String) {
        // Does nothing when no trace is open, so whichever of the error callbacks and
        // onPageFinished runs first ends the trace and later calls are ignored; after a main-frame
        // 500, for example, the trace keeps the HTTP error status.
        loadTrace?.let { trace ->
            trace.putAttribute("Status", status)
            trace.stop()
            loadTrace = null
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        view?.setLoadSuccess(error == null)
        error?.let { onLoadError(it) }
        if (url != null) {
            reporter.log("onPageFinished called - $url")
        }
        if (!timedOut) {
            stopTrace(WebViewStatus.SUCCESS.description)
        } else {
            stopTrace(WebViewStatus.TIMEOUT.description)
        }
        // Removes every pending callback on this handler, including the timeout runnable; the
        // fields are cleared only after error was read, so the next load starts fresh.
        handler.removeCallbacksAndMessages(null)
        timedOut = false
        error = null
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (url != null) {
            startTrace(url)
            reporter.log("onPageStarted called - $url")
        }
        handler.postDelayed(TimeoutRunnable(this, view), DEFAULT_LOAD_TIMEOUT)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        when {
            request?.isForMainFrame == true -> {
                when {
                    error?.description == "net::ERR_INTERNET_DISCONNECTED" || error?.description == "net::ERR_NAME_NOT_RESOLVED" ->
                        stopWithError(view, WebViewError.NO_INTERNET)
                    else -> {
                        reporter.log("onReceivedError called - ${request.url}")
                        reporter.reportError(IllegalArgumentException("WebView error: ${error?.errorCode}, description: ${error?.description}"))
                    }
                }
            }
        }
        // Runs for every failed request, not just the main frame, so a failing subresource also
        // ends the page trace.
        stopTrace("${WebViewStatus.ERROR.description}_${error?.description}")
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        when {
            request?.isForMainFrame == true && errorResponse != null -> {
                when {
                    // Only a 500 marks the load as failed; other statuses such as 404 are reported
                    // while error stays null, so onPageFinished still marks the load a success.
                    errorResponse.statusCode == 500 ->
                        stopWithError(view, WebViewError.SERVER_DOWN)
                    else -> {
                        reporter.log("onReceivedHttpError called - ${request.url}")
                        reporter.reportError(IllegalArgumentException("WebView http error: ${errorResponse.statusCode}, URL: ${request.url}, description: ${errorResponse.reasonPhrase}"))
                    }
                }
            }
        }
        stopTrace("${WebViewStatus.HTTP_ERROR.description}_${errorResponse?.statusCode}")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
    }
}
