/*
 * Hosts a Compose screen that shows listing tips to a logged-in user, or else a login prompt, a
 * loading spinner or an error view, chosen from the view model's collected state. Navigation in
 * that state is taken through consume(), and only a non-null result acts. A NativeLanbeRel result
 * starts the listing activity through an activity-result launcher. onViewCreated hands the
 * navigation-argument selling to the view model, restarts its observer jobs and may refresh the
 * user. onDestroyView cancels those jobs, so each view lifetime owns one set of collectors.
 */
package ch.ricardo.ui.lanbeRel.compose

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.compose.BaseComposeFragment
import app.base.compose.launchWithDefaultHandler
import app.cyteLor.TipsScreenContent
import app.cyteLor.navigateToLogin
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import callback.ListingTipsResultCallback
import ch.ricardo.shared.data.models.GeneratedSelling
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.ui.web.WebViewInternalArgs
import com.qxl.Client.R
import app.ui2.Button
import app.ui2.ButtonState
import app.ui2.ErrorStateView
import app.cyteLor.CyteLorFragmentArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import requiredaction.ui.RequiredActionBottomSheet
import requiredaction.ui.RequiredAction as RequiredActionState
import auth.session.SessionDomain
import app.theme.AppTheme
import ui.helpers.toAbsoluteUrl
import app.navigation.args.ShowWebViewArgs

/**
 * The view model comes from a Koin delegate built with this fragment as its parameter, and
 * createViewModel returns that same instance.
 */
class CyteLorFragment : BaseComposeFragment<CyteLorViewModel>() {
    override fun createViewModel(): CyteLorViewModel = viewModel
    /**
     * Becomes true when the user taps login on the prompt, and nothing in this class sets it back
     * to false.
     */
    internal var isLoadPending = false
    /**
     * Marks a selling that has not been read yet, because null is a valid value for the navigation
     * argument.
     */
    private val emptySelling = GeneratedSelling("", "", null, Uri.EMPTY)
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override fun screen(
        modifier: Modifier,
        navController: NavController,
        viewModel: CyteLorViewModel,
        scaffoldState: ScaffoldState
    ) {
        // collectAsState recomposes this screen on every new view state, so each branch below is
        // re-chosen on each emission.
        val viewState = this.viewModel.viewState.collectAsState()
        viewState.value.content.navigation?.consume()?.let { navigation ->
            when (navigation) {
                is LanbeRelState.NativeLanbeRel -> {
                    // The view model's copy is cleared, and the selling reaches the activity only
                    // as the intent extra.
                    this.viewModel.generatedSelling = null
                    // The listing form's activity by its manifest name until it is in the build.
                    val preparedIntent = Intent().setClassName(requireContext(), "ch.ricardo.lanberel.base.LanbeRelActivity").apply {
                        // With no generated selling, the activity starts without the
                        // "listingGenerated" extra.
                        navigation.generatedSelling?.let { generatedListing ->
                            putExtra("listingGenerated", generatedListing)
                        }
                    }
                    // The result of the activity goes to ListingTipsResultCallback, which was
                    // registered with this fragment.
                    activityLauncher.launch(preparedIntent)
                }
            }
        }
        // An error takes priority over loading, login and content, and its retry goes to
        // onErrorActionClicked.
        viewState.value.content.errorState?.let { domainError ->
            ErrorStateView(
                errorState = domainError,
                onRetry = viewModel::onErrorActionClicked
            )
        } ?: run {
            // After an error, the order is loading, then logged out, then content, so a logged-out
            // user never sees the spinner and tips together.
            if (viewState.value.content.isLoading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            } else if (!viewState.value.content.isLoggedIn) {
                // A successful login refreshes the user; the state change redraws this screen.
                LoginState(onLoginClick = {
                    isLoadPending = true
                    viewLifecycleOwner.lifecycleScope.launch { navigateToLogin(viewModel::refreshUser) }
                })
            } else {
                // testTagsAsResourceId exposes the "listing-tips-screen" tag as a resource id, and
                // the caller's modifier is chained last, after the top padding.
                CyteLorContent(
                    requiredAction = viewState.value.content.requiredAction,
                    modifier = Modifier
                        .semantics { testTagsAsResourceId = true }
                        .testTag("listing-tips-screen")
                        .padding(top = AppTheme.dimensions.spacings.small)
                        .then(modifier),
                    onDismiss = { findNavController().popBackStack() },
                    onActionClick = ::openWebView,
                    onStartListing = viewModel::startListing,
                )
            }
        }
    }

    /**
     * Wraps the tips in a sheet for the required action. Confirming opens a web view, dismissing
     * pops the back stack, and continuing starts a listing.
     */
    @Composable
    private fun CyteLorContent(
        requiredAction: RequiredActionState?,
        modifier: Modifier,
        onDismiss: () -> Unit,
        onActionClick: (RequiredActionState) -> Unit,
        onStartListing: () -> Unit,
    ) {
        RequiredActionBottomSheet(
            action = requiredAction,
            onConfirm = onActionClick,
            onDismiss = onDismiss,
            content = {
                TipsScreenContent(
                    modifier = modifier,
                    onContinue = onStartListing,
                    fragment = this@CyteLorFragment,
                )
            },
        )
    }

    /**
     * Builds a scrollable, centred column with a heading, an illustration, a two-line message and
     * a login button that calls onLoginClick.
     */
    @Composable
    private fun LoginState(
        modifier: Modifier = Modifier,
        onLoginClick: () -> Unit
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = AppTheme.dimensions.spacings.small,
                    vertical = AppTheme.dimensions.spacings.medium
                )
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.BottomBar_List),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppTheme.dimensions.spacings.medium),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h4,
            )
            Image(
                painter = painterResource(id = R.drawable.state_listing),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = AppTheme.dimensions.spacings.large)
                    .height(AppTheme.dimensions.sizes.illustration),
                contentScale = ContentScale.FillHeight,
            )
            // Setting both minLines and maxLines to 2 keeps the message two lines tall whatever
            // its length.
            Text(
                text = stringResource(id = R.string.LanbeRel_Tips_EmptyState_Login),
                modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium),
                textAlign = TextAlign.Center,
                maxLines = 2,
                minLines = 2,
                style = MaterialTheme.typography.h6,
            )
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppTheme.dimensions.spacings.medium,
                        top = AppTheme.dimensions.spacings.medium,
                        end = AppTheme.dimensions.spacings.medium
                    ),
                buttonState = ButtonState.Enabled(title = ofStringRes(R.string.Account_LogIn)),
                onClick = { onLoginClick() },
            )
        }
    }
    /**
     * Only CompleteProfile and MissingIban map to a URL resource, which is made absolute. Any
     * other action gives null and navigates nowhere.
     */
    private fun openWebView(action: RequiredActionState) {
        val url = when (action) {
            RequiredActionState.CompleteProfile -> getString(R.string.LanbeRel_NotAllowed_CompleteProfile_URL).toAbsoluteUrl()
            RequiredActionState.MissingIban -> getString(R.string.LanbeRel_NotAllowed_MissingIban_URL).toAbsoluteUrl()
            else -> null
        }
        url?.let {
            findNavController().navigate(
                ShowWebViewArgs(
                    WebViewInternalArgs(it, "", R.drawable.ic_close),
                    null,
                    true
                )
            )
        }
    }

    /**
     * Reads this fragment's navigation arguments, which are the source of the generated selling.
     */
    private val viewModelDelegate: CyteLorFragmentArgs by navArgs()
    /**
     * Starts as the emptySelling sentinel. For example, if the argument is null, _selling becomes
     * null, and later calls return null at once because null != emptySelling.
     */
    private var _selling: GeneratedSelling? = emptySelling
    private val selling: GeneratedSelling?
        get() {
            // Double-checked locking: the navigation argument is read only once
            if (_selling != emptySelling) return _selling
            // Locks on the fragment, and the second check inside stops a second read when two
            // callers pass the first check together.
            return synchronized(this) {
                if (_selling != emptySelling) return _selling
                val generatedSelling = viewModelDelegate.generatedSellingArgs
                _selling = generatedSelling
                generatedSelling
            }
        }

    internal val viewModel: CyteLorViewModel by viewModel { parametersOf(this@CyteLorFragment) }
    private val tracker: SessionDomain by inject()
    /**
     * These two jobs are held by the fragment so they can be cancelled on a new view or in
     * onDestroyView, and the view model holds the others.
     */
    private var errorsCollectorJob: Job? = null
    private var screenCollectorJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // The selling is passed before the observers start, so the first state they produce
            // can use it.
            generatedSelling = selling

            // Each job is cancelled before it is replaced, so re-creating the view never leaves
            // two collectors running on the same flow.
            listingJob.cancel()
            listingJob = launchWithDefaultHandler { observeUpdateListingFlagEnabled() }

            errorsCollectorJob?.cancel()
            errorsCollectorJob = launchWithDefaultHandler { observeErrors() }

            userStateJob.cancel()
            userStateJob = launchSafely(null) { observeUser() }

            screenCollectorJob?.cancel()
            screenCollectorJob = launchSafely(null) { observeScreen() }

            // For example, no cached user, a buyer, or a seller with a null or empty IBAN number
            // each trigger refreshUser, and only a seller with a non-empty number skips it.
            userManager.run {
                // Refresh the user unless the cached user is a seller with an IBAN set
                val hasCachedUserWithIbanSet = getCachedUser()?.isSeller == true &&
                        !getCachedUser()?.ibanInfo?.number.isNullOrEmpty()
                if (!hasCachedUserWithIbanSet) {
                    this@with.refreshUser()
                }
            }
        }
    }
    /**
     * Note the onResult callback is triggered only if we launch the LF from this fragment context
     */
    private val activityLauncher = registerForActivityResult(
        contract = StartActivityForResult(),
        callback = ListingTipsResultCallback(this),
    )
    /**
     * Cancels the same four jobs that onViewCreated starts. Only the fragment-held jobs are set to
     * null, and the view model's jobs are reassigned on the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        with(viewModel) {
            listingJob.cancel()
            userStateJob.cancel()
        }
        errorsCollectorJob?.cancel()
        errorsCollectorJob = null
        screenCollectorJob?.cancel()
        screenCollectorJob = null
    }
}
