/*
 * Hosts a Compose screen inside a fragment. onCreateView builds a ComposeView whose content
 * applies AppTheme and creates one remembered ScaffoldState. It then wires lifecycle observation
 * and snackbar messages, and lays out overlay() as the top bar, content() as the bottom bar and
 * the subclass's screen() in the body with the scaffold padding. The view model and NavController
 * are created lazily on first access, so createViewModel() runs during the first composition
 * rather than at construction, and findNavController() needs the fragment to be in a navigation
 * host by then. Subclasses can also install a back handler from composition and react to ON_CREATE
 * through onCreated().
 */
package app.base.compose

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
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
import app.common2.Action
import app.common2.ActionType
import app.common2.Message
import app.theme.AppTheme

abstract class BaseComposeFragment<T : BaseComposeViewModel<*, *>> : Fragment() {

    private val navController: NavController by lazy { findNavController() }

    private val viewModel: T by lazy { createViewModel() }

    @Composable
    open fun overlay() {
    }

    @Composable
    abstract fun screen(
        modifier: Modifier,
        navController: NavController,
        viewModel: T,
        scaffoldState: ScaffoldState)

    /**
     * False by default; the filters screen overrides it.
     */
    open fun isFiltersScreen(): Boolean = false

    /**
     * Called once, on the first read of the lazy viewModel; the same instance is then passed to
     * showMessages and screen on every recomposition.
     */
    abstract fun createViewModel(): T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {

        setContent {
            AppTheme(false) {
                val scaffoldState = rememberScaffoldState()
                observeLifecycle()
                showMessages(scaffoldState.snackbarHostState, viewModel)
                Scaffold(
                    scaffoldState = scaffoldState,
                    topBar = { overlay() },
                    bottomBar = { content() }
                ) { innerPadding ->
                    screen(Modifier.padding(innerPadding), navController, viewModel, scaffoldState)
                }
            }
        }
    }

    @Composable
    open fun content() {
    }

    /**
     * addObserver brings a new observer up to the owner's current state, so ON_CREATE is still
     * delivered even though the observer is added during composition.
     */
    open fun onCreated() {
    }

    @Composable
    fun observeLifecycle(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current) {
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_CREATE -> onCreated()
                    // The filters screen resizes with the keyboard while it is visible
                    Lifecycle.Event.ON_START -> if (isFiltersScreen()) {
                        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    }
                    // Restores pan mode when the screen stops, so the resize mode does not stay on
                    // the activity window for other screens.
                    Lifecycle.Event.ON_STOP -> if (isFiltersScreen()) {
                        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    }
                    else -> {}
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer stops fragment callbacks from firing after this composable
            // leaves or the lifecycle owner changes.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }

    @Composable
    fun provideOnBackHandler(
        onBack: () -> Unit
    ) {
        // Keeps one callback instance across recompositions while each back press still calls the
        // latest onBack lambda.
        val onBackState = rememberUpdatedState(onBack)
        val backCallback = remember {
            BackHandler(onBackState)
        }
        // Throws when nothing in the composition provides a dispatcher owner.
        val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
            ?: throw IllegalStateException(
                "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
            )

        // Keyed on the dispatcher: the callback is added once and removed through
        // BackHandlerDisposable when the composable leaves or the dispatcher changes; since
        // BackHandler starts enabled, it takes back presses while registered.
        DisposableEffect(backDispatcher) {
            backDispatcher.addCallback(backCallback)
            BackHandlerDisposable(backCallback)
        }
    }

    suspend fun handleMessageWithAction(
        snackbarHostState: SnackbarHostState,
        message: Message,
        action: Action
    ) {
        // showSnackbar suspends until the snackbar is dismissed or its action is pressed; only a
        // pressed Settings-type action opens this app's details page in system settings.
        val result = snackbarHostState.showSnackbar(message.text, action.label)
        if (result == SnackbarResult.ActionPerformed && action.type == ActionType.Settings) {
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context?.packageName, null))
            startActivity(intent)
        }
    }

    @Composable
    fun showMessages(
        snackbarHostState: SnackbarHostState,
        viewState: BaseViewModel,
    ) {
        viewState.let {
            // The key is the view model's hash code plus a suffix, so the subscription restarts
            // only when another instance is passed and is cancelled when the composable leaves.
            LaunchedEffect(key1 = "${viewState.hashCode()}messages") {
                SubscribeToMessagesCoroutine(
                    viewState,
                    this@BaseComposeFragment,
                    snackbarHostState
                ).invoke(this)
            }
        }
    }

}
