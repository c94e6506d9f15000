/*
 * Hosts one WebView that shows a web form. Its Android context can be swapped, and it is parked in
 * WebViewHolder when the view is destroyed so the next view can reuse it. Each URL the page
 * navigates to becomes a dialog, a navigation, a credential refresh or a login. onViewCreated
 * subscribes to the view model's actions and effects, then runs OnViewCreated. That sends
 * InitializeWebView back to onAction, which attaches or creates the WebView and sets it up. Every
 * overridden navigation goes through CustomWebViewClient.handleUrl, and load failures end in
 * showError, which swaps the WebView for the error view.
 */
package ch.ricardo.ui.lanbeRel

import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ui.base.BaseWebViewFragment
import ui.base.HttpForbiddenException
import ui.base.PageLoadStatus
import ui.base.WebPageClient
import ch.ricardo.base.WebViewError
import ch.ricardo.ui.account.AccountUserOrigin
import ch.ricardo.util.ui.views.ErrorView
import com.qxl.Client.R
import app.common2.ApiErrorBody
import app.common2.Result2
import androidx.lifecycle.Observer
import app.base.compose.BaseViewModel
import androidx.constraintlayout.widget.ConstraintSet
import android.view.ViewGroup
import app.lanberel.CredentialsRefreshed
import app.lanberel.InitializeWebView
import app.lanberel.LanbeRelEvent
import app.lanberel.LanbeRelUiAction
import app.lanberel.MissingCredentials
import app.lanberel.NavigateToLogin
import app.binding.ErrorContainerBinding
import app.ui2.ErrorState
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.lanberel.ForceRefreshCredentials
import app.lanberel.LanbeRelDialogClickListener
import app.lanberel.NoOpDialogClickListener
import app.lanberel.OnInvalidAuthToken
import app.lanberel.OnViewCreated
import app.lanberel.ShowAccountAction
import app.lanberel.WebViewController
import app.lanberel.WebViewHolder
import app.navigation4.navigateFromDestination
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import auth.session.SessionDomain
import navigation.action.NoneAction
import navigation.action.NotLoggedInAction
import navigation.action.OpenExternallyAction
import navigation.action.OpenFeesAction
import navigation.action.OpenMySellingAction
import navigation.action.TrackListSuccessAction
import urlactions.UrlActionResolver
import ui.helpers.hide
import ui.helpers.show

/**
 * Shows the listing form web page and turns the URLs it navigates to into app actions.
 */
class LanbeRelFragment : BaseWebViewFragment<ErrorContainerBinding>() {

    override fun isRootScreen() = true

    /**
     * The same instance is also returned as the BaseViewModel from getViewModel, so the base class
     * and this fragment share one view model.
     */
    internal val viewModel: WebViewController by viewModel()

    override fun getViewModel(): BaseViewModel = viewModel

    private val tracker by inject<SessionDomain>()

    /**
     * One client is kept for the fragment's lifetime and reattached to whichever WebView is in
     * use, so onDestroyView can stop its load timer.
     */
    private val webViewClient = CustomWebViewClient()

    /**
     * Stays null until the first InitializeWebView action is handled.
     */
    var webView: WebView? = null

    override fun onDestroyView() {
        // The timer is stopped with the cancelled status because a page still loading now will not
        // finish on this view.
        webViewClient.stopLoadTimer(PageLoadStatus.CANCELLED.description)
        // The WebView is removed from the old layout and its MutableContextWrapper is pointed at
        // the application context before it is parked, so the parked view no longer refers to this
        // fragment's context.
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            (it.context as? MutableContextWrapper)?.baseContext = it.context.applicationContext
            WebViewHolder.webView = it
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered before OnViewCreated runs, because that flow is what posts
        // InitializeWebView to onAction.
        viewModel.actions.observe(viewLifecycleOwner, Observer { onAction(it) })
        viewModel.effects.observe(viewLifecycleOwner, Observer { onEvent(it) })
        viewModel.launchSafely(null) { OnViewCreated(viewModel).handle() }
    }

    /** The view model's web view actions (WebFormInvoker's kind 1, written here: it reads the fragment's own members). */
    private fun onAction(lanbeRelUiAction: LanbeRelUiAction) {
        when (lanbeRelUiAction) {
            is InitializeWebView -> {
                // Credentials are applied before any load below, since loadUrl sends
                // getAuthHeaders().
                applySession(lanbeRelUiAction.webViewCredentials)
                webView = WebViewHolder.webView
                (webView?.context as? MutableContextWrapper)?.baseContext = requireContext()
                if (webView == null) {
                    webView = WebView(MutableContextWrapper(requireContext())).apply {
                        WebViewHolder.userAgent = this.settings.userAgentString
                    }
                }
                // A view that still has a parent cannot be added to another one, so it is detached
                // first.
                webView?.parent?.let { (it as ViewGroup).removeView(webView) }
                binding?.contentLayout?.addView(webView)
                // A new id is generated on every attach because ConstraintSet connects views by
                // id.
                webView!!.id = View.generateViewId()
                val constraintSet = ConstraintSet()
                val id = webView!!.id
                // All four sides are pinned to the parent, so the WebView fills the content
                // layout.
                constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                constraintSet.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                binding?.let { constraintSet.applyTo(it.contentLayout) }
                webView?.apply {
                    webViewClient = this@LanbeRelFragment.webViewClient
                    webChromeClient = FileChooserClient()
                    settings.allowFileAccess = true
                    settings.domStorageEnabled = true
                    settings.javaScriptEnabled = true
                    settings.userAgentString = lanbeRelUiAction.userAgent
                    // The holder is not written on this path, so it is still null only when the
                    // WebView was just created; a reused WebView keeps its page and is not
                    // reloaded.
                    if (WebViewHolder.webView == null) loadUrl(lanbeRelUiAction.url, getAuthHeaders())
                }
            }
            is CredentialsRefreshed -> {
                applySession(lanbeRelUiAction.webViewCredentials)
                // When refreshUrl is null, only the session is updated and nothing reloads.
                lanbeRelUiAction.refreshUrl?.let { webView?.loadUrl(it, getAuthHeaders()) }
            }
            is MissingCredentials -> showError(ErrorState.InternalServerError, lanbeRelUiAction.refreshUrl)
            else -> {}
        }
    }

    /** The view model's events (OpenQuestionsStateInvoker's kind 3, written here). */
    private fun onEvent(lanbeRelEvent: LanbeRelEvent) {
        when (lanbeRelEvent) {
            // Leaves this screen by going up in the navigation stack.
            NavigateToLogin -> findNavController().navigateUp()
        }
    }

    /** Loads the given page, or reloads the current one when none is given (DeferredUiAction's branch). */
    private fun navigateToActiveUrl(url: String? = null, view: WebView?) {
        // With no url the current page is reloaded. showError calls this without a url, so its
        // button always reloads.
        if (url != null) view?.loadUrl(url, getAuthHeaders()) else view?.reload()
    }

    inner class CustomWebViewClient : WebPageClient() {

        override fun handlePendingState(webViewError: WebViewError) {
            // Any other WebViewError value falls through with no error shown.
            when (webViewError) {
                WebViewError.NO_INTERNET, WebViewError.SERVER_DOWN -> showError(ErrorState.OfflineClock)
                WebViewError.TIMED_OUT -> showError(ErrorState.InternalServerError)
            }
        }

        /**
         * Returns true to stop the WebView loading the URL and false to let it load. For example,
         * NoneAction gives false, while OpenExternallyAction shows the confirm dialog and gives
         * true.
         */
        fun handleUrl(view: WebView?, url: String?): Boolean {
            val action = UrlActionResolver.resolve(url)
            if (action is OpenExternallyAction) {
                AlertDialog.Builder(ContextThemeWrapper(activity, R.style.Theme_Ricardo_Dialog))
                    .setCancelable(true)
                    .setMessage(R.string.Account_OpenBrowserMessage)
                    .setTitle(R.string.Account_OpenBrowserTitle)
                    .setPositiveButton(
                        R.string.Common_Ok,
                        LanbeRelDialogClickListener(this@LanbeRelFragment, action)
                    )
                    .setNegativeButton(R.string.Common_Cancel, NoOpDialogClickListener())
                    .show()
                // prevent webview from opening the link
            } else {
                when (action) {
                    is NotLoggedInAction -> {
                        errorReporter.report(HttpForbiddenException(webView?.url.orEmpty()))
                        // runBlocking blocks the calling thread until the login state is known.
                        // When logged in, the credentials are force-refreshed for the current page
                        // and the load is stopped.
                        if (runBlocking { tracker.getLoginState() }) {
                            viewModel.launchSafely(viewModel::handleError) { ForceRefreshCredentials(viewModel, view?.url).refresh() }
                            return true
                        } else if (userSession != null) {
                            // When there is no originalUrl, false is returned and the WebView
                            // loads the URL.
                            val originalUrl: String = view?.originalUrl ?: return false
                            viewModel.launchSafely(null) { OnInvalidAuthToken(viewModel, originalUrl).handle() }
                            return true
                        } else {
                            // Runs when there is no login and no session. A successful login
                            // restarts the OnViewCreated flow, an ApiErrorBody error leaves the
                            // screen, and any other error does nothing; meanwhile handleUrl goes
                            // on to return true.
                            lifecycle.coroutineScope.launch {
                                val result = tracker.login(requireActivity())
                                if (result is Result2.Success) viewModel.launchSafely(null) { OnViewCreated(viewModel).handle() }
                                if (result is Result2.Error) {
                                    if (result.error is ApiErrorBody) findNavController().navigateUp()
                                }
                            }
                        }
                    }
                    is TrackListSuccessAction -> {
                        viewModel.listingTrackingEvent.value = action.articleId
                        // only tracked; the web view keeps loading the URL
                        return false
                    }
                    is OpenMySellingAction -> {
                        navigateFromDestination(
                            destinationId = R.id.lanbeRelFragment,
                            navDirections = ShowAccountAction(AccountUserOrigin.LanbeRelSelling),
                        )
                    }
                    is OpenFeesAction -> {
                        navigateFromDestination(
                            destinationId = R.id.lanbeRelFragment,
                            navDirections = ShowAccountAction(AccountUserOrigin.LanbeRelFees),
                        )
                    }
                    else -> {}
                }
            }
            // Every branch that reaches this point logs the action.
            viewModel.errorReporter.log(action.toString())
            return action !is NoneAction
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Each new page shows the WebView and hides the error view again, undoing showError.
            webView?.visibility = View.VISIBLE
            binding?.errorView?.let { it.hide() }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // A null or empty URL returns false, so the WebView loads it as usual.
            return url?.let { if (it.isNotEmpty()) handleUrl(view, it) else false } ?: false
        }

        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // On API level N and above the request form is used, and both overloads share
            // handleUrl.
            return handleUrl(view, request?.url.toString())
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): ErrorContainerBinding {
        // The layout is inflated with no parent, and the binding is built by hand from it.
        val view = layoutInflater.inflate(R.layout.fragment_listing_form, null, false)
        val errorView = ViewBindings.findChildViewById<ErrorView>(view, R.id.errorView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.errorView)
            )
        val layout = view as ConstraintLayout
        // The root is passed both as the binding's root and as contentLayout, so the WebView is
        // added next to errorView in the same ConstraintLayout.
        return ErrorContainerBinding(layout, errorView, layout)
    }

    /**
     * Returns null when there is no binding, for example after the view is destroyed.
     */
    fun showError(errorState: ErrorState, url: String? = null) =
        binding?.errorView?.let {
            webView?.visibility = View.GONE
            it.applyState(errorState)
            // The url only decides whether the button does anything at all: with a url, a click
            // reloads the WebView's current page, and with none, the click is ignored.
            it.setActionButtonClickListener { url?.let { navigateToActiveUrl(view = webView) } }
            it.show()
        }
}
