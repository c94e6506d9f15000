/*
 * Hosts the app's navigation graph under the bottom bar and turns requests from several sources
 * into screen changes: view-model navigation and screen events, bottom-bar taps, in-app
 * broadcasts, deep-link intents and push notifications. Deep links are parsed into DeeplinkAction
 * values and dispatched by handleDeeplinkAction. Some of those actions post events back into the
 * view model, so onNavigationEvent chooses between login and the target. The launching intent is
 * handled only after the session job posts InitializationFinished, while later intents arrive
 * through onNewIntent, and a "consumed" extra marks intents already handled. Lifecycle callbacks
 * come in pairs: receivers registered in onCreate are unregistered in onDestroy, the layout
 * watcher made in onStart is torn down in onStop, and the resume job started in onResume is
 * cancelled in onStop.
 */
package ch.ricardo.ui

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.navOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.widget.ScrollView
import androidx.core.view.isVisible
import app.analytics4.AnalyticsEvent
import app.main.AccountStatusMessage
import app.main.BaseEvent
import app.main.ModifyBottomNavBadges
import app.main.NavigateToSecurityFlow
import app.main.NavigationObserverCoroutine
import app.main.NoOpDialogClickListener
import app.main.ScreenEvent
import app.main.ShowForceUpdate
import app.main.ShowMfaNudging
import app.main.ShowSoftUpdate
import ch.ricardo.checkout.CheckoutOutFinishPaymentArgs
import ch.ricardo.checkout.CheckoutRegularArgs
import com.google.android.play.core.install.model.AppUpdateType
import ui.helpers.toggleVisibility
import auth.user.UserManager
import app.cancelsale.sheet.NotificationEventHandler
import ui.base.BaseActivity
import app.common2.openUrl
import app.consent.ConsentCategory
import app.consent.ConsentReceiver
import app.consent.ConsentSdk
import deeplink.DeeplinkReceiver
import deeplink2.DeeplinkResolver
import ui.helpers.toAbsoluteUrl
import app.main.AccountStatusCollector
import app.main.BottomBarVisibilityListener
import app.main.EventViewModel
import app.main.FunctionObserverAdapter
import app.main.IncidentBannerChangesCoroutine
import app.main.InitializeUserSessionJob
import app.main.RicardoAiClickListener
import app.main.RicardoAiConfigCoroutine
import app.main.MainViewModel
import app.main.MfaEnrollmentNudge
import app.main.NavigateToFinishPayment
import app.main.NavigateToLogin
import app.main.NavigateToPayOrder
import app.main.NavigateToPriceOfferPDP
import app.main.ResumeCollector
import app.main.UserBadgeUpdater
import app.main.UserObserverCoroutine
import app.main.UserUpdater
import home.events.ShowAccount
import home.events.ShowCockpit
import home.events.ShowEmailConfirmation
import home.events.ShowLanbeRelDirections
import home.events.ShowMeSectionDirections
import app.navigation.args.ShowProductDetailsArgs
import auth.session.SessionDomain
import ch.ricardo.firebase.PushNotificationType as NotificationReason
import app.notifications.SharedEventBus
import app.passwordreset.PasswordResetInfoDialog
import notification.PushKey
import app.navigation.args.ShowSearchArgs
import app.main.InitializationFinished
import app.banner2.BannerScreen
import navigation.action.ScreenChangeListener
import app.ui.GlobalLayoutWatcher
import ch.ricardo.firebase.CockpitNotificationType
import ch.ricardo.firebase.DefaultNotificationType
import ch.ricardo.firebase.ZenvotoNotificationType
import ch.ricardo.firebase.NotificationType
import ch.ricardo.firebase.OrderDetailNotificationType
import ch.ricardo.firebase.PDPNotificationType
import ch.ricardo.ui.account.AccountUserOrigin
import ch.ricardo.ui.cockpit.CockpitDeeplinkArgs
import ch.ricardo.ui.cockpit.CockpitNotificationArgs
import ch.ricardo.ui.login.UserOrigin
import ch.ricardo.ui.login.confirmation.EmailConfirmationArgs
import ch.ricardo.ui.product.UserProductOrigin
import ch.ricardo.ui.search.SearchDeeplinkArgs
import ch.ricardo.ui.web.WebViewDeeplinkArgs
import ch.ricardo.ui.web.WebViewInternalArgs
import ch.ricardo.util.deeplinking.DeeplinkAction
import ch.ricardo.util.deeplinking.DoNothing
import ch.ricardo.util.deeplinking.ManagePurchase
import ch.ricardo.util.deeplinking.OpenAccountSection
import ch.ricardo.util.deeplinking.OpenBoughtArticleDetails
import ch.ricardo.util.deeplinking.OpenSelviFen
import ch.ricardo.util.deeplinking.OpenBrowser
import ch.ricardo.util.deeplinking.OpenCheckout
import ch.ricardo.util.deeplinking.OpenEmailNotifications
import ch.ricardo.util.deeplinking.OpenForceResetPassword
import ch.ricardo.util.deeplinking.OpenHome
import ch.ricardo.util.deeplinking.OpenListing
import ch.ricardo.util.deeplinking.OpenLoginScreen
import ch.ricardo.util.deeplinking.OpenPdp
import ch.ricardo.util.deeplinking.OpenPdpFromOrders
import ch.ricardo.util.deeplinking.OpenPdpWithPriceOffer
import ch.ricardo.util.deeplinking.OpenPublicProfile
import ch.ricardo.util.deeplinking.OpenSavedCockpit
import ch.ricardo.util.deeplinking.OpenSearch
import ch.ricardo.util.deeplinking.OpenSecuredPayment
import ch.ricardo.util.deeplinking.OpenSellerSearchResult
import ch.ricardo.util.deeplinking.OpenSignup
import ch.ricardo.util.deeplinking.OpenWelteRenDetails
import ch.ricardo.util.deeplinking.OpenDaldeVio
import ch.ricardo.util.deeplinking.OpenWebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import app.navigation.args.ShowWebViewArgs
import com.qxl.Client.R
import com.qxl.Client.databinding.ActivityMainBinding
import kotlinx.coroutines.launch
import ch.ricardo.util.lifecycleObserver.AATKitLifecycleObserver
import com.taltator.addapptr.AATKit
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Lazy, so homeNavHost is looked up on first use rather than when the activity is constructed,
     * before any view exists. Every navigation in this class goes through this controller.
     */
    val navController: NavController by lazy { findNavController(R.id.homeNavHost) }

    /**
     * The activity itself is passed as the view model's construction parameter.
     */
    val mainViewModel: MainViewModel by viewModel(parameters = { parametersOf(this) })
    private val secondaryViewModel by viewModel<EventViewModel>()

    val sessionDomain: SessionDomain by inject()
    val userManager: UserManager by inject()
    /**
     * Its events feed the NotificationEventHandler that onCreate attaches when the binding exists.
     */
    private val anHelper: SharedEventBus by inject()
    // (A LensRepository was injected here, a name that stands nowhere in the tree and that nothing reads.)
    private val deeplinkParser: DeeplinkResolver by inject()
    private val appUpdateManagerProvider: com.google.android.play.core.appupdate.AppUpdateManager by inject()

    var appUpdateManager: com.google.android.play.core.appupdate.AppUpdateManager? = null
    /**
     * Holds whether the last navigation event was a security flow. onKeyboardChanged reads it to
     * leave the bottom bar alone on the web view, and any later non-security event resets it to
     * false.
     */
    var isUpdateRequested: Boolean = false
    var snackbar: Snackbar? = null
    /**
     * The dialogs shown for the forced and the soft update are kept so onActivityResult can
     * dismiss the matching one when its update flow returns RESULT_OK with request code 1 or 2.
     */
    var firstDialog: AlertDialog? = null
    var secondDialog: AlertDialog? = null
    /**
     * Holds the item id of the last bottom-bar item tapped, null until the first tap.
     * onBottomItemSelected reports the previous value as the screen the tap came from, then
     * overwrites it.
     */
    var pendingRequestCode: Int? = null
    /**
     * Set in onStart and cleared in onStop, so a watcher only exists between those two callbacks.
     */
    var layoutListenerHolder: GlobalLayoutWatcher? = null
    /**
     * Kept only so onDestroy can unregister the consent receiver; it stays null until onCreate
     * reaches that registration.
     */
    var broadcastReceiver: ConsentReceiver? = null
    /**
     * Read when setupBottomNavigation runs from onCreate, to decide whether the lens button and
     * its placeholder menu item are shown.
     */
    var lensEnabled: Boolean = false
    private val consentManager by inject<ConsentSdk>()
    /**
     * Broadcasts this receiver accepts are routed through handleDeeplinkIntent, the same path a
     * deep-link intent takes.
     */
    private val deeplinkReceiver: DeeplinkReceiver by inject(parameters = { parametersOf({ intent: Intent -> handleDeeplinkIntent(intent) }) })
    /**
     * A single sheet instance is reused. handleDeeplinkAction shows it only when no fragment with
     * its tag is present, so it is never added twice.
     */
    private val resetPasswordSheet: PasswordResetInfoDialog by lazy { PasswordResetInfoDialog() }
    /**
     * On each destination change the listener can show a banner for the screen through the view
     * model's bannerObserver. onDestroy removes this same instance.
     */
    private val destinationListener: ScreenChangeListener by inject(parameters = { parametersOf({ screen: BannerScreen -> mainViewModel.bannerObserver.show(screen) }) })
    /**
     * Registered as a property initializer so the registration happens before the activity is
     * started, as the Activity Result API requires. The permission result itself is ignored.
     */
    val activityResultLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
        // (The result's callback, androidx.appcompat.widget.c_2, stands nowhere in the tree.)
        { }
    )

    fun setupBottomNavigation() {
        // Both lookups use non-null assertions, so the layout must contain both views or setup
        // throws.
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        val lensFab = findViewById<FloatingActionButton>(R.id.ricardo_lens_fab)!!

        // Show/hide based on feature flag
        if (lensEnabled) {
            lensFab.setOnClickListener(RicardoAiClickListener(this))
            lensFab.show()
        } else {
            lensFab.hide()
        }

        // Placeholder menu item follows the same feature flag
        bottomNav.menu.findItem(R.id.ricardoLensPlaceholder).isVisible = lensEnabled

        val navController = this.navController

        // setupWithNavController installs its own item-selected listener. The
        // setOnItemSelectedListener call after it replaces that listener, so onBottomItemSelected
        // does the navigation itself through NavigationUI; swapping the two calls would drop the
        // custom handling.
        bottomNav.setupWithNavController(navController)

        // (A reselection listener, com.appsflyer.internal.d_2, stood here; it is named nowhere in the
        // tree, so a reselected item goes to the item handler below, which handles the shown tab.)

        bottomNav.setOnItemSelectedListener { menuItem -> onBottomItemSelected(menuItem) }

        this.navController.addOnDestinationChangedListener(
            BottomBarVisibilityListener(bottomNav, this, lensFab)
        )
        // The same instance is passed to removeOnDestinationChangedListener in onDestroy, which is
        // why it is a field and not a new object.
        this.navController.addOnDestinationChangedListener(destinationListener)
    }

    /**
     * True only when the current destination is a fragment whose class name contains
     * "ProductFragment", or a dialog whose class name contains "BidDialog", and its back-stack
     * entry has an "articleId" argument equal to the given id. For example, with ProductFragment
     * open for article "123", isArticleOpen("123") is true and isArticleOpen("456") is false; with
     * no current destination the result is false.
     */
    fun isArticleOpen(articleId: String): Boolean = navController.currentDestination?.let {
        when (it) {
            is FragmentNavigator.Destination -> it.className.contains("ProductFragment") &&
                    (navController.getBackStackEntry(it.id).arguments?.get("articleId") as String?) == articleId

            is DialogFragmentNavigator.Destination -> it.className.contains("BidDialog") &&
                    (navController.getBackStackEntry(it.id).arguments?.get("articleId") as String?) == articleId

            else -> false
        }
    } ?: false

    /**
     * Request codes 1 and 2 are the ones the forced and soft update dialogs pass to
     * startUpdateFlowForResult. Only RESULT_OK dismisses the matching dialog; any other result
     * leaves it as it is, and other request codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> when (resultCode) {
                android.app.Activity.RESULT_OK -> firstDialog?.dismiss()
                else -> { /* No-op */
                }
            }

            2 -> when (resultCode) {
                android.app.Activity.RESULT_OK -> secondDialog?.dismiss()
                else -> { /* No-op */
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the views created from here on use the app theme.
        setTheme(R.style.Theme_Ricardo_Orange_App) // Switch to app theme

        super.onCreate(savedInstanceState)

        // Only these three actions reach deeplinkReceiver. Registering it as not exported keeps
        // other apps' broadcasts with the same actions from being delivered.
        val intentFilter = IntentFilter().apply {
            addAction("ch.ricardo.shared.util.OPEN_PDP")
            addAction("ch.ricardo.shared.util.OPEN_SRP")
            addAction("ch.ricardo.shared.util.LISTING_FORM")
        }
        ContextCompat.registerReceiver(
            this,
            deeplinkReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // (A RemoteConfigObserver of the activity's lifecycle, over a RemoteConfigProvider's fetcher,
        // was added here: both names stand nowhere in the tree.)
        // The ad SDK follows this activity: started when it comes to the front, stopped when it leaves.
        lifecycle.addObserver(AATKitLifecycleObserver(this, AATKit))

        // Navigation and screen events reach the activity only through these two observers.
        // handleDeeplinkAction also posts into navigationEvents, so its login-dependent actions
        // end up in onNavigationEvent.
        mainViewModel.navigationEvents.observe(this) { event -> onNavigationEvent(event) }
        mainViewModel.uiEvents.observe(this) { event -> onScreenEvent(event) }
        // These coroutines run in lifecycleScope and are cancelled when the activity is destroyed.
        lifecycleScope.launch { IncidentBannerChangesCoroutine(this@MainActivity).run() }
        lifecycleScope.launch { UserObserverCoroutine(this@MainActivity).run() }
        lifecycleScope.launch { RicardoAiConfigCoroutine(this@MainActivity).run() }
        // The notification handler is attached only when the binding exists; with a null binding
        // those events have no observer here.
        binding?.let { mainBinding ->
            anHelper.events.observe(
                this,
                FunctionObserverAdapter(NotificationEventHandler(2, this, mainBinding))
            )
        }

        setupBottomNavigation()

        val viewModel = mainViewModel
        val preferences = viewModel.preferences
        // Reset stored state after an app update
        if (preferences.getAppVersion() != "8.58.0") {
            preferences.storeAppVersion()
        }
        // invokeOnCompletion runs whether the session job completes, fails or is cancelled, so
        // InitializationFinished is posted in each case. onScreenEvent then handles the launching
        // intent.
        viewModel.launchSafely(null) { InitializeUserSessionJob(viewModel)() }
            .invokeOnCompletion { viewModel.uiEvents.post(InitializationFinished) }
        viewModel.launchSafelyLogged { UserBadgeUpdater(viewModel)() }
        viewModel.launchSafelyLogged { AccountStatusCollector(viewModel)() }
        viewModel.launchSafelyLogged { MfaEnrollmentNudge(viewModel)() }

        // Consent Broadcast Receiver
        val consentReceiver = ConsentReceiver()
        // One action for each of the six consent categories, each named by its category's code.
        val consentFilter = IntentFilter().apply {
            addAction(ConsentCategory.SocialMedia.code)
            addAction(ConsentCategory.Performance.code)
            addAction(ConsentCategory.StrictlyNecessary.code)
            addAction(ConsentCategory.SaleOfPersonalData.code)
            addAction(ConsentCategory.Targeting.code)
            addAction(ConsentCategory.Functional.code)
        }
        // RECEIVER_NOT_EXPORTED limits consent category broadcasts to those sent from this app.
        ContextCompat.registerReceiver(
            this,
            consentReceiver,
            consentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Stored only after registration, so onDestroy never unregisters a consent receiver that
        // was not registered.
        broadcastReceiver = consentReceiver

        // showBanner is passed as the callback of initialise instead of being called directly.
        consentManager.initialise { consentManager.showBanner(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unconditional, because onCreate always registers deeplinkReceiver before it can be
        // destroyed.
        unregisterReceiver(deeplinkReceiver)
        broadcastReceiver?.let { unregisterReceiver(it) }
        navController.removeOnDestinationChangedListener(destinationListener)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent delivered to the running activity goes straight to
        // handleNotificationIntent, while the launching intent waits for InitializationFinished.
        handleNotificationIntent(intent = intent)
    }

    override fun onResume() {
        super.onResume()
        val viewModel = mainViewModel
        // Cancelling first keeps only one ResumeCollector job. onStop cancels it as well, so it
        // runs only from onResume until onStop.
        viewModel.resumeJob?.cancel()
        viewModel.resumeJob = viewModel.launchSafely(null) { ResumeCollector(viewModel)() }
    }

    override fun onStart() {
        super.onStart()
        // Builds a fresh watcher on every start, matching the teardown in onStop.
        setupGlobalLayoutListener()
        val viewModel = mainViewModel
        // In this activity only onStop sets wasInBackground, so the user refresh runs on starts
        // that follow a stop.
        if (viewModel.wasInBackground) {
            viewModel.launchSafelyLogged { UserUpdater(viewModel)() }
        }
    }

    override fun onStop() {
        super.onStop()
        val viewModel = mainViewModel
        // Records when the app left the foreground, in milliseconds since the epoch, under
        // APP_IN_BACKGROUND_KEY.
        viewModel.preferences.putLong2(System.currentTimeMillis(), "APP_IN_BACKGROUND_KEY")
        viewModel.wasInBackground = true
        viewModel.resumeJob?.cancel()
        // Removing the listener and clearing the holder's view and callback means the old watcher
        // keeps no reference to the root view or to this activity's callback.
        layoutListenerHolder?.let { holder ->
            holder.view?.viewTreeObserver?.removeOnGlobalLayoutListener(holder.listener)
            holder.view = null
            holder.callback = null
        }
        layoutListenerHolder = null
        // (DrawableUtils.onStop(this) stood here: a member that DrawableUtils has nowhere in the tree.)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The Up button goes back through the navigation graph instead of finishing the activity.
        return navController.navigateUp()
    }

    private fun setupGlobalLayoutListener() {
        // With a null binding no watcher is made, and layoutListenerHolder stays null from the
        // last onStop.
        binding?.let {
            layoutListenerHolder = GlobalLayoutWatcher(it.root) { keyboardShown -> onKeyboardChanged(keyboardShown) }
        }
    }

    /**
     * The navigation events of the view model (the MainActivity branch of app.checkout.ActionHandler).
     */
    private fun onNavigationEvent(action: BaseEvent) {
        val isSecurityFlow = action is NavigateToSecurityFlow
        // Every event except a security flow pops back to homeFragment, keeping home, when the
        // event reports itself enabled, so its target opens directly above home.
        if (!isSecurityFlow && action.isEnabled()) {
            navController.popBackStack(R.id.homeFragment, false)
        }
        isUpdateRequested = isSecurityFlow
        if (action is NavigateToLogin) {
            // Login is not navigated here: NavigationObserverCoroutine handles it in
            // lifecycleScope with the event.
            lifecycleScope.launch { NavigationObserverCoroutine(this@MainActivity, action).run() }
        } else if (action is NavigateToPriceOfferPDP) {
            navigate(
                ShowProductDetailsArgs(
                    action.articleId,
                    UserProductOrigin.SolteTra,
                    action.priceOfferId
                )
            )
            // These are the keys handleDeeplinkAction stores for a logged-out price-offer deep
            // link. They are cleared once the offer screen opens, whichever path posted the event.
            val prefs = mainViewModel.preferences
            prefs.removeKey("PRICE_OFFER_ARTICLE_ID")
            prefs.removeKey("PRICE_OFFER_ID")
        } else if (action is NavigateToPayOrder) {
            val pending = CheckoutRegularArgs.PayOrder(action.orderId)
            // (CheckoutActivity by the name the manifest declares: the checkout area brings the class.)
            val intent = Intent().setClassName(this, "ch.ricardo.checkout.CheckoutActivity")
            intent.putExtra("pay_order_args_key", pending)
            startActivity(intent)
        } else if (action is NavigateToFinishPayment) {
            val pending = CheckoutOutFinishPaymentArgs.AdyenRedirect(action.orderId, action.payinId, action.redirectResult)
            val intent = Intent().setClassName(this, "ch.ricardo.checkout.CheckoutActivity")
            intent.putExtra("pay_order_args_key", pending)
            startActivity(intent)
        } else {
            // Only NavigateToSecurityFlow may reach this branch; any other event type throws
            // NoWhenBranchMatchedException.
            if (!isSecurityFlow) {
                throw NoWhenBranchMatchedException()
            }
            val currentEntry = navController.currentDestination
            // The web view is not pushed again when it is already the current destination. With no
            // current destination it is opened.
            if (currentEntry == null || currentEntry.id != R.id.webViewFragment) {
                val url = action.url
                // The security-flow URL opens in the internal web view with an empty title.
                navigate(ShowWebViewArgs(WebViewInternalArgs(url, "")))
            }
        }
    }

    /**
     * The screen events of the view model (the MainActivity branch of rangefilter.FilterActionHandler).
     */
    private fun onScreenEvent(result: ScreenEvent) {
        when (result) {
            is InitializationFinished -> {
                // The activity's launching intent is handled only here, after the session job has
                // completed, so a notification or link that started the app is routed once the
                // session exists.
                handleNotificationIntent(intent)
            }

            is AccountStatusMessage -> {
                val contentView = window.decorView.findViewById<android.view.View>(android.R.id.content)!!
                // Indefinite and attached to the content view, so it stays on screen until its
                // Close action is tapped.
                val accountStatusSnackbar = Snackbar.make(contentView, getString(result.message), Snackbar.LENGTH_INDEFINITE)
                accountStatusSnackbar.setAction(accountStatusSnackbar.context.getText(R.string.Common_Close)) { accountStatusSnackbar.dismiss() }
                accountStatusSnackbar.show()
            }

            is ModifyBottomNavBadges -> {
                // Each badge's visibility follows its flag in the event; the companion helpers
                // create the badge on first use.
                setAccountBadgeVisible(binding, result.showAccountBadge)
                setCockpitBadgeVisible(binding, result.showAuctionEndingBadge)
            }

            is ShowForceUpdate -> {
                val updateInfo = result.appUpdateInfo
                // Not cancelable, so back and outside taps do not close it, and Update is its only
                // button.
                AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_Ricardo_Dialog)).apply {
                    setCancelable(false)
                    setMessage(R.string.ForceUpdate_DialogMessage)
                    setTitle(R.string.ForceUpdate_DialogTitle)
                    // Update starts the immediate update; its result (request code 1) dismisses the dialog.
                    setPositiveButton(R.string.UpdateFlow_Action_Update) { _, _ ->
                        appUpdateManagerProvider.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, this@MainActivity, 1)
                    }
                    firstDialog = show()
                }
            }

            is ShowSoftUpdate -> {
                val updateInfo = result.appUpdateInfo
                AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_Ricardo_Dialog)).apply {
                    // Cancelable, and Later closes it through a no-op listener without starting
                    // any update.
                    setCancelable(true)
                    setMessage(R.string.SoftUpdate_Message)
                    setTitle(R.string.SoftUpdate_Title)
                    // Update starts the flexible update; its result (request code 2) dismisses the dialog.
                    setPositiveButton(R.string.UpdateFlow_Action_Update) { _, _ ->
                        appUpdateManagerProvider.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, this@MainActivity, 2)
                    }
                    setNeutralButton(R.string.SoftUpdate_Action_Later, NoOpDialogClickListener())
                    secondDialog = show()
                }
            }

            is ShowMfaNudging -> navigate(ActionOnlyNavDirections(R.id.showMfaNudging))
            else -> Unit
        }
    }

    /**
     * The bottom bar's item handler (ch.ricardo.reporting.NavigationReportHandler's).
     */
    private fun onBottomItemSelected(menuItem: MenuItem): Boolean {
        // The tab shown now: the primary fragment of the nav host until the pop below runs.
        val shownId = navController.currentDestination?.id
        // The stack is popped to homeFragment, keeping home itself, before any tab handling, so
        // every tab switch starts from home; a reselected shown tab keeps its screen.
        if (shownId != menuItem.itemId) navController.popBackStack(R.id.homeFragment, false)
        // The tapped item is checked before any navigation, so it shows as selected even when the
        // tap does not navigate.
        menuItem.isChecked = true
        // Maps the tapped item to an analytics event. For example, tapping Account while cockpit
        // is shown pops back to home, tracks AccountButtonTapped with the screen for the
        // previously stored item id, stores the account id, and opens accountFragment.
        val tabEvent = when (menuItem.itemId) {
            R.id.homeFragment -> AnalyticsEvent.SearchButtonTapped
            R.id.cockpitFragment -> AnalyticsEvent.SavedButtonTapped
            R.id.accountFragment -> AnalyticsEvent.AccountButtonTapped
            // Both listing destinations report the same tab event.
            R.id.lanbeRelFragment, R.id.cyteLorFragment -> AnalyticsEvent.SellButtonTapped
            else -> null
        }
        // pendingRequestCode still holds the previous tap at this point, so the reported screen is
        // the one the user came from; on the first tap it is null. Items with no mapped event are
        // not tracked.
        tabEvent?.let { mainViewModel.mainAnalyticsManager.trackInteraction(it, MainViewModel.screenForFragment(pendingRequestCode)) }
        // Stored only after tracking, so the next tap reports this item as its origin.
        pendingRequestCode = menuItem.itemId

        // Reselecting the tab that is already shown does not navigate; on home it scrolls back to the top.
        if (shownId == menuItem.itemId) {
            if (shownId == R.id.homeFragment) {
                // Scrolls only when the primary fragment's root view is a ScrollView that is not
                // already at the origin, for example when scrollY is 0 but scrollX is 40.
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.homeNavHost)
                val scrollView = navHostFragment?.childFragmentManager?.primaryNavigationFragment?.view as? ScrollView
                if (scrollView != null && (scrollView.scrollX != 0 || scrollView.scrollY != 0)) {
                    scrollView.smoothScrollTo(0, 0)
                }
            }
            // Reselection returns without navigating; the item was already checked above.
            return false
        }
        // Navigates to the destination whose id equals the menu item id and returns whether that
        // succeeded.
        return NavigationUI.onNavDestinationSelected(menuItem, navController)
    }

    /**
     * The soft keyboard hides the bottom bar and the lens button on the listing form and the web
     * view (go.MultiCaseListener's MainActivity branch).
     */
    private fun onKeyboardChanged(keyboardShown: Boolean) {
        val navDestination = navController.currentDestination
        // Only fragment destinations are considered, and the checks go by substrings of the class
        // name.
        if (navDestination is FragmentNavigator.Destination) {
            val currentDestination = navDestination.className
            // The web view counts only while no security flow is requested, so the bottom bar
            // stays as it is on a security-flow page.
            val isWebViewFragment =
                currentDestination.contains("WebViewFragment") && !isUpdateRequested
            // isListingFragment is true for a LanbeRelFragment class or for the web view case
            // above.
            val isListingFragment =
                currentDestination.contains("LanbeRelFragment") || isWebViewFragment
            if (isListingFragment) {
                val navigation = findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
                // Each view is toggled only while it is visible, so a view already hidden for its
                // destination is not changed here.
                if (navigation.isVisible) navigation.toggleVisibility(keyboardShown)
                val ricardoLensFab = findViewById<FloatingActionButton>(R.id.ricardo_lens_fab)!!
                if (ricardoLensFab.isVisible) ricardoLensFab.toggleVisibility(keyboardShown)
            }
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityMainBinding =
        ActivityMainBinding.inflate(layoutInflater)

    fun handleDeeplinkAction(
        action: DeeplinkAction,
    ) {
        // Maps one parsed deep link to one navigation. Actions that depend on login are posted as
        // navigation events instead of being navigated here.
        when (action) {
            is OpenPublicProfile -> {
                // Fixed base, then the postfix from resources, then the username appended as
                // received.
                val publicProfileUrl =
                    "https://www.marketplace.example${getString(R.string.PublicProfile_PostfixURL)}${action.username}"
                val title = getString(R.string.Account_profile)
                // The third argument is false here and true for signup; OpenWebView fills the same
                // slot with the negation of showBottomBar.
                navigate(
                    ShowWebViewArgs(
                        null,
                        WebViewDeeplinkArgs(publicProfileUrl, title, R.drawable.ic_back),
                        false,
                    )
                )
            }

            is OpenAccountSection -> navigate(
                ShowMeSectionDirections(null)
            )

            is OpenEmailNotifications -> navigate(
                ActionOnlyNavDirections(R.id.showEmailNotifications)
            )

            is OpenSearch -> navigate(
                ShowSearchArgs(
                    searchDeeplinkArgs = SearchDeeplinkArgs(action.query, action.params),
                )
            )

            is OpenSellerSearchResult -> navigate(
                ShowSearchArgs(
                    searchDeeplinkArgs = SearchDeeplinkArgs(
                        filters = action.filters.copy(sellerNickname = action.nickname),
                    ),
                )
            )

            is OpenSavedCockpit -> navigate(
                ShowCockpit(CockpitDeeplinkArgs(action.section), null)
            )

            is OpenListing -> navigate(
                ShowLanbeRelDirections(action.generatedSelling)
            )

            is OpenLoginScreen -> navigate(
                ShowEmailConfirmation(
                    emailConfirmationArgs = EmailConfirmationArgs(action.token)
                )
            )

            is OpenHome -> navController.navigate(
                R.id.homeFragment,
                null,
                navOptions { popUpTo(R.id.homeFragment) { inclusive = true } }
            )

            is OpenSignup -> {
                // Signup uses the internal args slot with an absolute registration URL and a close
                // icon, leaving the deep-link slot null.
                navigate(
                    ShowWebViewArgs(
                        WebViewInternalArgs(
                            getString(R.string.Registration_URLPath).toAbsoluteUrl(),
                            getString(R.string.Login_Register),
                            R.drawable.ic_close,
                        ),
                        null,
                        true,
                    )
                )
            }

            is OpenWebView -> navigate(
                ShowWebViewArgs(
                    null,
                    WebViewDeeplinkArgs(
                        action.url,
                        action.title?.let { getString(it) } ?: "",
                        R.drawable.ic_close,
                    ),
                    !action.showBottomBar,
                )
            )

            is OpenPdp -> navigate(
                ShowProductDetailsArgs(
                    articleId = action.articleId,
                    userProductOrigin = UserProductOrigin.Other,
                    priceOfferId = null,
                )
            )

            is OpenBrowser -> openUrl(action.url)

            is OpenPdpFromOrders -> {
                // The bundle uses the key "articleId", the same one isArticleOpen reads from a
                // back-stack entry.
                bundleOf(
                    "articleId" to action.articleId,
                    "userProductOrigin" to UserProductOrigin.Other,
                ).also { bundle ->
                    val currentDestId = navController.currentDestination?.id
                    // Only these three current destinations navigate; from any other destination
                    // this action does nothing.
                    when (currentDestId) {
                        R.id.daldeVioFragment -> navController.navigate(R.id.showPdpFromDaldeVio,
                            bundle)

                        R.id.selviFenFragment -> navController.navigate(R.id.showPdpFromSelviFen,
                            bundle)

                        // From this destination the product screen is opened by id with the bundle
                        // and no NavOptions.
                        R.id.detectionFragment -> {
                            // (Its NavOptions came from a ProductNavOptionsBuilder(8), a name that
                            // stands nowhere in the tree and gives no animation ids.)
                            navController.navigate(R.id.productFragment, bundle)
                        }
                    }
                }
            }

            is OpenPdpWithPriceOffer -> {
                val viewModel = mainViewModel
                val articleId = action.articleId
                val priceOfferId = action.priceOfferId
                // Logged in: the offer opens through NavigateToPriceOfferPDP. Logged out: both ids
                // are stored and login is requested with the PriceOfferDeeplink origin, and
                // onNavigationEvent removes the stored keys once the offer opens.
                val event = when (viewModel.userManager.isLoggedIn()) {
                    true -> NavigateToPriceOfferPDP(articleId, priceOfferId)
                    false -> {
                        // Remember the offer so it can be opened after login
                        viewModel.preferences.putString("PRICE_OFFER_ARTICLE_ID", articleId)
                        viewModel.preferences.putString("PRICE_OFFER_ID", priceOfferId)
                        NavigateToLogin(UserOrigin.PriceOfferDeeplink)
                    }
                }
                // The event goes to the navigationEvents observer registered in onCreate, so
                // onNavigationEvent does the actual navigation.
                viewModel.navigationEvents.setValue(event)
            }

            is OpenCheckout -> {
                val viewModel = mainViewModel
                val orderId = action.orderId
                val event = when (viewModel.userManager.isLoggedIn()) {
                    // Logged in, the order goes straight to CheckoutActivity through
                    // onNavigationEvent; otherwise the login origin carries the order id.
                    true -> NavigateToPayOrder(orderId, action.shouldPopBackStackToHome)
                    false -> NavigateToLogin(UserOrigin.PayOrder(orderId))
                }
                viewModel.navigationEvents.setValue(event)
            }

            is OpenSecuredPayment -> {
                val viewModel = mainViewModel
                val orderId = action.orderId
                val payinId = action.payinId
                val redirectResult = action.redirectResult
                val event = when (viewModel.userManager.isLoggedIn()) {
                    true -> NavigateToFinishPayment(orderId, payinId, redirectResult)
                    // The login origin carries the same three values as the logged-in event.
                    false -> NavigateToLogin(UserOrigin.FinishPayment(orderId, payinId, redirectResult))
                }
                viewModel.navigationEvents.setValue(event)
            }

            is ManagePurchase -> navigate(
                ShowAccount(
                    AccountUserOrigin.PaymentConfirmation(action.orderId)
                )
            )

            is OpenSelviFen -> {
                navigate(ShowAccount(AccountUserOrigin.SelviFen))
            }

            is OpenDaldeVio -> {
                navigate(ShowAccount(AccountUserOrigin.DaldeVio))
            }

            is OpenWelteRenDetails -> {
                navigate(
                    ShowAccount(
                        AccountUserOrigin.OrderDetails.Sold(action.url)
                    )
                )
            }

            is OpenBoughtArticleDetails -> {
                navigate(
                    ShowAccount(
                        AccountUserOrigin.OrderDetails.Bought(action.url)
                    )
                )
            }

            is OpenForceResetPassword -> {
                // Checking for the tag keeps a second deep link from adding the same sheet while
                // it is already shown.
                if (supportFragmentManager.findFragmentByTag("ResetPassword-ModalBottomSheet") == null) {
                    resetPasswordSheet.show(supportFragmentManager, "ResetPassword-ModalBottomSheet")
                }
            }

            // DoNothing and any other action leave navigation unchanged.
            DoNothing -> Unit
            else -> Unit
        }
    }

    fun handleDeeplinkIntent(
        intent: Intent,
    ) {
        // Actions other than DoNothing are dispatched here, and DoNothing falls back to the
        // navigation graph's own deep-link matching.
        val action = deeplinkParser.fromIntent(intent)

        if (action != DoNothing) {
            if (action.isEnabled) {
                // Enabled actions first pop back to homeFragment, keeping it, so the target opens
                // above home.
                navController.popBackStack(R.id.homeFragment, false)
            }
            // Marked before dispatch, so handleNotificationIntent skips this intent when it sees
            // it again.
            intent.putExtra("consumed", true)
            handleDeeplinkAction(action)
        } else {
            // There's no special action which needs to happen,
            // we just forward it to navigation
            navController.handleDeepLink(intent)
        }
    }

    fun handleNotificationIntent(intent: Intent) {
        // Launcher intents and intents carrying consumed=true are skipped.
        if (intent.action != Intent.ACTION_MAIN &&
            !intent.getBooleanExtra("consumed", false)
        ) {
            // The deep-link pass runs first. The notification pass below still runs in the same
            // call, because the consumed check was made before it.
            handleDeeplinkIntent(intent)

            val notificationType =
                intent.getParcelableExtra<NotificationType>(PushKey.NOTIFICATION_TYPE_KEY.toString())

            // A notification first replaces the stack with a single home entry, popping up to home
            // inclusive, then opens its target on top.
            notificationType?.let { notification ->
                navController.navigate(
                    R.id.homeFragment,
                    null,
                    navOptions { popUpTo(R.id.homeFragment) { inclusive = true } }
                )
                // Marked so that a later call with this intent skips it.
                intent.putExtra("consumed", true)

                mainViewModel.mainAnalyticsManager.trackNotification(notification)

                when (notification) {
                    is PDPNotificationType -> {
                        // Price-offer notifications open the product screen with origin SolteTra;
                        // every other product notification uses Other, and both pass the
                        // notification's priceOfferId.
                        navigate(
                            ShowProductDetailsArgs(
                                articleId = notification.articleId,
                                userProductOrigin = if (notification.type == NotificationReason.PRICE_OFFER.toString()) UserProductOrigin.SolteTra else UserProductOrigin.Other,
                                priceOfferId = notification.priceOfferId,
                            )
                        )
                    }

                    is CockpitNotificationType -> {
                        navigate(
                            ShowCockpit(
                                null,
                                CockpitNotificationArgs(notification.savedSearchId)
                            )
                        )
                    }

                    is OrderDetailNotificationType -> {
                        // Paid, shipped and money-guard orders pass false as the third value, and
                        // feedback passes forBuyer. Any other type stops on the home screen set
                        // above.
                        when (notification.type) {
                            NotificationReason.ORDER_PAID.toString(),
                            NotificationReason.ORDER_SHIPPED.toString(),
                            NotificationReason.ORDER_PAID_MONEY_GUARD.toString(),
                                -> navigate(
                                ShowAccount(
                                    AccountUserOrigin.PushNotification(
                                        notification.type,
                                        notification.orderId,
                                        false,
                                    )
                                )
                            )

                            NotificationReason.ORDER_FEEDBACK.toString() -> navigate(
                                ShowAccount(
                                    AccountUserOrigin.PushNotification(
                                        notification.type,
                                        notification.orderId,
                                        notification.forBuyer,
                                    )
                                )
                            )
                        }
                    }

                    is ZenvotoNotificationType -> {
                        // The notification's own deep link goes through the URL parser and the
                        // same dispatcher, without the pop-to-home or consumed marking of
                        // handleDeeplinkIntent.
                        handleDeeplinkAction(deeplinkParser.fromUrl(notification.deepLink))
                    }

                    is DefaultNotificationType -> {
                    }
                }
            }
        }
    }

    fun navigate(
        directions: NavDirections,
    ) {
        // Shared entry point for NavDirections-based navigation; it adds no options of its own.
        navController.navigate(directions)
    }

    companion object {
        @JvmStatic
        fun setCockpitBadgeVisible(
            binding: ActivityMainBinding,
            visible: Boolean,
        ) {
            // The badge is keyed by the menu item's id and created on first use; later calls only
            // change its visibility.
            val item = binding.bottomNavigation.menu.findItem(R.id.cockpitFragment)
            binding.bottomNavigation.getOrCreateBadge(item.itemId).isVisible = visible
        }

        @JvmStatic
        fun setAccountBadgeVisible(
            binding: ActivityMainBinding,
            visible: Boolean,
        ) {
            // Same as the cockpit badge, for the account item.
            val item = binding.bottomNavigation.menu.findItem(R.id.accountFragment)
            binding.bottomNavigation.getOrCreateBadge(item.itemId).isVisible = visible
        }
    }
}
