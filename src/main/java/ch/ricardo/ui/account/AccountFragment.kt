/*
 * Builds the account screen from a view-based layout and routes what the user does to
 * AccountViewModel. createBinding inflates the layout, builds the AccountBinding it returns and
 * stores four section bindings in fields, which onViewCreated and render read afterwards.
 * onViewCreated wires the clicks, observes the view model's banner state (through render), its
 * events and the badge holder's flows. On the first view creation it turns args.userOrigin into
 * navigation events, posted into the same viewModel.events stream. Changing the avatar goes from
 * NavigateToAvatarUpload to a bottom sheet, then the camera or gallery launcher built in onCreate,
 * then uploadAvatar, which scales the image and hands the bytes to the view model.
 */
package ch.ricardo.ui.account

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import accountActions.AccountAction
import accountActions.AccountEventHolder
import accountActions.AccountFragmentArgs
import accountActions.AccountNavigator
import accountActions.NavigateToSelviFen
import accountActions.NavigateToBoughtOrderDetails
import accountActions.NavigateToFees
import accountActions.NavigateToForSale
import accountActions.NavigateToDaldeVio
import accountActions.HideUserDetails
import accountActions.LoginNavigationCollector
import accountActions.NavigateToAvatarUpload
import accountActions.NavigateToLogin
import accountActions.NavigateToNews
import accountActions.OpenNewsClickListener
import accountActions.OutbidBadgeClickListener
import app.binding.ViewImagePickerBinding
import androidx.core.content.FileProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.appcompat.app.AlertDialog
import android.view.ContextThemeWrapper
import java.io.File
import accountActions.NavigateToPayouts
import accountActions.NavigateToSoldOrderDetails
import accountActions.NoOpEvent
import accountActions.ShowAvatar
import accountActions.ShowAvatarFromUserSession
import accountActions.ShowPayoutSection
import accountActions.ShowUserDetails
import accountActions.ShowUserDetails2
import accountActions.onViewCreatedCoroutine
import accountActions.verifyUserPaymentInfoCoroutine
import accounttracking.AccountPage
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import app.notifications.EmptySharedEvent
import app.notifications.HideAccountBadge
import app.notifications.HideOutbidBadge
import app.notifications.SharedEventBus
import avatars.AvatarViewState
import tracking.AnalyticsManager
import tracking.ScreenTracking
import ui.helpers.gone
import ui.helpers.visible
import ui.base.BindingBaseFragment
import ch.ricardo.util.ui.views.avatar.AvatarView
import ch.ricardo.util.ui.views.sections.SectionView
import com.google.android.material.button.MaterialButton
import com.qxl.Client.R
import tracking.ContentType
import databinding.AccountBinding
import app.binding.DualSectionBinding
import app.binding.FiveSectionBinding
import app.binding.SectionScrollBinding
import app.binding.SingleSectionBinding
import app.analytics.events2.NamedAnalyticsEvent
import app.analytics.events2.ScreenAnalyticsEvent
import ui.helpers.hide
import ui.helpers.show
import app.featureflags.FeatureFlags
import app.image.BitmapHandler
import kotlinx.coroutines.launch
import ch.ricardo.firebase.PushNotificationType as NotificationType
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import picker.ImagePicker
import app.preferences.PreferencesStore
import auth.session.SessionDomain
import trackingparams.PageSection
import trackingparams.PageType
import app.base.compose.BaseViewModel
import java.io.ByteArrayOutputStream

/**
 * Implementing AndroidScopeComponent with the fragmentScope delegate gives Koin a scope tied to
 * this fragment.
 */
class AccountFragment : BindingBaseFragment<AccountBinding>(), AndroidScopeComponent {

    override fun isAccountScreen() = true

    override val scope: Scope by fragmentScope()

    /**
     * The view model is kept across view recreation, so hasLoaded and origin survive while this
     * fragment's views come and go.
     */
    internal val viewModel by viewModel<AccountViewModel>()

    private val args by navArgs<AccountFragmentArgs>()

    /**
     * The navigator that receives every event the events observer does not handle itself.
     */
    private val accountRepository = AccountNavigator

    val appConfig by inject<SessionDomain>()

    /**
     * Lazy, so the NavController is only looked up on first use, once the fragment is attached to
     * its navigation host.
     */
    private val navController by lazy { findNavController() }

    /**
     * The shared event bus that render publishes the badge events to.
     */
    private val featureFlags by inject<SharedEventBus>()

    private val analyticsManager by inject<AnalyticsManager>()

    /**
     * Supplies the outbid badge events and the per-section counts observed in onViewCreated.
     */
    private val accountInfo by inject<AccountEventHolder>()

    /**
     * Its scope runs the image scaling in uploadAvatar, and writeScaledImage does the scaling.
     */
    private val avatarUploader by inject<BitmapHandler>()

    /**
     * WebView cookies, cleared when render receives HideUserDetails.
     */
    private val cookieManager by inject<CookieManager>()

    /**
     * Preference store read for the initial outbid badge state.
     */
    private val featureToggles by inject<PreferencesStore>()

    /**
     * Handed to the image picker launcher in onCreate.
     */
    private val sessionStore by inject<FeatureFlags>()

    /**
     * These section bindings are reassigned on every createBinding call and read by onViewCreated
     * and render; onDestroyView does not clear them. They stay null until createBinding runs,
     * which the ?.let calls allow for.
     */
    var sectionsBinding: SectionScrollBinding? = null
    var sellingSectionsBinding: FiveSectionBinding? = null
    private var helpBinding: SingleSectionBinding? = null
    private var supportBinding: DualSectionBinding? = null

    /**
     * The camera contract only reports success as a boolean, so the target Uri is kept here
     * between launch and result.
     */
    private var pendingUri: Uri? = null
    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException;
     * showImagePicker is only reached from view events, after onCreate.
     */
    private lateinit var observer: ImagePicker.SingleUriLauncher

    // Camera capture writes into the Uri handed to launch()
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) uploadAvatar(pendingUri)
    }

    /**
     * The layout is inflated with no parent, and every required view is looked up by id. A missing
     * view throws a NullPointerException naming its resource. As a side effect, the section views
     * are collected into the four section-binding fields.
     */
    override fun createBinding(layoutInflater: LayoutInflater): AccountBinding {
        val view = layoutInflater.inflate(R.layout.fragment_account, null, false)

        // Returning Nothing lets this sit on the right of ?:, so each lookup result gets a
        // non-null type.
        fun missingView(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The result is discarded; the lookup only checks that the view exists.
        ViewBindings.findChildViewById<TextView>(view, R.id.accountTitle) ?: missingView(view, R.id.accountTitle)
        val avatar = ViewBindings.findChildViewById<AvatarView>(view, R.id.avatar)
            ?: missingView(view, R.id.avatar)
        val email = ViewBindings.findChildViewById<TextView>(view, R.id.email)
            ?: missingView(view, R.id.email)
        val loggedInUserDetails = ViewBindings.findChildViewById<Group>(view, R.id.loggedInUserDetails)
            ?: missingView(view, R.id.loggedInUserDetails)
        val loggedOutUserDetails = ViewBindings.findChildViewById<Group>(view, R.id.loggedOutUserDetails)
            ?: missingView(view, R.id.loggedOutUserDetails)
        val login = ViewBindings.findChildViewById<MaterialButton>(view, R.id.login)
            ?: missingView(view, R.id.login)
        val logout = ViewBindings.findChildViewById<MaterialButton>(view, R.id.logout)
            ?: missingView(view, R.id.logout)
        val publicProfile = ViewBindings.findChildViewById<TextView>(view, R.id.publicProfile)
            ?: missingView(view, R.id.publicProfile)
        // The layout's root must be a ScrollView, or this cast throws ClassCastException.
        val root = view as ScrollView
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.sections) ?: missingView(view, R.id.sections)
        val settings = ViewBindings.findChildViewById<ImageView>(view, R.id.settings)
            ?: missingView(view, R.id.settings)
        ViewBindings.findChildViewById<Space>(view, R.id.spaceAfterLogin) ?: missingView(view, R.id.spaceAfterLogin)
        ViewBindings.findChildViewById<Space>(view, R.id.spaceAfterPublicProfile)
            ?: missingView(view, R.id.spaceAfterPublicProfile)
        ViewBindings.findChildViewById<Barrier>(view, R.id.topSectionBottomBarrier)
            ?: missingView(view, R.id.topSectionBottomBarrier)
        val updateAddressBanner = ViewBindings.findChildViewById<ComposeView>(view, R.id.updateAddressBanner)
            ?: missingView(view, R.id.updateAddressBanner)
        val uploadAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.uploadAvatar)
            ?: missingView(view, R.id.uploadAvatar)
        val username = ViewBindings.findChildViewById<TextView>(view, R.id.username)
            ?: missingView(view, R.id.username)
        val version = ViewBindings.findChildViewById<TextView>(view, R.id.version)
            ?: missingView(view, R.id.version)
        val accountBinding = AccountBinding(
            root, avatar, email, loggedInUserDetails, loggedOutUserDetails, login, logout, publicProfile,
            root, settings, updateAddressBanner, uploadAvatar, username, version
        )

        // The section rows are looked up under root, so they may sit anywhere in the inflated
        // tree.
        val biddingSection = ViewBindings.findChildViewById<SectionView>(root, R.id.biddingSection)
            ?: missingView(root, R.id.biddingSection)
        val boughtSection = ViewBindings.findChildViewById<SectionView>(root, R.id.boughtSection)
            ?: missingView(root, R.id.boughtSection)
        val priceOffersSection = ViewBindings.findChildViewById<SectionView>(root, R.id.priceOffersSection)
            ?: missingView(root, R.id.priceOffersSection)
        // onViewCreated gives sectionFirst the my-biddings title and outbid badge, sectionSecond
        // the bought title and sectionThird the price-offers title.
        sectionsBinding = SectionScrollBinding(root, biddingSection, boughtSection, priceOffersSection)

        val draftsSection = ViewBindings.findChildViewById<SectionView>(root, R.id.draftsSection)
            ?: missingView(root, R.id.draftsSection)
        val feesSection = ViewBindings.findChildViewById<SectionView>(root, R.id.feesSection)
            ?: missingView(root, R.id.feesSection)
        val forSaleSection = ViewBindings.findChildViewById<SectionView>(root, R.id.forSaleSection)
            ?: missingView(root, R.id.forSaleSection)
        val payoutsSection = ViewBindings.findChildViewById<SectionView>(root, R.id.payoutsSection)
            ?: missingView(root, R.id.payoutsSection)
        val soldSection = ViewBindings.findChildViewById<SectionView>(root, R.id.soldSection)
            ?: missingView(root, R.id.soldSection)
        // In onViewCreated and render, sectionFirst opens drafts, sectionSecond fees (with its
        // badge and divider), sectionThird for-sale and sectionFifth DaldeVio, and sectionFourth
        // is the payouts row that render shows or hides.
        sellingSectionsBinding =
            FiveSectionBinding(root, draftsSection, feesSection, forSaleSection, payoutsSection, soldSection)

        val openQuestionsAndAnswersSection =
            ViewBindings.findChildViewById<SectionView>(root, R.id.openQuestionsAndAnswersSection)
                ?: missingView(root, R.id.openQuestionsAndAnswersSection)
        // The help group has one row, wired to the questions-and-answers click.
        helpBinding = SingleSectionBinding(root, openQuestionsAndAnswersSection)

        val customerService = ViewBindings.findChildViewById<SectionView>(root, R.id.customerService)
            ?: missingView(root, R.id.customerService)
        val newsSection = ViewBindings.findChildViewById<SectionView>(root, R.id.newsSection)
            ?: missingView(root, R.id.newsSection)
        // sectionFirst goes to customer service and sectionSecond to what's new.
        supportBinding = DualSectionBinding(root, customerService, newsSection)

        return accountBinding
    }

    override fun getViewModel(): BaseViewModel = viewModel

    /**
     * The picker launcher needs the activity's result registry, the content resolver and the error
     * reporter, so it is built here rather than at field initialisation. A gallery result goes
     * straight to uploadAvatar. A camera request first stores its target Uri in pendingUri, where
     * the takePictureLauncher callback reads it back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityResultRegistry = requireActivity().activityResultRegistry
        val reporter = errorReporter
        val contentResolver = requireContext().contentResolver
        observer = ImagePicker.SingleUriLauncher(
            activityResultRegistry,
            { uri -> uploadAvatar(uri) },
            contentResolver,
            sessionStore,
            { uri ->
                pendingUri = uri
                // pendingUri is set before launch, because the result callback only receives
                // success and relies on this field for the Uri.
                takePictureLauncher.launch(uri)
            },
            reporter
        )
        // Registered as a lifecycle observer so the launcher receives this fragment's lifecycle
        // callbacks.
        lifecycle.addObserver(observer)
    }

    /**
     * The view model outlives the view, so this flag is reset each time the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.hasLoaded = false
    }

    /**
     * Runs on every resume, including returns from other screens, so the payment-info check
     * repeats each time.
     */
    override fun onResume() {
        super.onResume()
        viewModel.launchSafelyLogged { verifyUserPaymentInfoCoroutine(viewModel) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is set once the view exists. Each value of addressBannerState is handed to
        // render as an AccountAction, and viewLifecycleOwner stops delivery when the view is
        // destroyed.
        binding?.let { bdg ->
            viewModel.addressBannerState.observe(viewLifecycleOwner) { showBanner ->
                render(bdg, showBanner)
            }
        }

        // Events posted by the origin handling below and by the view model's click handlers all
        // arrive here. Login, avatar upload and news are handled in place; every other event goes
        // to the navigator with the current context.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            // The login runs through the session (LoginNavigationCollector); every other event is a navigation.
            if (event is NavigateToLogin) lifecycleScope.launch { LoginNavigationCollector(this@AccountFragment)() }
            else if (event is NavigateToAvatarUpload) showImagePicker()
            // "What's new" opens the news in the browser once the user agrees, as the other outside pages do.
            else if (event is NavigateToNews) AlertDialog.Builder(ContextThemeWrapper(activity, R.style.Theme_Ricardo_Dialog))
                .setTitle(R.string.Account_OpenBrowserTitle).setMessage(R.string.Account_OpenBrowserMessage)
                .setPositiveButton(R.string.Common_Ok, OpenNewsClickListener(this)).setNegativeButton(R.string.Common_Cancel, null).show()
            else accountRepository.navigate(requireContext(), navController, event)
        }

        binding?.let { bdg ->
            sectionsBinding?.let { sections ->
                sections.sectionSecond.setOnClickListener {
                    // The second row of this group calls navigateToVisibility on the view model.
                    viewModel.navigateToVisibility()
                }
                sections.sectionThird.setOnClickListener {
                    viewModel.navigateToPriceOffers()
                }
                // OutbidBadgeClickListener receives the fragment itself, not the view model, so it
                // can act on this fragment when the biddings row is tapped.
                sections.sectionFirst.apply {
                    setOnClickListener(OutbidBadgeClickListener(this@AccountFragment))
                    // Read once per view creation; an outbid push while the view shows sets it at once
                    // (accountInfo.events below).
                    setNotificationVisible(featureToggles.getBoolean("SHOW_OUTBID_BADGE"))
                }
            }
            sellingSectionsBinding?.let { sections ->
                sections.sectionFirst.setOnClickListener {
                    viewModel.onStartDraftsClick()
                }
                sections.sectionSecond.setOnClickListener {
                    viewModel.navFees()
                }
                sections.sectionThird.setOnClickListener {
                    viewModel.navigateToForSaleOrMyPosition()
                }
                sections.sectionFifth.setOnClickListener {
                    viewModel.navigateToDaldeVio()
                }
            }
            helpBinding?.let { sections ->
                sections.sectionView.setOnClickListener {
                    viewModel.onQuestionsAndAnswerClick()
                }
            }
            supportBinding?.let { sections ->
                sections.sectionFirst.setOnClickListener {
                    viewModel.onCustomerServiceClick()
                }
                sections.sectionSecond.setOnClickListener {
                    viewModel.onWhatsNewClick()
                }
            }
            with(bdg) {
                version.text = getString(R.string.Account_version, "8.58.0 - 85800")
                login.setOnClickListener { viewModel.navForLogin() }
                // logOut receives the activity, so it must be called while the fragment is
                // attached.
                logout.setOnClickListener { viewModel.logOut(requireActivity()) }
                publicProfile.setOnClickListener { viewModel.showAccountProfile() }
                settings.setOnClickListener { viewModel.navigateToSettings() }
                // Avatar and its upload icon share one action
                val onAvatarClick = { viewModel.onAvatarClick() }
                uploadAvatar.setOnClickListener { onAvatarClick() }
                avatar.setOnClickListener { onAvatarClick() }
            }
            // collectAsState recomposes the banner whenever the presenter's state flow emits a new
            // value.
            binding?.updateAddressBanner?.setContent {
                AddressBannerScreen(viewModel.updateAddressBannerPresenter.collectAsState().value, onCompleteAddressClick = { viewModel.onCompleteAddressClick() })
            }
        }

        sectionsBinding?.let { sections ->
            // The badge handler's events for the My biddings row: an outbid push shows its dot, a cleared outbid hides it.
            accountInfo.events.observe(viewLifecycleOwner) { event ->
                when (event) {
                    is NoOpEvent -> sections.sectionFirst.setNotificationVisible(true)
                    is ShowUserDetails2 -> sections.sectionFirst.setNotificationVisible(false)
                }
            }
            // Titles are reset on every emission. A description is only set when its count is
            // non-null, so a null count leaves the previous text in place; a count of 3 shows "3".
            accountInfo.sectionFlow.observe(viewLifecycleOwner) { sectionData ->
                sections.sectionFirst.apply {
                    setTitleText(resources.getString(R.string.Account_myBiddingsTitle))
                    sectionData.buyerItems?.let { setDescriptionText(it.toString()) }
                }
                sections.sectionSecond.apply {
                    setTitleText(resources.getString(R.string.Account_boughtTitle))
                    sectionData.boughtItems?.let { setDescriptionText(it.toString()) }
                }
                sections.sectionThird.apply {
                    setTitleText(resources.getString(R.string.Account_priceOfferTitle))
                    sectionData.userOffers?.let { setDescriptionText(it.toString()) }
                }
            }
        }

        val accountArgs = args
        viewModel.apply {
            // Tracked on every view creation, not only the first.
            ScreenTracking.trackScreen(
                analyticsManager,
                PageType.Account,
                AccountPage.Overview,
                PageSection.Account,
                ContentType.Account
            )
            // Started again on each view creation; launchSafelyLogged runs it in the view model's
            // coroutine handling.
            launchSafelyLogged { onViewCreatedCoroutine(viewModel) }
            // The origin is handled only once, on the first view creation
            if (origin == null) {
                val userOrigin = accountArgs.userOrigin
                origin = userOrigin
                // A selling origin opens for-sale when logged in and is tracked as
                // ForSaleButtonTapped. Otherwise onBlocked is called with an empty callback.
                if (userOrigin is AccountUserOrigin.LanbeRelSelling) {
                    if (userSessionManager.isLoggedIn()) {
                        viewModel.trackScreen(NamedAnalyticsEvent.ForSaleButtonTapped)
                        viewModel.events.post(NavigateToForSale)
                    } else {
                        viewModel.onBlocked {}
                    }
                } else if (userOrigin is AccountUserOrigin.HomeScreen || userOrigin is AccountUserOrigin.LanbeRelFees) {
                    if (userSessionManager.isLoggedIn()) {
                        viewModel.trackScreen(NamedAnalyticsEvent.FeesButtonTapped)
                        viewModel.events.post(NavigateToFees)
                    } else {
                        viewModel.onBlocked {}
                    }
                } else if (userOrigin is AccountUserOrigin.Payment) {
                    // Payment, PaymentConfirmation and Checkout all open the bought order with the
                    // origin's orderId.
                    events.post(NavigateToBoughtOrderDetails(userOrigin.orderId))
                } else if (userOrigin is AccountUserOrigin.PaymentConfirmation) {
                    events.post(NavigateToBoughtOrderDetails(userOrigin.orderId))
                } else if (userOrigin is AccountUserOrigin.Checkout) {
                    events.post(NavigateToBoughtOrderDetails(userOrigin.orderId))
                } else if (userOrigin is AccountUserOrigin.PushNotification) {
                    // The type arrives as a string and is compared with each enum constant's
                    // toString. ORDER_PAID or ORDER_PAID_MONEY_GUARD opens the sold order and
                    // ORDER_SHIPPED the bought one. ORDER_FEEDBACK picks bought or sold by
                    // forBuyer, and any other type posts nothing.
                    val notificationType = userOrigin.notificationType
                    val orderId = userOrigin.orderId
                    val isPaidNotification = notificationType == NotificationType.ORDER_PAID.toString()
                    val isPaidWithTorvoTor = notificationType == NotificationType.ORDER_PAID_MONEY_GUARD.toString()
                    if (isPaidNotification || isPaidWithTorvoTor) {
                        events.post(NavigateToSoldOrderDetails(orderId))
                    } else if (notificationType == NotificationType.ORDER_SHIPPED.toString()) {
                        events.post(NavigateToBoughtOrderDetails(orderId))
                    } else if (notificationType == NotificationType.ORDER_FEEDBACK.toString()) {
                        if (userOrigin.forBuyer) {
                            events.post(NavigateToBoughtOrderDetails(orderId))
                        } else {
                            events.post(NavigateToSoldOrderDetails(orderId))
                        }
                    }
                } else if (userOrigin is AccountUserOrigin.SelviFen) {
                    events.post(NavigateToSelviFen)
                } else if (userOrigin is AccountUserOrigin.DaldeVio) {
                    events.post(NavigateToDaldeVio)
                } else if (userOrigin is AccountUserOrigin.OrderDetails) {
                    // getQueryParameter returns null when the URL has no searchQuery, and that
                    // null is passed on as the order id. For "...?searchQuery=123" the id is
                    // "123".
                    val query = Uri.parse(userOrigin.url).getQueryParameter("searchQuery")
                    // The when is an expression without an else, so Bought and Sold must cover
                    // every OrderDetails case for this to compile.
                    val destination = when (userOrigin) {
                        is AccountUserOrigin.OrderDetails.Bought -> NavigateToBoughtOrderDetails(query)
                        is AccountUserOrigin.OrderDetails.Sold -> NavigateToSoldOrderDetails(query)
                    }
                    events.post(destination)
                }
            }
        }
    }

    /** Where the new picture comes from: the camera (into a file of the app's cache, shared through its file provider) or the gallery. */
    private fun showImagePicker() {
        // The sheet is dismissed as soon as either option starts its launcher.
        val sheet = BottomSheetDialog(requireContext())
        val picker = ViewImagePickerBinding.bind(layoutInflater.inflate(R.layout.view_image_picker, null))
        sheet.setContentView(picker.root)
        picker.cameraOption.setOnClickListener {
            // getUriForFile throws IllegalArgumentException unless this authority is a declared
            // provider whose paths include the cache directory.
            val file = File.createTempFile("avatar", ".jpg", requireContext().cacheDir)
            observer.takePicture(FileProvider.getUriForFile(requireContext(), "com.qxl.Client.fileprovider", file))
            sheet.dismiss()
        }
        picker.galleryOption.setOnClickListener {
            observer.pickFromGallery()
            sheet.dismiss()
        }
        sheet.show()
    }

    /**
     * A null Uri does nothing, for example a camera result arriving with no stored pendingUri.
     * Otherwise the avatar shows its loading state, the image is scaled into an in-memory stream
     * on the handler's scope, and the bytes go to the view model.
     */
    private fun uploadAvatar(avatar: Uri?) {
        avatar?.let { avatarUri ->
            val vb = binding as AccountBinding?
            vb?.avatar?.binding?.apply {
                avatarLetter.hide()
                avatarImage.hide()
                avatarLoading.show()
            }
            val adjustedAvatar = ByteArrayOutputStream()
            val handler = avatarUploader
            val contentResolver = requireContext().contentResolver
            // invokeOnCompletion runs whether the write finished, failed or was cancelled. The
            // upload is sent only when the write finished normally.
            handler.scope.launch {
                handler.writeScaledImage(contentResolver, avatarUri, adjustedAvatar)
            }.invokeOnCompletion { cause ->
                if (cause == null) viewModel.uploadAvatar(adjustedAvatar.toByteArray())
            }
        }
    }

    // What the view model's state shows (the generated observer boost2.ObserverLambda, index 3, holds the same).
    private fun render(binding: AccountBinding, accountEvent: AccountAction) {
        // Logged in: the groups swap, the avatar and texts are filled in, and the fees and outbid
        // badges follow the event's flags.
        if (accountEvent is ShowUserDetails) {
            val eventValue = accountEvent.username
            binding.loggedOutUserDetails.gone()
            binding.loggedInUserDetails.visible()
            binding.avatar.setState(AvatarViewState(accountEvent.profilePictureUrl, eventValue))
            binding.username.text = eventValue
            binding.email.text = accountEvent.email
            val feeBadge = accountEvent.showFeesBadge
            sellingSectionsBinding?.sectionSecond?.setNotificationVisible(feeBadge)
            val bidBadge = accountEvent.showOutbidBadge
            sectionsBinding?.sectionFirst?.setNotificationVisible(bidBadge)
            // If either badge shows, HideOutbidBadge is published; HideAccountBadge(false) only when both are off.
            featureFlags.publish(if (feeBadge || bidBadge) HideOutbidBadge else HideAccountBadge(false))
        } else if (accountEvent is HideUserDetails) {
            // Logged out: the payouts row is hidden, the fees divider restored, the fees badge
            // cleared, EmptySharedEvent published and WebView cookies removed.
            binding.loggedInUserDetails.gone()
            binding.loggedOutUserDetails.visible()
            sellingSectionsBinding?.sectionFourth?.gone()
            sellingSectionsBinding?.sectionSecond?.binding?.divider?.visible()
            sellingSectionsBinding?.sectionSecond?.setNotificationVisible(false)
            featureFlags.publish(EmptySharedEvent)
            // removeAllCookies works asynchronously with no callback here; flush then writes the
            // cookie store to persistent storage.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        } else if (accountEvent is ShowAvatar) {
            binding.avatar.setState(AvatarViewState(accountEvent.profilePictureUrl, accountEvent.username))
        } else if (accountEvent is ShowAvatarFromUserSession) {
            // A state with no picture URL and no name.
            binding.avatar.setState(AvatarViewState(null, null))
        } else if (accountEvent is ShowPayoutSection) {
            // INVISIBLE keeps the divider's place in the layout.
            sellingSectionsBinding?.sectionSecond?.binding?.divider?.visibility = View.INVISIBLE
            // The payouts click is posted as an event, so it goes through the same events observer
            // and on to the navigator.
            sellingSectionsBinding?.sectionFourth?.let {
                it.visible()
                it.setOnClickListener { viewModel.events.post(NavigateToPayouts) }
            }
        }
    }
}
