/*
 * Dispatches one function object to six handlers picked by the constructor's kind, casting the
 * captured target and argument in each branch. Branch 0 is the failure handler for
 * SolbeRaViewModel.onStart. Branch 1 reacts to web-login actions: it attaches a shared or new
 * WebView to the fragment's layout, pins it to all four parent edges and loads the start page. The
 * remaining branches copy models, bind SQL parameters or forward a selected item's identifier.
 */
package solbeRa

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintSet
import app.cash.sqldelight.db.SqlPreparedStatement
import attribute.Attribute
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.ui.lanbeRel.LanbeRelFragment
import itemsearch.SelectableItem
import app.lanberel.CredentialsRefreshed
import app.lanberel.InitializeWebView
import app.lanberel.LanbeRelUiAction
import app.lanberel.MissingCredentials
import app.lanberel.WebViewHolder
import qna.presentation.QnAViewStateModel as QnAViewState
import ch.ricardo.recentsearch.RecentSearchQueries
import app.ui2.ErrorState
import uistate.TranslationState

class WebFormInvoker(private val target: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val throwable = p1 as Throwable
                val viewModel = target as SolbeRaViewModel
                viewModel.uiState.value = Loading
                viewModel.dispatchError(throwable)
                Unit
            }
            1 -> {
                val lanbeRelUiAction = p1 as LanbeRelUiAction
                val fragment = target as LanbeRelFragment
                when (lanbeRelUiAction) {
                    is InitializeWebView -> {
                        // The session is applied before the WebView is attached or any URL is
                        // loaded.
                        fragment.applySession(lanbeRelUiAction.webViewCredentials)
                        // A WebView held in WebViewHolder is reused. Only when none is held is a
                        // new one created, and its default user agent is recorded before the
                        // settings below overwrite it.
                        fragment.webView = WebViewHolder.webView
                        if (fragment.webView == null) {
                            fragment.webView = WebView(fragment.requireContext()).apply {
                                WebViewHolder.userAgent = this.settings.userAgentString
                            }
                        }
                        // A View can have only one parent, so a reused WebView is detached from
                        // its old container first; otherwise addView would throw.
                        fragment.webView?.parent?.let { (it as ViewGroup).removeView(fragment.webView) }
                        fragment.binding?.contentLayout?.addView(fragment.webView)
                        // A generated id lets the ConstraintSet refer to the view. The four
                        // connections pin start, end, bottom and top to the parent with zero
                        // margin, so the view fills contentLayout.
                        fragment.webView!!.id = View.generateViewId()
                        val constraintSet = ConstraintSet()
                        val id = fragment.webView!!.id
                        constraintSet.connect(id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START,
                            0)
                        constraintSet.connect(id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END,
                            0)
                        constraintSet.connect(id,
                            ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM,
                            0)
                        constraintSet.connect(id,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP,
                            0)
                        // When the binding is gone the constraints are not applied, but the
                        // WebView is still configured below.
                        fragment.binding?.let { constraintSet.applyTo(it.contentLayout) }
                        fragment.webView?.apply {
                            webViewClient = fragment.webViewClient
                            webChromeClient = fragment.ChromeClient()
                            settings.allowFileAccess = true
                            settings.domStorageEnabled = true
                            settings.javaScriptEnabled = true
                            settings.userAgentString = lanbeRelUiAction.userAgent
                            // A reused WebView came from WebViewHolder, so it keeps its current
                            // page; only a newly created one loads the URL with the auth headers.
                            if (WebViewHolder.webView == null) loadUrl(lanbeRelUiAction.url,
                                fragment.authHeaders)
                        }
                    }
                    is CredentialsRefreshed -> {
                        fragment.applySession(lanbeRelUiAction.webViewCredentials)
                        // A reload happens only when the action carries a refresh URL; with a null
                        // refreshUrl only the session is updated.
                        lanbeRelUiAction.refreshUrl?.let { fragment.webView?.loadUrl(it,
                            fragment.authHeaders) }
                    }
                    is MissingCredentials -> fragment.showError(ErrorState.InternalServerError,
                        lanbeRelUiAction.refreshUrl)
                }
                Unit
            }
            2 -> {
                val attribute = p1 as Attribute.EnumAttribute
                // Unchecked cast: only List is checked at runtime, not its element type.
                attribute.copyWithValues(value = target as List<Any>)
            }
            3 -> {
                val qnaViewState = p1 as QnAViewState
                val message = target as TextModel
                qnaViewState.copy(translateButtonState = TranslationState.TranslationStateLoading(message))
            }
            4 -> {
                val statement = p1 as SqlPreparedStatement
                val deleteSearchQuery = target as RecentSearchQueries.DeleteSearchQuery
                // Binds the query at index 0 and the category name at index 1, so the statement's
                // placeholders must come in that order.
                statement.bindString(0, deleteSearchQuery.query)
                statement.bindString(1, deleteSearchQuery.categoryName)
                Unit
            }
            else -> {
                val selectableItem = p1 as SelectableItem
                // A null identifier is passed to the callback unchanged.
                val identifier: String? = selectableItem.getIdentifier()
                (target as Function1<String?, Unit>).invoke(identifier)
                Unit
            }
        }
    }
}
