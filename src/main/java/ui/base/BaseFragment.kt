/*
 * Base fragment that inflates a layout, starts two collectors tied to the view lifecycle,
 * registers a back handler, and turns errors into either an error-view state or a snackbar.
 * handleError sends network failures and NoMessageIoException to the ErrorView and passes
 * everything else to showErrorMessage. showErrorMessage maps the exception to text, reports
 * unexpected exceptions, and shows the text through showSnackbar or showMessage. Subclasses supply
 * the view model and layout, and may override hooks that choose the offline state, the snackbar
 * anchoring and whether back finishes the activity.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.base.compose.BaseViewModel
import app.common2.Message
import app.common2.getStringByName
import app.errors2.InvalidApiRequestException
import app.errors2.NoMessageIoException
import app.navigation4.canNavigateUp
import app.ui2.ErrorState
import ch.ricardo.util.ui.views.ErrorView
import com.google.android.material.snackbar.Snackbar
import com.qxl.Client.R
import app.errors2.SilentException
import app.errors2.SilentIoException
import app.tracking.ErrorReporter
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

abstract class BaseFragment : Fragment() {

    abstract fun getViewModel(): BaseViewModel

    abstract fun getLayoutResId(): Int

    /**
     * Calls getViewModel only on first access and keeps that one result.
     */
    internal val lazyDeps by lazy { getViewModel() }

    val errorReporter: ErrorReporter by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no container, no view is returned; otherwise the layout is inflated with the
        // container's context and not attached, leaving attachment to the fragment manager.
        return if (container != null) {
            return LayoutInflater.from(container.context).inflate(
                getLayoutResId(),
                container,
                false
            )
        } else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both collectors run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed and started again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveMessagesCollector(this@BaseFragment)()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveEventsCollector(this@BaseFragment)()
        }

        // The callback is owned by the view lifecycle and is removed when the view is destroyed.
        // While it is enabled, every back press goes to onBackPressed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBackPressed()
        }
    }

    /**
     * Example: a SocketTimeoutException puts the error view into an offline state, while an
     * InvalidApiRequestException falls through to a snackbar; on that path the throwable is logged
     * twice.
     */
    fun handleError(throwable: Throwable) {
        Timber.e(throwable)

        when (throwable) {
            is UnknownHostException, is SocketTimeoutException, is ConnectException -> {
                showErrorState()
            }
            is NoMessageIoException -> {
                // If the layout has no errorView, findErrorView returns null and nothing is shown.
                findErrorView()?.applyState(ErrorState.InternalServerError)
            }
            else -> showErrorMessage(throwable)
        }
    }

    fun showErrorMessage(throwable: Throwable) {
        Timber.e(throwable)

        // A null result shows nothing: cancellations, silent exceptions, an expired token and JSON
        // data errors stay quiet, the last after being reported.
        val errorMessage: String? = when (throwable) {
            is CancellationException, is SilentException, is SilentIoException -> null
            is InvalidApiRequestException -> {
                when (throwable.key) {
                    "SecurityExpiredToken" -> null
                    "QuestionsAndAnswersNotAnsweredQuestionsLimitReached" ->
                        getString(R.string.ProductDetails_QuestionsAndAnswers_NotAnswered_Questions_Limit_Reached)
                    else -> requireContext().getStringByName(throwable.key)
                }
            }
            is UnknownHostException, is SocketTimeoutException, is ConnectException -> getString(R.string.NetworkUnavailableError)
            is JsonDataException -> {
                errorReporter.report(throwable)

                null
            }
            else -> {
                // Only these unexpected exceptions and JsonDataException reach errorReporter; the
                // known cases above do not.
                errorReporter.report(throwable)

                getString(R.string.GenericError)
            }
        }

        if (!errorMessage.isNullOrBlank()) {
            showSnackbar(Message(errorMessage))
        }
    }

    fun showSnackbar(message: Message?) {
        // Account screens anchor the snackbar to the bottom navigation; all other screens go
        // through showMessage, which builds the same snackbar without an anchor. A null message
        // does nothing.
        val isAccountSection = isAccountScreen()
        if (message != null) {
            val text = message.text
            if (isAccountSection) {
                activity?.let {
                    // Both snackbar paths need a view with id root in the activity, or the !!
                    // throws.
                    val snackbar = Snackbar.make(it.findViewById<View>(R.id.root)!!, text, Snackbar.LENGTH_LONG)
                    val bottomNavigationMenu: View? = it.findViewById(R.id.bottomNavigation)

                    // Keeps the snackbar above the bottom navigation
                    snackbar.anchorView = bottomNavigationMenu

                    val snackBarLayout = snackbar.view
                    val textView = snackBarLayout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                    textView!!.maxLines = 3

                    snackbar.show()
                }
            } else {
                showMessage(text)
            }
        }
    }

    /**
     * Screens that answer true to showsOfflineCow (search result, listing form) use OfflineCow. Every
     * other screen uses OfflineClock.
     */
    fun showErrorState() {
        findErrorView()?.applyState(
            if (showsOfflineCow()) ErrorState.OfflineCow
            else ErrorState.OfflineClock)
    }

    open fun showsOfflineCow(): Boolean = false

    fun findErrorView(): ErrorView? {
        // Each call looks the view up again, re-sets the retry listener that calls the view
        // model's onStart, and runs onErrorViewReady.
        return requireView().findViewById<ErrorView>(R.id.errorView)?.apply {
            setActionButtonClickListener { getViewModel().onStart() }
            onErrorViewReady()
        }
    }

    fun showMessage(@StringRes messageRes: Int) {
        val message = getString(messageRes)

        showMessage(message)
    }

    fun showMessage(text: String) {
        activity?.let {
            val snackbar = Snackbar.make(it.findViewById<View>(R.id.root)!!, text, Snackbar.LENGTH_LONG)
            val snackbarView = snackbar.view
            val textView = snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            textView!!.maxLines = 3
            snackbar.show()
        }
    }

    // The home screen overrides these: it is the root, and it and the account screens anchor snackbars
    // above the bottom navigation.
    open fun isRootScreen(): Boolean = false

    open fun isAccountScreen(): Boolean = false

    // Finishes the activity when a root screen has nowhere to navigate up to
    open fun onBackPressed() {
        // Non-root screens, and root screens that can still navigate up, do nothing here unless a
        // subclass overrides this.
        if (!canNavigateUp() && isRootScreen()) {
            activity?.finish()
        }
    }

    /**
     * Empty hook run each time findErrorView finds the error view, so subclasses can adjust it.
     */
    open fun onErrorViewReady() {

    }
}
