package app.common

import analytics.AnalyticsEventReceiver
import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.res.stringResource
import app.braneria.SelviFenAction
import app.braneria.SelviFenViewModel
import app.common2.DefaultStores.defaultStore as LocalKoinScopeProvider
import app.orders.filters.ArticlesScreenContent
import app.braneria.ResetFiltersAction
import com.google.mlkit.vision.common.internal.DetectorComponents
import com.qxl.Client.R
import components.ComponentContainer
import components.ComponentFactory
import components.Qualified
import crashlytics.AnalyticsEventLogger
import filter.searchuser.SearchUserScreenViewModel
import org.koin.androidx.compose.koinViewModel
import searchscreen.SearchFilterCallbacks
import searchscreen.SearchSellerCallbacks
import vision.DetectorCreator
import vision.image.ImageProcessor

// kind selects which component create() builds.
class ServiceFactory(@JvmField val kind: Int) : ComponentFactory, AnalyticsEventLogger, AnalyticsEventReceiver {

    /**
     * The bundle is ignored and nothing is forwarded. At most a debug line is written, and only
     * when the tag is loggable at DEBUG.
     */
    override fun logEvent(bundle: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    /**
     * kind 0 builds a DetectorCreator from every Registration bound unqualified in the container.
     * Any other value, negative ones included, yields a DetectorComponents.Holder over the
     * ImageProcessor provider, so an unknown kind never throws here.
     */
    override fun create(container: ComponentContainer): Any {
        return when (kind) {
            0 -> {
                val qualified = Qualified.unqualified(DetectorCreator.Registration::class.java)
                val registrations = container.setOf(qualified)
                DetectorCreator(registrations)
            }
            else -> DetectorComponents.Holder(container.getProvider(ImageProcessor::class.java))
        }
    }

    companion object {

        @JvmStatic
        @Composable
        fun BoughtOrdersScreen(
            onClose: () -> Unit,
            onNavigateToProducts: () -> Unit,
            onUpdateState: () -> Unit,
            onSubmit: () -> Unit,
            onDeleted: (String) -> Unit,
            onReport: () -> Unit,
        ) {
            // The view model is resolved in the Koin scope of the current composition, so screens
            // sharing that scope share the instance.
            val viewModel = koinViewModel<SelviFenViewModel>(
                scope = LocalKoinScopeProvider.current.scope,
            )
            val state by viewModel.state.collectAsState()

            // This is handled during composition, so it runs on every recomposition before the
            // content is drawn. A callback fires only when both event and consume() are non-null.
            state.content.event?.consume()?.let {
                when (it) {
                    is SelviFenAction.RefreshAction -> onNavigateToProducts()
                    is SelviFenAction.ClearFiltersAction -> onUpdateState()
                    is SelviFenAction.LoadMoreAction -> onSubmit()
                }
            }

            ArticlesScreenContent(
                state.content,
                R.string.Orders_BoughtTitle,
                { it.action(it) },
                state.content.filters,
                viewModel::updateViewWithSelviFen,
                onClose,
                onReport,
                ResetFiltersAction(viewModel)::invoke,
                onDeleted,
            )
        }

        @JvmStatic
        @Composable
        fun ViewModelScreen(
            titleRes: Int,
            onBack: () -> Unit,
        ) {
            // The view model is resolved in the current composition's Koin scope, as in
            // BoughtOrdersScreen.
            val viewModel = koinViewModel<SearchUserScreenViewModel>(
                scope = LocalKoinScopeProvider.current.scope,
            )
            val uiState by viewModel.uiState.collectAsState()

            ContentScaffold(
                titleRes,
                onBack,
                SearchFilterCallbacks(viewModel),
                SearchSellerCallbacks(viewModel),
                uiState.overlay.users,
            )
        }

        @JvmStatic
        @Composable
        fun ContentScaffold(
            titleRes: Int,
            onBack: () -> Unit,
            onFilterChange: (String) -> Unit,
            onSellersSearchChange: (String) -> Unit,
            users: List<String>,
        ) {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(stringResource(titleRes)) },
                        navigationIcon = {
                            IconButton(onClick = onBack) {
                                // A null contentDescription leaves the back icon without an
                                // accessibility label.
                                Icon(Icons.Default.ArrowBack, contentDescription = null)
                            }
                        },
                    )
                },
            ) { padding ->
                Column(
                    modifier = Modifier.padding(padding),
                ) {
                    // The typed text lives only in this remembered state, which survives
                    // recomposition. The view model is only notified of each change and never
                    // feeds the text back.
                    var query by remember { mutableStateOf("") }
                    TextField(
                        value = query,
                        onValueChange = {
                            query = it
                            onSellersSearchChange(it)
                        },
                    )
                    LazyColumn {
                        items(users) { user ->
                            Text(
                                text = user,
                                modifier = Modifier.clickable {
                                    // The chosen user is reported before onBack runs, so the
                                    // filter is set before the screen is left.
                                    onFilterChange(user)
                                    onBack()
                                },
                            )
                        }
                    }
                }
            }
        }

        /**
         * This compares the platform key code carried by the Compose event with keyCode.
         */
        @JvmStatic
        fun matchesKeyCode(keyCode: Int, event: KeyEvent): Boolean = event.key.nativeKeyCode == keyCode
    }
}
