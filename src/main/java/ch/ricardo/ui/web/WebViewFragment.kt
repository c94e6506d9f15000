/*
 * Shows a web page inside the app and turns links the page opens into native screens where it can.
 * When the view is created, the URL, title and icon from the navigation arguments go to
 * WebViewModel. The fragment then loads the URL when the model emits it on loadUrlEvent. The inner
 * WebClient passes each navigation through UrlActionResolver. Its handleUrl either consumes the
 * action natively or lets the WebView load the page. Load failures are shown in the ErrorView,
 * whose action button reloads the page. The view binding is built by hand, and the fragment fails
 * fast if any required child view is missing.
 */
package ch.ricardo.ui.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.base.compose.BaseViewModel
import app.binding.WebPageBinding
import app.navigation.args.ShowProductDetailsArgs
import app.navigation4.canNavigateUp
import app.navigation4.navigateFromDestination
import app.page.PageState
import app.navigation.args.ShowSearchArgs
import app.ui2.ErrorState
import app.lanberel.NoOpDialogClickListener
import app.webview.WebViewDownloadListener
import app.webview.loginRedirectCoroutine
import app.webview.refreshCredentialsCoroutine
import app.webview.ConfirmDialogListener
import app.webview.FunctionObserverWrapper
import app.webview.ShowLanbeRelArgs
import app.webview.WebViewFragmentArgs
import app.webview.WebViewModel
import auth.session.SessionDomain
import ch.ricardo.checkout.CheckoutActivity
import ch.ricardo.checkout.CheckoutRegularArgs
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.product.UserProductOrigin
import ch.ricardo.ui.search.SearchInternalArgs
import ch.ricardo.util.ui.views.ErrorView
import com.google.android.material.appbar.MaterialToolbar
import com.qxl.Client.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import urlactions.UrlActionResolver
import navigation.action.CallAction
import navigation.action.HomeAction
import navigation.action.NoneAction
import navigation.action.NotLoggedInAction
import navigation.action.OpenCheckoutAction
import navigation.action.OpenExternallyAction
import navigation.action.OpenFeesAction
import navigation.action.OpenLanbeRelAction
import navigation.action.OpenMySellingAction
import navigation.action.OpenPdpAction
import navigation.action.OpenPdpWithPriceOfferAction
import navigation.action.OpenPublicProfileAction
import navigation.action.SendMailToAction
import navigation.action.ShowSellerSearchResultAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BaseWebViewFragment
import ui.base.HttpForbiddenException
import ui.base.PageLoadStatus
import ui.base.WebPageClient
import ch.ricardo.base.WebViewError
import ui.helpers.hide
import ui.helpers.show

class WebViewFragment : BaseWebViewFragment<WebPageBinding>() {

    /**
     * Holds either internal or deeplink arguments; loadInitialContent picks between them.
     */
    private val argsViewModel: WebViewFragmentArgs by navArgs()
    private val viewModel by viewModel<WebViewModel>()

    internal val sessionDomain: SessionDomain by inject()
    /**
     * Kept in a field so onDestroyView reaches the same client instance that onViewCreated
     * attaches to the WebView.
     */
    private val webClient = WebClient()

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onDestroy() {
        // The download listener is built with the WebView and this fragment, so it is cleared
        // before the fragment goes away.
        binding?.webView?.setDownloadListener(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Passes the CANCELLED status description to the client's load timer when the view is torn
        // down, for example while a page is still loading.
        webClient.stopLoadTimer(PageLoadStatus.CANCELLED.description)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This only asks the view model for content; the WebView receives the URL later through
        // the loadUrlEvent observer registered at the end of this method.
        loadInitialContent()

        // Both first-party and third-party cookies are accepted, so pages that rely on cookies
        // from other domains keep working in this WebView.
        cookieManager.value.setAcceptCookie(true)
        cookieManager.value.setAcceptThirdPartyCookies(binding?.webView, true)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = webClient
        binding.webView.webChromeClient = FileChooserClient()
        binding.webView.setDownloadListener(WebViewDownloadListener(binding.webView, this, binding.webView.settings.userAgentString))
        // The Boolean result of canNavigateUp is ignored; the click only attempts to go up.
        binding.toolbar.setNavigationOnClickListener { canNavigateUp() }
        viewModel.title.observe(viewLifecycleOwner) { binding.toolbar.title = it }
        viewModel.navigationIcon.observe(viewLifecycleOwner) { binding.toolbar.setNavigationIcon(it) }
        viewModel.session.observe(viewLifecycleOwner) { applySession(it) }
        // The event value is cast to String, so a payload of any other type throws here.
        viewModel.loadUrlEvent.observe(
            viewLifecycleOwner,
            FunctionObserverWrapper { url: Any? -> binding?.webView?.loadUrl(url as String) }
        )
    }

    /**
     * Each required child is looked up in turn, and id is moved to the next view before its
     * lookup. The first null therefore leaves id on the missing view: if the refresh image is
     * absent, the exception names R.id.refresh.
     */
    override fun createBinding(layoutInflater: LayoutInflater): WebPageBinding {
        val view = layoutInflater.inflate(R.layout.fragment_webview, null, false)
        // Remembers the view that was looked up last, for the error message
        var id = R.id.errorView
        val errorView = ViewBindings.findChildViewById<ErrorView>(view, R.id.errorView)
        if (errorView != null) {
            id = R.id.loadingView
            val loadingView = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingView)
            if (loadingView != null) {
                id = R.id.refresh
                val refresh = ViewBindings.findChildViewById<ImageView>(view, R.id.refresh)
                if (refresh != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                    if (toolbar != null) {
                        id = R.id.webview
                        val webview = ViewBindings.findChildViewById<WebView>(view, R.id.webview)
                        if (webview != null) {
                            return WebPageBinding(
                                view as ConstraintLayout,
                                errorView,
                                loadingView,
                                refresh,
                                toolbar,
                                webview
                            )
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" name, so the message points at the
        // exact missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /** After signing in from the page: load it again with the new session. */
    fun onLoginSuccess() = loadInitialContent()

    /**
     * Internal arguments win, and their content may use the cache; deeplink arguments are tried
     * only when the first branch yields null, and they load with the cache disabled. With neither
     * present, nothing is loaded.
     */
    private fun loadInitialContent() {
        argsViewModel.webViewInternalArgs?.let {
            viewModel.loadContent(
                navigationIcon = it.navigationIcon,
                url = it.url,
                title = it.title,
                disableCache = false
            )
        } ?: argsViewModel.webViewDeeplinkArgs?.let {
            viewModel.loadContent(
                navigationIcon = it.navigationIcon,
                url = it.url,
                title = it.title,
                disableCache = true
            )
        }
    }

    /**
     * The retry button reloads errorUrl if one is given, otherwise the current page. Every caller
     * in this file passes null, so retry always reloads the current page.
     */
    private fun showError(state: ErrorState, errorUrl: String?) {
        binding?.also { binding ->
            binding.progressBar.hide()
            with(binding.errorView) {
                applyState(state)
                setActionButtonClickListener {
                    if (errorUrl != null) binding.webView.loadUrl(errorUrl) else binding.webView.reload()
                }
                this.show()
            }
        }
    }

    /**
     * Inner class, so it can reach the fragment's binding, view model, navigation and lifecycle.
     */
    private inner class WebClient : WebPageClient() {

        /**
         * No internet and a timeout map to the same offline state; a server outage gets the
         * internal-server-error state.
         */
        override fun handlePendingState(webViewError: WebViewError) {
            when (webViewError) {
                WebViewError.NO_INTERNET,
                WebViewError.TIMED_OUT -> showError(ErrorState.OfflineClock, null)
                WebViewError.SERVER_DOWN -> showError(ErrorState.InternalServerError, null)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Hiding the error view here clears a previous failure, so the new page is not covered
            // by it.
            viewModel.setPageState(PageState.IsLoading)
            binding?.also { binding ->
                binding.progressBar.hide()
                binding.errorView.hide()
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            // Only error code 403 shows the offline state here; every error, this one included,
            // still goes to the base client.
            if (error?.errorCode == 403) {
                showError(ErrorState.OfflineClock, null)
            }
            super.onReceivedError(view, request, error)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            viewModel.setPageState(PageState.IsLoaded)
        }

        /**
         * A null or empty URL returns false, so the WebView handles it itself. Only this overload
         * shows the progress bar before delegating.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return when {
                url.isNullOrEmpty() -> false
                else -> {
                    binding?.progressBar?.also(View::show)
                    handleUrl(view, url)
                }
            }
        }

        /**
         * A null request makes the URL the string "null", which is then resolved like any other
         * URL.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return handleUrl(view, request?.url.toString())
        }

        /**
         * Returning true means the app handled the URL and the WebView will not load it; false
         * lets the WebView load it. Every resolved action is logged before it is handled.
         */
        private fun handleUrl(view: WebView?, url: String): Boolean {

            val article = UrlActionResolver.resolve(url)
            viewModel.errorReporter.log(article.toString())

            return when (article) {
                is CallAction -> {
                    // ACTION_DIAL only opens the dialer with the number filled in. Unlike the mail
                    // case below, a missing handler is not caught here.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(article.url)))
                    true
                }

                is OpenCheckoutAction -> {
                    val context = requireContext()
                    val intent = Intent(context, CheckoutActivity::class.java)
                    // The order id travels as a PayOrder value under this literal key, so the
                    // receiving side must read exactly this key.
                    intent.putExtra("pay_order_args_key", CheckoutRegularArgs.PayOrder(article.orderId))
                    context.startActivity(intent)
                    true
                }

                is OpenExternallyAction -> {
                    // Leaving the app needs confirmation: OK hands the action to
                    // ConfirmDialogListener, and Cancel gets NoOpDialogClickListener.
                    AlertDialog.Builder(ContextThemeWrapper(activity, R.style.Theme_Ricardo_Dialog))
                        .setCancelable(true)
                        .setMessage(R.string.Account_OpenBrowserMessage)
                        .setTitle(R.string.Account_OpenBrowserTitle)
                        .setPositiveButton(R.string.Common_Ok, ConfirmDialogListener(this@WebViewFragment, article))
                        .setNegativeButton(R.string.Common_Cancel, NoOpDialogClickListener())
                        .show()
                    true
                }

                is SendMailToAction -> {
                    try {
                        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(article.url)))
                    } catch (e: ActivityNotFoundException) {
                        // No app on the device can handle the mail intent; nothing to open.
                    }
                    true
                }

                is OpenPdpAction -> {
                    // Navigation is issued from the webViewFragment destination with no price
                    // offer and the Other origin.
                    navigateFromDestination(
                        R.id.webViewFragment,
                        ShowProductDetailsArgs(
                            articleId = article.articleId,
                            userProductOrigin = UserProductOrigin.Other,
                            priceOfferId = null
                        )
                    )
                    true
                }

                is OpenPdpWithPriceOfferAction -> {
                    // Same product screen, but it carries the price offer id and the SolteTra
                    // origin.
                    navigateFromDestination(
                        R.id.webViewFragment,
                        ShowProductDetailsArgs(
                            articleId = article.articleId,
                            userProductOrigin = UserProductOrigin.SolteTra,
                            priceOfferId = article.priceOfferId
                        )
                    )
                    true
                }

                is ShowSellerSearchResultAction -> {
                    // Opens search filtered only by the seller's nickname from the link.
                    navigateFromDestination(
                        R.id.webViewFragment,
                        ShowSearchArgs(
                            searchInternalArgs = SearchInternalArgs(
                                filters = SearchFilters(sellerNickname = article.nickname)
                            )
                        )
                    )
                    true
                }

                is OpenPublicProfileAction,
                is OpenFeesAction,
                is OpenMySellingAction -> {
                    // These actions are not handled natively; the WebView loads their URLs as
                    // ordinary pages.
                    false
                }

                is HomeAction -> {
                    // Tries to leave the web screen; the URL is consumed whether or not navigating
                    // up succeeds.
                    canNavigateUp()
                    true
                }

                is OpenLanbeRelAction -> {
                    navigateFromDestination(R.id.webViewFragment, ShowLanbeRelArgs(null))
                    true
                }

                is NotLoggedInAction -> {
                    // The forbidden report uses the page currently shown, or an empty string
                    // without one. The method returns true before the coroutine below runs, so the
                    // WebView never loads this URL directly.
                    errorReporter.report(HttpForbiddenException(view?.url.orEmpty()))
                    // refreshCredentials runs in the fragment's lifecycle scope. When it returns
                    // true, the page is reloaded with forced credentials.
                    lifecycle.coroutineScope.launch {
                        if (refreshCredentialsCoroutine(this@WebViewFragment)) {
                            // view?.url is read when this runs, so it is the page shown after the
                            // refresh, not necessarily the one at the click.
                            viewModel.launchWithHandler {
                                viewModel.forceRefreshCredentials(view?.url)
                            }
                            return@launch
                        }

                        // With a session but no original URL, the URL is loaded in the WebView.
                        if (userSession != null) {
                            val originalUrl = view?.originalUrl
                            if (originalUrl != null) {
                                // The original URL of the page is passed on so the view model can
                                // deal with the invalid token for that page.
                                viewModel.launchSafely { viewModel.onInvalidAuthToken(originalUrl) }
                            } else {
                                view?.loadUrl(url)
                            }
                            return@launch
                        }
                        // Reached only when refreshing failed and there is no user session.
                        loginRedirectCoroutine(this@WebViewFragment)
                    }
                    true
                }

                is NoneAction -> false

                else -> true
            }
        }
    }
}
