/*
 * Acts as one single-argument callback whose receiver and value types depend on classId: a picked
 * image for the detection view model, an error for an email preference model, measured sizes for a
 * height state, web view events for a web fragment, a loaded image for a drawable state, and
 * navigation events for the account screen. Each call casts the receiver and the value to the
 * types its branch expects, so a mismatched pair throws a ClassCastException when the callback
 * runs. The branches share no state beyond what each receiver holds.
 */
package detection2

import android.app.Activity
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ContextThemeWrapper
import android.webkit.WebSettings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.lifecycleScope
import accountActions.IgnoreDialogClickListener
import accountActions.ImagePickerClickListener
import accountActions.NavigateToAvatarUpload
import accountActions.NavigateToLogin
import accountActions.NavigateToNews
import accountActions.NavigationEvent
import accountActions.OpenBrowser
import accountActions.OpenBrowserClickListener
import binding.ViewImagePickerBinding
import app.binding.WebPageBinding
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.ui.web.WebViewFragment
import coil.compose.AsyncImagePainter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qxl.Client.R
import common.setUserAgent
import go.EmailPreferenceViewModel
import go.EmptyState
import go.ErrorResult
import ui.helpers.show
import kotlinx.coroutines.launch
import login.LoginOrigin
import app.notifications.HideAccountBadge
import app.webview.CredentialsRefreshed
import app.webview.DispatchClickListener
import app.webview.InitializeWebView
import app.webview.LoadUrl
import app.webview.MissingCredentials
import app.webview.RouteClickListener
import app.webview.ShowToast
import app.webview.UpdateCredentials
import app.webview.WebViewDownloadListener
import webview.WebViewEvent

// Shared callback whose behaviour is selected by classId.
class BenefitRenderLambda(private val receiver: Any, private val classId: Int) : (Any?) -> Unit? {

    /**
     * Returns null only when branch 0 receives a null Uri. Every other path that completes returns
     * Unit.
     */
    override fun invoke(value: Any?): Unit? {
        when (classId) {
            0 -> {
                val uri = value as Uri?
                val detectionViewModel = receiver as DetectionViewModel
                // A null Uri leaves the state untouched and starts no processing.
                if (uri == null) {
                    return null
                }
                val uiState = detectionViewModel._uiState
                var current: DetectionContentState
                // Re-reads the state and retries until compareAndSet succeeds, so a change made
                // concurrently between the read and the write is kept rather than overwritten. The
                // processing flag is set before picture processing is launched.
                do {
                    current = uiState.value
                } while (!uiState.compareAndSet(current, current.copy(cameraButtonState = current.cameraButtonState.copy(isProcessing = true))))
                detectionViewModel.launchInScope { detectionViewModel.processPicture(uri) }
            }
            1 -> {
                // A null value fails this non-null cast. The error state is stored first, and only
                // then is EmptyState posted to the events.
                val error = value as Throwable
                val viewModel = receiver as EmailPreferenceViewModel
                viewModel.uiState.value = ErrorResult(true, error)
                viewModel.events.post(EmptyState)
            }
            2 -> {
                val size = value as IntSize
                val minHeight = receiver as MutableIntState
                // Keeps the largest height reported so far. Reports of 120, 80 and 150 leave the
                // state at 120, 120 and then 150. Widths are ignored.
                if (size.height > minHeight.intValue) {
                    minHeight.intValue = size.height
                }
            }
            3 -> {
                val event = value as WebViewEvent
                val fragment = receiver as WebViewFragment
                when (event) {
                    is InitializeWebView -> {
                        // Credentials are stored before the headers are built and the URL is
                        // loaded. LoadUrl and CredentialsRefreshed follow the same order.
                        fragment.updateCredentials(event.credentials)
                        (fragment.binding as WebPageBinding?)?.webView?.let { webView ->
                            webView.webViewClient = fragment.webViewClient
                            webView.webChromeClient = fragment.ChromeClient()
                            val settings: WebSettings = webView.settings
                            // These settings are applied before loadUrl, so the first page already
                            // loads with them.
                            settings.allowFileAccess = true
                            settings.domStorageEnabled = true
                            settings.javaScriptEnabled = true
                            webView.isHorizontalScrollBarEnabled = false
                            val userAgent = event.userAgent
                            webView.setUserAgent(userAgent)
                            val headers: Map<String, String> = fragment.buildHeaders()
                            webView.loadUrl(event.url, headers)
                            // The download listener receives the same user agent that was set on
                            // the web view.
                            webView.setDownloadListener(WebViewDownloadListener(webView, fragment, userAgent))
                        }
                        (fragment.binding as WebPageBinding?)?.toolbar?.let { toolbar ->
                            toolbar.title = event.title
                            toolbar.navigationIcon = toolbar.resources.getDrawable(event.navigationIcon, null)
                            toolbar.setNavigationOnClickListener(DispatchClickListener(fragment, 0))
                            // The refresh button is shown and wired only when the event asks for
                            // it. Otherwise its visibility is left as it was.
                            if (event.showRefresh) {
                                val refreshBinding = fragment.binding as WebPageBinding?
                                if (refreshBinding != null) {
                                    val refresh = refreshBinding.refresh
                                    refresh.show()
                                    refresh.setOnClickListener(RouteClickListener(refreshBinding, 0))
                                }
                            }
                        }
                    }
                    is LoadUrl -> {
                        fragment.updateCredentials(event.credentials)
                        (fragment.binding as WebPageBinding?)?.webView?.let { webView ->
                            val headers: Map<String, String> = fragment.buildHeaders()
                            webView.loadUrl(event.url, headers)
                        }
                    }
                    is ShowToast -> {
                        // The message is resolved from a string resource id. No toast is shown
                        // when the fragment has no activity.
                        val message = fragment.getString(event.text)
                        val activity = fragment.activity
                        if (activity != null) {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                    is UpdateCredentials -> fragment.updateCredentials(event.credentials)
                    is CredentialsRefreshed -> {
                        fragment.updateCredentials(event.credentials)
                        val url = event.url
                        // A null url only updates the credentials, without reloading the page.
                        if (url != null) {
                            (fragment.binding as WebPageBinding?)?.webView?.loadUrl(url, fragment.buildHeaders())
                        }
                    }
                    is MissingCredentials -> fragment.openLogin(LoginOrigin.Web, event.url)
                }
            }
            4 -> {
                // Only success states are accepted here. The painter's resulting drawable replaces
                // the state's value.
                val state = value as AsyncImagePainter.State.Success
                @Suppress("UNCHECKED_CAST")
                val resultDrawable = receiver as MutableState<Drawable?>
                resultDrawable.value = state.result.drawable
            }
            else -> {
                // Any classId outside 0 to 4 reaches this branch.
                val event = value as NavigationEvent
                val fragment = receiver as AccountFragment
                when (event) {
                    is NavigateToNews -> {
                        // With clearBadge set, the hide request is posted on the shared event bus;
                        // otherwise only this fragment's news badge is hidden. Navigation happens
                        // in both cases and uses the activity, whereas other events navigate with
                        // a context. requireActivity and requireContext throw if the fragment is
                        // detached.
                        if (event.clearBadge) {
                            fragment.sharedEventBus.post(HideAccountBadge(true))
                        } else {
                            fragment.binding?.newsSection?.setBadgeVisible(false)
                        }
                        val navigator = fragment.navigator
                        val activity = fragment.requireActivity()
                        val navController = fragment.navController
                        navigator.navigate(activity, navController, event)
                    }
                    is OpenBrowser -> {
                        // The themed dialog can be cancelled. Only the positive button is wired to
                        // OpenBrowserClickListener, and the negative button gets
                        // IgnoreDialogClickListener.
                        val builder = AlertDialog.Builder(ContextThemeWrapper(fragment.activity, R.style.Theme_Ricardo_Dialog))
                        builder.setCancelable(true)
                        builder.setMessage(R.string.Account_OpenBrowserMessage)
                        builder.setTitle(R.string.Account_OpenBrowserTitle)
                        builder.setPositiveButton(R.string.Common_Ok, OpenBrowserClickListener(fragment))
                        builder.setNegativeButton(R.string.Common_Cancel, IgnoreDialogClickListener())
                        builder.show()
                    }
                    is NavigateToAvatarUpload -> {
                        val activity: Activity? = fragment.activity
                        // The picker sheet is built only while the fragment has an activity. Its
                        // two buttons get separate listeners, and each listener is given the
                        // dialog.
                        if (activity != null) {
                            val dialog = BottomSheetDialog(activity)
                            val view = activity.layoutInflater.inflate(R.layout.view_image_picker, null)
                            val pickerBinding = ViewImagePickerBinding.bind(view)
                            dialog.setContentView(view)
                            pickerBinding.takePhoto.setOnClickListener(ImagePickerClickListener(fragment, dialog))
                            pickerBinding.chooseFromGallery.setOnClickListener(
                                com.lansano.otpublishers.headless.UI.adapter.y_2(fragment, 1, dialog, activity)
                            )
                            dialog.show()
                        }
                    }
                    is NavigateToLogin -> {
                        // Login runs in the fragment's lifecycle scope, so it is cancelled when
                        // that lifecycle is destroyed.
                        fragment.lifecycleScope.launch { fragment.startLogin() }
                    }
                    else -> {
                        val navigator = fragment.navigator
                        val context = fragment.requireContext()
                        val navController = fragment.navController
                        navigator.navigate(context, navController, event)
                    }
                }
            }
        }
        return Unit
    }
}
