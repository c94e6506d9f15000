/*
 * Shows a web page for an order inside a Compose screen. TempWebViewScreen gets a view model,
 * session manager, cookie manager and configuration from Koin, then shows a spinner, an error view
 * or the web content depending on the view model's state. WebViewContent hosts the WebView inside
 * a modal sheet layout. It reports finished and navigated URLs to callers, asks for a credential
 * refresh on main-frame errors, and sends file-chooser requests through the bottom sheet.
 * PermissionStateContent turns one-shot events from the state into a storage permission request or
 * a message dialog, and back presses step back through web history before leaving the screen.
 */
package ui.details

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView as AndroidWebView
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import bottomsheet.ModalSheetLayout
import bottomsheet.SheetContentType
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState
import components.ErrorView
import components.PermissionRequest
import components.TopBar
import config.AppConfiguration
import app.common2.DefaultStores.defaultStore as LocalKoinScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import session.SessionEvent
import session.SessionManager
import session.syncCookies
import app.theme.AppTheme
import util.Event

@Composable
private fun LoadingIndicator() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
private fun MessageDialog(onDismiss: () -> Unit, @StringRes messageRes: Int) {
    Dialog(onDismissRequest = onDismiss) {
        Surface {
            Text(text = stringResource(messageRes))
        }
    }
}

/**
 * Keeps a pending file-chooser callback and the sheet content type as remembered state. The chrome
 * client stores the callback and opens the sheet. Each way the sheet ends (a selection, onDismiss,
 * or the sheet moving to Hidden) answers the callback and clears it, so a later chooser request
 * starts from empty state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun WebViewContent(
    modifier: Modifier,
    cookieManager: CookieManager,
    webViewData: WebViewData,
    webviewNavigator: WebViewNavigator,
    onPageEvent: (String) -> Unit,
    onOrderEvent: (String) -> Unit,
    onCheckStoragePermission: () -> Unit,
    onRefreshCredentials: () -> Unit,
    loading: Boolean,
) {
    // The headers apply to the page load driven by this state, so changing url or headers in
    // webViewData reloads the page.
    val webViewState =
        rememberWebViewState(url = webViewData.url, additionalHttpHeaders = webViewData.headers)
    val scope = rememberCoroutineScope()
    // A WebView file chooser callback expects one onReceiveValue per request, and null means the
    // request was cancelled, so every consumer nulls this field after answering.
    var filePathCallback by remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
    var sheetContentType by remember { mutableStateOf(SheetContentType.HIDDEN) }
    // Closing the sheet cancels a pending file chooser request
    val confirmValueChange: (ModalBottomSheetValue) -> Boolean = remember {
        { value ->
            if (value == ModalBottomSheetValue.Hidden) {
                sheetContentType = SheetContentType.HIDDEN
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
            // Returning true always accepts the change; the lambda only reacts when the target is
            // Hidden.
            true
        }
    }
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = confirmValueChange,
    )
    // Remembered once, so the lambda keeps its first scope and sheetState; show() is a suspend
    // call, so it runs in a coroutine.
    val chromeClient = remember {
        TempWebChromeClient { callback, contentType ->
            filePathCallback = callback
            sheetContentType = contentType
            scope.launch { sheetState.show() }
        }
    }
    Column(modifier.padding(horizontal = AppTheme.dimensions.spacings.medium)) {
        val loadingState = webViewState.loadingState
        // The bar appears only while a page is loading, and its progress is the fraction reported
        // by the WebView state.
        if (loadingState is LoadingState.Loading) {
            LinearProgressIndicator(
                progress = loadingState.progress,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        val cookies = webViewData.cookies
        // Passes the selection straight through, null included, and clears the callback so it is
        // not answered twice.
        val onFilesSelected: (Array<Uri>?) -> Unit = remember {
            { uris ->
                filePathCallback?.onReceiveValue(uris)
                filePathCallback = null
            }
        }
        ModalSheetLayout(
            sheetState = sheetState,
            content = {
                WebView(
                    state = webViewState,
                    modifier = Modifier.fillMaxSize(),
                    navigator = webviewNavigator,
                    onCreated = { webView ->
                        webView.settings.javaScriptEnabled = true
                        cookieManager.setAcceptThirdPartyCookies(webView, true)
                        cookies.forEach { cookie -> cookieManager.setCookie(webViewData.url, cookie) }
                        webView.setDownloadListener { _, _, _, _, _ -> onCheckStoragePermission() }
                    },
                    client = remember {
                        // Remembered so the WebView keeps one client across recompositions.
                        // Because of this, the callbacks it calls are the ones captured on first
                        // composition.
                        object : AccompanistWebViewClient() {
                            override fun onPageFinished(view: AndroidWebView, url: String?) {
                                super.onPageFinished(view, url)
                                // Pages that finish with a null URL are not reported.
                                url?.let(onPageEvent)
                            }

                            override fun shouldOverrideUrlLoading(
                                view: AndroidWebView?,
                                request: WebResourceRequest?,
                            ): Boolean {
                                // Every navigation URL is reported to onOrderEvent, and false lets
                                // the WebView load it itself, so the caller only observes the
                                // navigation.
                                request?.url?.toString()?.let(onOrderEvent)
                                return false
                            }

                            override fun onReceivedError(
                                view: AndroidWebView,
                                request: WebResourceRequest?,
                                error: WebResourceError?,
                            ) {
                                super.onReceivedError(view, request, error)
                                // Failures in subresources such as images or scripts are ignored;
                                // only a failed main document asks the view model to refresh
                                // credentials.
                                if (request?.isForMainFrame == true) {
                                    onRefreshCredentials()
                                }
                            }
                        }
                    },
                    chromeClient = chromeClient,
                )
            },
            onFilesSelected = onFilesSelected,
            onDismiss = {
                scope.launch { sheetState.hide() }
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
                sheetContentType = SheetContentType.HIDDEN
            },
            isEnabled = loading,
        )
    }
}

/**
 * orderId and retryCount are handed to the view model in that order through parametersOf;
 * retryCount defaults to -1 when the caller gives none.
 */
@Composable
internal fun TempWebViewScreen(
    orderId: String,
    @StringRes titleRes: Int,
    onBack: () -> Unit,
    retryCount: Int = -1,
    onPageEvent: (String) -> Unit,
    onOrderEvent: (String) -> Unit = {},
) {
    val viewModel: WebViewScreenViewModel = koinViewModel(
        scope = LocalKoinScope.current.scope,
        parameters = { parametersOf(orderId, retryCount) },
    )
    // The session manager and cookie manager come from the same Koin scope as the view model, so
    // the sync below writes into the cookie manager that the WebView uses.
    val sessionManager: SessionManager = koinInject(scope = LocalKoinScope.current.scope)
    val cookieManager: CookieManager = koinInject(scope = LocalKoinScope.current.scope)
    val configuration: AppConfiguration = koinInject()
    val navigator = rememberWebViewNavigator()
    val state by viewModel.state.collectAsState()

    // Runs on every recomposition with the current event, so a permission request or dialog can
    // show over any of the states below.
    PermissionStateContent(
        state.data.event,
        viewModel::downloadOrderLabel,
        viewModel::permissionDenied,
        viewModel::clearEvent,
    )

    // Keep the WebView cookies in sync with the session
    LaunchedEffect(sessionManager) {
        // collectLatest cancels a sync still running when a newer cookie change arrives. Keying on
        // sessionManager restarts collection only if a different instance is injected.
        sessionManager.events
            .filterIsInstance<SessionEvent.CookiesChanged>()
            .collectLatest { event -> syncCookies(cookieManager, event) }
    }

    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(titleRes),
                onBackClick = {
                    if (navigator.canGoBack) navigator.navigateBack() else onBack()
                },
            )
        },
    ) { paddingValues ->
        val error = state.error
        // Loading takes priority over an error. The error view has no retry action, so leaving the
        // screen is the only way out.
        if (state.data.isLoading) {
            LoadingIndicator()
        } else if (error != null) {
            ErrorView(
                title = error.title,
                message = error.message,
                icon = error.icon,
                onRetry = null,
            )
        } else {
            WebViewContent(
                modifier = Modifier.padding(paddingValues),
                cookieManager = cookieManager,
                webViewData = state.data.webViewData,
                webviewNavigator = navigator,
                onPageEvent = onPageEvent,
                onOrderEvent = onOrderEvent,
                onCheckStoragePermission = viewModel::checkWriteStoragePermission,
                onRefreshCredentials = viewModel::forceRefreshCredentials,
                loading = configuration.isEnabled(),
            )
        }
    }

    // Mirrors the top bar's back button: web history is used first, and onBack runs only when
    // there is nothing to go back to.
    BackHandler {
        if (navigator.canGoBack) navigator.navigateBack() else onBack()
    }
}

@Composable
private fun PermissionStateContent(
    event: Event<TempWebViewEvent>?,
    onDownloadOrderLabel: (String) -> Unit,
    onPermissionDenied: (Boolean) -> Unit,
    onClearEvent: () -> Unit,
) {
    // Keyed on the event, so the content lookup runs once per distinct event object and its result
    // is reused across recompositions. Null or any other event type shows nothing.
    when (val content = remember(event) { event?.getContentIfNotHandled() }) {
        is TempWebViewEvent.RequestStoragePermission -> PermissionRequest(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            onPermissionDenied,
            { onDownloadOrderLabel(content.orderId) },
        )

        is TempWebViewEvent.ShowMessage -> MessageDialog(onClearEvent, content.messageRes)

        else -> {}
    }
}
