/*
 * Gives every screen shared handling for back presses, view-model output and errors. onCreateView
 * inflates getLayoutId into the container and registers a back-press callback. onViewCreated then
 * observes the view model's messages and events for as long as the view lives. Failures pass
 * through handleLoadError or handleError, which either put the layout's errorView into a state or
 * turn the throwable into snackbar text for handleMessage. Subclasses pick the snackbar anchor,
 * the offline image and an error-view hook by overriding isAccountScreen, showsOfflineCow and
 * onErrorViewShown.
 */
package ch.ricardo.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import ch.ricardo.data.exceptions.InternalServerException
import ch.ricardo.data.exceptions.InvalidApiRequestException
import ch.ricardo.util.ui.views.ErrorView
import com.google.android.material.snackbar.Snackbar
import com.qxl.Client.R
import com.squareup.moshi.JsonDataException
import app.base.compose.NetworkUnavailableEvent
import app.base.compose.NoMessageEvent
import app.common2.getStringByName
import app.tracking.ErrorReporter
import app.ui2.ErrorState
import org.koin.android.ext.android.getKoin
import kotlin.LazyThreadSafetyMode
import logging.Logger
import navigation.NavigationUtils
import retrofit2.HttpException
import messages.UiMessage
import ui.helpers.inflate
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

abstract class BaseFragment : Fragment() {

    /**
     * createViewModel runs on first access, normally from the observers in onViewCreated.
     */
    protected val baseViewModel: BaseViewModel by lazy { createViewModel() }

    /**
     * Koin is asked for the reporter only when an error is first reported.
     */
    protected val errorLogger: ErrorReporter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ErrorReporter>()
    }
    abstract fun getLayoutId(): Int
    protected abstract fun createViewModel(): BaseViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When container is null no view is inflated and null is returned; attachToRoot is false
        // because the fragment manager adds the view itself.
        val view = container?.inflate(getLayoutId(), false)
        // Passing this as owner ties the callback to the fragment's lifecycle, so it stops
        // receiving presses once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) { handleBackPress() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, and the
        // observers are registered again when the view is recreated.
        baseViewModel.messages.observe(viewLifecycleOwner, Observer { handleMessage(it) })
        baseViewModel.events.observe(viewLifecycleOwner, Observer {
            // The view model's events for a missing network and a server error fill the error view.
            when (it) {
                NetworkUnavailableEvent -> showErrorView()
                // If the layout has no errorView, initializeErrorView returns null and the event
                // is ignored.
                NoMessageEvent -> initializeErrorView()?.applyState(ErrorState.InternalServerError)
            }
        })
    }

    protected open fun handleBackPress() {
        // The activity finishes when this fragment is not top-level and the current
        // destination is homeFragment. Any other press pops the back stack, or finishes when it is empty.
        if (!NavigationUtils.isTopLevel(this)) {
            if (findNavController().currentDestination?.id == R.id.homeFragment) {
                activity?.finish()
                return
            }
        }
        // popBackStack returns false when there is nothing to pop, and the activity then finishes.
        if (!findNavController().popBackStack()) {
            activity?.finish()
        }
    }

    /**
     * Returns null when the layout has no errorView; requireView throws if this is called while no
     * view exists. Each call rebinds the retry button to the view model and runs onErrorViewShown,
     * so that hook fires every time a state is applied.
     */
    protected fun initializeErrorView(): ErrorView? {
        return requireView().findViewById<ErrorView>(R.id.errorView)?.also {
            it.setActionButtonClickListener { baseViewModel.retry() }
            onErrorViewShown()
        }
    }

    protected open fun onErrorViewShown() {
    }

    /**
     * Each throwable is logged, then mapped to snackbar text or to null for silence. Cancellation,
     * HTTP errors and the expired-token key stay silent, and JSON errors are reported but silent.
     * Network failures show NetworkUnavailableError, and anything else is reported and shows
     * GenericError. For example, an InvalidApiRequestException with key "Foo" looks up the string
     * resource named "Foo".
     */
    protected fun handleError(throwable: Throwable) {
        Logger.log(throwable)
        val errorMessage: String? = when {
            throwable is CancellationException -> null
            throwable is HttpException -> {
                null
            }
            throwable is InvalidApiRequestException -> {
                when (throwable.key) {
                    "SecurityExpiredToken" -> null
                    "QuestionsAndAnswersNotAnsweredQuestionsLimitReached" -> getString(R.string.ProductDetails_QuestionsAndAnswers_NotAnswered_Questions_Limit_Reached)
                    else -> requireContext().getStringByName(throwable.key)
                }
            }
            throwable is UnknownHostException || throwable is SocketTimeoutException || throwable is ConnectException -> {
                getString(R.string.NetworkUnavailableError)
            }
            throwable is JsonDataException -> {
                errorLogger.report(throwable)
                null
            }
            else -> {
                errorLogger.report(throwable)
                getString(R.string.GenericError)
            }
        }
        // The blank check also drops a resource lookup that yields empty text, so no empty error
        // snackbar appears.
        if (!errorMessage.isNullOrBlank()) {
            handleMessage(UiMessage.Error(errorMessage))
        }
    }

    /**
     * With showAsMessage true this behaves exactly like handleError. Otherwise network failures
     * and InternalServerException fill the error view instead of showing a snackbar, and all other
     * throwables still fall back to a snackbar.
     */
    protected fun handleLoadError(throwable: Throwable, showAsMessage: Boolean) {
        if (showAsMessage) {
            handleError(throwable)
            return
        }

        Logger.log(throwable)
        when (throwable) {
            is UnknownHostException, is SocketTimeoutException, is ConnectException -> {
                showErrorView()
            }
            is InternalServerException -> {
                initializeErrorView()?.applyState(ErrorState.InternalServerError)
            }
            else -> handleError(throwable)
        }
    }

    /**
     * Evaluates to null when the layout has no errorView.
     */
    private fun showErrorView() = initializeErrorView()?.let {
        // Screens that answer true to showsOfflineCow (seller search result, product) show OfflineCow, and all
        // others show OfflineClock.
        val state = if (showsOfflineCow()) ErrorState.OfflineCow else ErrorState.OfflineClock
        it.applyState(state)
    }

    protected fun showSnackBar(text: String?) = activity?.let {
        // This needs a view with id root in the activity layout; the !! throws otherwise. A null
        // text is shown as an empty snackbar.
        Snackbar.make(it.findViewById<View>(R.id.root)!!, text.orEmpty(), Snackbar.LENGTH_LONG)
                .apply {
                    // Allow up to 3 lines to show the whole message
                    view.findViewById<TextView>(R.id.snackbar_text)!!.maxLines = 3
                }
                .show()
    }

    protected fun showSnackBarAboveBottomNavigation(text: String?) = activity?.let {
        Snackbar.make(it.findViewById<View>(R.id.root)!!, text.orEmpty(), Snackbar.LENGTH_LONG)
                .apply {
                    // If the activity has no bottomNavigation, the anchor is null and the snackbar
                    // sits in its default position.
                    anchorView = it.findViewById(R.id.bottomNavigation)
                    view.findViewById<TextView>(R.id.snackbar_text)!!
                            .maxLines = 3
                }
                .show()
    }

    /**
     * Resolves the string resource and shows it as a plain, unanchored snackbar.
     */
    protected fun handleMessage(messageResId: Int) {
        showSnackBar(getString(messageResId))
    }

    // The screens that show the bottom navigation override this (seller search result).
    open fun isAccountScreen(): Boolean = false

    /**
     * The default of false makes showErrorView pick OfflineClock.
     */
    open fun showsOfflineCow(): Boolean = false

    /**
     * Info and Error are shown the same way, and Empty shows a snackbar with empty text.
     */
    private fun handleMessage(message: UiMessage) {
        // Only the screens that answer true to isAccountScreen get snackbars anchored to the bottom
        // navigation.
        val showsBottomNavigation = isAccountScreen()

        if (showsBottomNavigation) {
            when {
                message is UiMessage.Info -> showSnackBarAboveBottomNavigation(message.message)
                message is UiMessage.Error -> showSnackBarAboveBottomNavigation(message.message)
                message is UiMessage.Empty -> showSnackBarAboveBottomNavigation(null)
            }
        } else {
            when {
                message is UiMessage.Info -> showSnackBar(message.message)
                message is UiMessage.Error -> showSnackBar(message.message)
                message is UiMessage.Empty -> showSnackBar(null)
            }
        }
    }
}
