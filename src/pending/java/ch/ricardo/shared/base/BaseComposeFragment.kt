/*
 * Hosts a Compose screen inside a Fragment, wrapping the subclass's content in the app theme and a
 * Scaffold whose top bar, bottom bar and body come from overridable composables. Each created view
 * composes once and registers three things: a back callback, a lifecycle observer that forwards
 * events to the open hook methods, and a collector that turns the view model's messages into
 * snackbars. The snackbar collector and the subclass content share one ScaffoldState. The view
 * model is built lazily through createViewModel on first access.
 */
package ch.ricardo.shared.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import ch.ricardo.shared.theme.RicardoTheme
import ch.ricardo.shared.theme.content
import ch.ricardo.shared.util.MessageAction
import ch.ricardo.shared.util.MessageActionType
import ch.ricardo.shared.util.UiMessage
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class BaseComposeFragment<T : BaseViewModel<*, *>> : Fragment() {
    /**
     * Looked up on first use, during composition or a back press, rather than when the fragment is
     * constructed.
     */
    private val navController: NavController by lazy { findNavController() }
    /**
     * Built once by createViewModel on first read; the default argument of subscribeToMessages is
     * one such read.
     */
    protected val viewModel: T by lazy { createViewModel() }

    abstract fun createViewModel(): T

    @Composable
    abstract fun screenContent(modifier: Modifier, navController: NavController, viewModel: T, scaffoldState: ScaffoldState)

    @Composable
    open fun bottomBar() {}

    @Composable
    open fun navigationBar() {}

    open fun onResumeLifecycle() {}
    open fun onPauseLifecycle() {}
    open fun onStartLifecycle() {}
    open fun onStopLifecycle() {}
    open fun onCreateLifecycle() {}
    open fun onDestroyLifecycle() {}

    /**
     * When true, a back press with nothing to navigate up to finishes the activity. When false,
     * that press is consumed and nothing happens, because the back callback stays enabled.
     */
    open fun firstBackFinish(): Boolean = false

    /**
     * When true, the window resizes for the keyboard between ON_START and ON_STOP and is set to
     * pan after that.
     */
    open fun needsSoftInputAdjust(): Boolean = false

    @Composable
    fun subscribeToMessages(snackbarHostState: SnackbarHostState, screenState: ScreenState = viewModel) {
        // The key includes the state's hash, so passing a different screenState cancels the old
        // collection and starts a new one. Leaving composition also cancels it. Because
        // showSnackbar suspends until the snackbar is dismissed, messages appear one at a time in
        // arrival order.
        LaunchedEffect("messages${screenState.hashCode()}") {
            screenState.messages
                .onEach { message ->
                    message.action?.let { action ->
                        handleMessageWithAction(snackbarHostState, message, action)
                    } ?: snackbarHostState.showSnackbar(message.messageBody)
                }.launchIn(this)
        }
    }

    private suspend fun handleMessageWithAction(
        snackbarHostState: SnackbarHostState,
        message: UiMessage,
        action: MessageAction
    ) {
        val result = snackbarHostState.showSnackbar(
            message = message.messageBody,
            actionLabel = action.actionLabel,
        )
        // Only a performed Settings action leads anywhere: it opens the system details page for
        // this app. Other action types just show their label.
        if (result == SnackbarResult.ActionPerformed && action.actionType == MessageActionType.Settings) {
            startActivity(
                Intent(ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context?.packageName, null))
            )
        }
    }

    @Composable
    private fun subscribeToLifecycle(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current) {
        // Keyed on the owner, so a new owner gets a fresh observer and the old one is removed.
        // Adding an observer to a lifecycle that has already started replays the missed events, so
        // the create, start and resume hooks still run.
        DisposableEffect(lifecycleOwner) {
            val lifecycleObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_CREATE -> onCreateLifecycle()
                    Lifecycle.Event.ON_START -> {
                        onStartLifecycle()
                        if (needsSoftInputAdjust()) {
                            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        }
                    }
                    Lifecycle.Event.ON_RESUME -> onResumeLifecycle()
                    Lifecycle.Event.ON_PAUSE -> onPauseLifecycle()
                    Lifecycle.Event.ON_STOP -> {
                        onStopLifecycle()
                        if (needsSoftInputAdjust()) {
                            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                        }
                    }
                    Lifecycle.Event.ON_DESTROY -> onDestroyLifecycle()
                    else -> {
                    }
                }
            }
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

            onDispose {
                lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new ComposeView, with its own composition, is built each time the view is created.
        return ComposeView(requireContext()).apply {
            setContent {
                RicardoTheme {
                    CompositionLocalProvider(
                        LocalContentColor provides MaterialTheme.colors.content,
                    ) {
                        backHandler(::finishWhenStackEmpty)
                        val scaffoldState = rememberScaffoldState()
                        subscribeToLifecycle()
                        subscribeToMessages(
                            snackbarHostState = scaffoldState.snackbarHostState
                        )
                        Scaffold(
                            scaffoldState = scaffoldState,
                            topBar = { navigationBar() },
                            bottomBar = { bottomBar() },
                        ) {
                            // Applying the Scaffold's inner padding keeps the content clear of the
                            // top and bottom bars.
                            screenContent(Modifier.padding(it), navController, viewModel, scaffoldState)
                        }
                    }
                }
            }
        }
    }

    // Finishes the activity when nothing is left to navigate up to and the fragment asks for it
    open fun finishWhenStackEmpty() {
        // `and` evaluates both sides, so navigateUp is always attempted. The activity finishes
        // only when navigateUp returns false and firstBackFinish is true. Example: at the start
        // destination navigateUp fails, so the activity finishes only if the subclass returns
        // true.
        if (!navController.navigateUp() and firstBackFinish()) {
            activity?.finish()
        }
    }

    @Composable
    fun backHandler(onBack: () -> Unit) {
        // The remembered callback reads this state, so it always calls the latest onBack even
        // though the callback object is created once.
        val currentOnBack by rememberUpdatedState(onBack)
        val backCallback = remember {
            // Enabled from the start and never disabled, so it takes every back press while it is
            // registered.
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    currentOnBack()
                }
            }
        }

        // Fails immediately when composed outside any back-dispatcher owner.
        val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
            ?: error("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")

        // Re-registers if the dispatcher changes, and unregisters when the composition is
        // disposed.
        DisposableEffect(backDispatcher) {
            backDispatcher.addCallback(backCallback)
            onDispose {
                backCallback.remove()
            }
        }
    }
}
