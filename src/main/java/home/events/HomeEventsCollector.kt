/*
 * Turns the home view model's one-off UI events into changes on the home fragment's views.
 * collectEvents collects the uiEvents flow only while the fragment's lifecycle is at least
 * STARTED, and hands every event to one HomeEventRenderer. The renderer's emit switches on the
 * event type. Each branch shows, hides or fills part of the fragment's binding, sets click
 * listeners that call back into the fragment or push requests onto the view model's
 * articleRequests, or starts an outside activity. Events that arrive while the fragment has no
 * binding are dropped, not queued.
 */
package home.events

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.flowWithLifecycle
import app.article2.ArticleModel
import ch.ricardo.ui.home.HomeFragment
import ch.ricardo.util.ui.views.infoMessage.InfoMessageContent
import ch.ricardo.util.ui.views.inlineMessage.InlineMessageContent
import ch.ricardo.util.ui.views.inlineMessage.InlineMessageView
import com.qxl.Client.R
import kotlinx.coroutines.flow.FlowCollector
import ui.helpers.dpToPx
import ui.helpers.hide
import ui.helpers.loadImageUrl
import ui.helpers.show
import ch.ricardo.util.ui.views.inlineMessage.InlineMessageType
import ch.ricardo.shared.data.search.SearchFilters
import analytics.BrowseEvent
import ui.sections.CategorySectionState

/**
 * Holds only the fragment, so all view state it changes lives in the fragment and its binding.
 */
class HomeEventsCollector(private val fragment: HomeFragment) {

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled. flowWithLifecycle
     * stops collecting below STARTED and starts again when the lifecycle returns, so events sent
     * while stopped reach the screen only if uiEvents keeps them.
     */
    suspend fun collectEvents() {
        fragment.homeViewModel.uiEvents.flowWithLifecycle(fragment.lifecycle)
            .collect(HomeEventRenderer(fragment))
    }

    /**
     * Keeps no state of its own, so one instance serves the whole collection and every branch
     * reads the current binding.
     */
    class HomeEventRenderer(private val fragment: HomeFragment) : FlowCollector<HomeEvent> {

        override suspend fun emit(value: HomeEvent) {
            // With no binding there are no views to change, so the event is ignored and never
            // replayed.
            val binding = fragment.binding ?: return
            val ratingView = binding.ratingView

            when (value) {
                is ShowStoreDialog -> {
                    // Wrapping the activity in the dialog theme makes the builder style the alert
                    // with it instead of the activity's own theme.
                    ContextThemeWrapper(
                        fragment.activity,
                        R.style.Theme_Ricardo_Dialog
                    )
                        .run { AlertDialog.Builder(this) }
                        .apply {
                            setCancelable(true)
                            setMessage(R.string.Home_Rate_Us_Text)
                            setTitle(R.string.Home_Rate_Us_Title)
                            // OK opens the app's store page. Cancel only closes the
                            // dialog.
                            setPositiveButton(R.string.Common_Ok) { _, _ ->
                                with(fragment.requireContext()) {
                                    // The id is fixed rather than read from the context, so both
                                    // the app URI and the web URI point at the same listing.
                                    val appPackageName = "com.qxl.Client"
                                    val appMarketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                                    // resolveActivity is null when no installed app handles the
                                    // market scheme. The web page is opened instead, since
                                    // starting the unresolved intent would throw
                                    // ActivityNotFoundException.
                                    if (appMarketIntent.resolveActivity(packageManager) != null) {
                                        startActivity(appMarketIntent, null)
                                    } else {
                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")), null)
                                    }
                                }
                            }
                            setNegativeButton(
                                R.string.Common_Cancel,
                                NoOpDialogClickListener()
                            )
                        }.show()
                }

                is SendFeedbackMessage -> {
                    // Opens a mail chooser prefilled with app and device details
                    Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
                        // EXTRA_EMAIL takes an array of addresses, even for one recipient.
                        putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
                        putExtra(
                            Intent.EXTRA_SUBJECT,
                            "Android - " + fragment.getString(R.string.Home_Feedback_Subject)
                        )
                        // Device and OS level are read when the event is handled, so the mail
                        // reports the current device.
                        val deviceInfo = Build.MANUFACTURER + " " + Build.MODEL
                        val androidVersion = Build.VERSION.SDK_INT.toString()
                        // The order of this array must match the placeholders in
                        // Home_Feedback_Message: user id, rate, two fixed strings, device text and
                        // SDK level. It is spread into getString as varargs.
                        val messageBodyFormattedArg = arrayOf<Any>(
                            value.userId,
                            value.rate,
                            "8.58.0",
                            "85800",
                            deviceInfo,
                            androidVersion
                        )
                        putExtra(
                            Intent.EXTRA_TEXT,
                            fragment.getString(
                                R.string.Home_Feedback_Message,
                                *messageBodyFormattedArg
                            )
                        )

                        // The chooser is started inside apply, after all extras are set.
                        // ACTION_SENDTO with a mailto URI limits the choice to mail apps.
                        fragment.startActivity(
                            Intent.createChooser(
                                this,
                                fragment.getString(R.string.Home_Feedback_Chooser_Title)
                            )
                        )
                    }
                    // The rating view is hidden as soon as the chooser starts, whether or not the
                    // user sends the mail.
                    ratingView.hide()
                }

                is HideRatingView -> ratingView.hide()
                is ShowRatingView -> ratingView.show()
                is ShowInfoMessage -> {
                    val infoMessage = value.infoMessage
                    val infoMessageView = binding.infoMessage
                    // The view is made visible before rendering. The CTA title is null when the
                    // message has no ctaInformation.
                    infoMessageView.show()
                    val state = InfoMessageContent.Large(
                        infoMessage.title,
                        infoMessage.message,
                        infoMessage.ctaInformation?.title
                    )
                    infoMessageView.render(state)

                    val infoMessageBinding = infoMessageView.binding
                    // Both listeners hide the view before calling the fragment, so the callback
                    // runs with the message already gone. Each new ShowInfoMessage replaces the
                    // listeners set by the previous one.
                    val ctaAction: () -> Unit = { fragment.onInfoMessageCtaClicked(infoMessage) }
                    infoMessageBinding.actionButton.setOnClickListener {
                        infoMessageView.hide()
                        ctaAction()
                    }
                    val closeAction: () -> Unit = { fragment.onInfoMessageClosed(infoMessage) }
                    infoMessageBinding.close.setOnClickListener {
                        infoMessageView.hide()
                        closeAction()
                    }
                }

                is ShowRecommendedCategories -> {
                    val newRecommendedCategories = value.categories
                    val layout = binding.linearLayout
                    // An empty list hides the whole layout. A non-empty list fills the slots by
                    // index.
                    if (newRecommendedCategories.isNotEmpty()) {
                        var anyVisible = false
                        // Fills up to four category slots and hides the unused ones
                        for (i in 0..3) {
                            // Index i picks a fixed section view and the category at the same list
                            // position, so categories past the fourth are ignored.
                            val categorySectionView = when (i) {
                                0 -> binding.sectionFirst
                                1 -> binding.sectionThird
                                2 -> binding.sectionFourth
                                else -> binding.sectionSecond
                            }
                            // getOrNull returns null past the end of the list. For a list of two,
                            // i=0 and i=1 are filled and the views for i=2 and i=3 are hidden.
                            val category = newRecommendedCategories.getOrNull(i)

                            if (category != null) {
                                val state = CategorySectionState(category.name, category.rootName)
                                categorySectionView.run {
                                    val rightIcon = this.binding.rightIcon
                                    // Size, margins and divider are assigned, not added. A
                                    // repeated event leaves the same layout instead of stacking
                                    // margins.
                                    rightIcon.hide()
                                    setTitleText(state.title)
                                    val textView = this.binding.subtitleView
                                    textView.textSize = 20f
                                    val subtitleParams =
                                        textView.layoutParams as ConstraintLayout.LayoutParams
                                    // dpToPx converts the dp values for this view's context.
                                    // Assigning layoutParams back makes the view lay itself out
                                    // again with the new margins.
                                    subtitleParams.marginStart = dpToPx(16, context)
                                    subtitleParams.topMargin = dpToPx(12, context)
                                    textView.layoutParams = subtitleParams
                                    setDescriptionText(
                                        resources.getString(
                                            R.string.Autocomplete_InCategory,
                                            state.rootName
                                        )
                                    )
                                    val divider = this.binding.divider
                                    divider.show()

                                    val dividerParams =
                                        divider.layoutParams as ConstraintLayout.LayoutParams
                                    dividerParams.topMargin = dpToPx(12, context)
                                    divider.layoutParams = dividerParams

                                    // The listener captures both i and this category, so the
                                    // fragment gets the slot index along with the item.
                                    setOnClickListener {
                                        fragment.onRecommendedCategoryClicked(i, category)
                                    }
                                    show()
                                }
                                anyVisible = true
                            } else {
                                categorySectionView.hide()
                            }
                        }
                        // anyVisible is always true here, because a non-empty list always has a
                        // category at index 0. This is the only place that shows the layout again
                        // after a hide.
                        if (anyVisible) layout.show()
                    } else {
                        layout.hide()
                    }
                }

                is ShowRecommendedArticles -> {
                    val newRecommendedArticles = value.recommendedArticles
                    val layout = binding.ratingLayout
                    if (newRecommendedArticles.isNotEmpty()) {
                        var anyVisible = false
                        // There are three slots. Slot i uses a title view, a see-more view and the
                        // list returned by recyclerViewAt for the same i.
                        for (i in 0..2) {
                            val article = newRecommendedArticles.getOrNull(i)
                            val title = when (i) {
                                0 -> binding.textValue
                                1 -> binding.captionView
                                else -> binding.hintView
                            }
                            val seeMoreBtn = when (i) {
                                0 -> binding.priceView
                                1 -> binding.oldPriceView
                                else -> binding.descriptionView
                            }

                            // A slot is filled only when its entry exists and holds at least one
                            // article. For [A with 3 articles, B with 0], slot 0 is filled and
                            // slots 1 and 2 are hidden.
                            if (article != null && article.articles.isNotEmpty()) {
                                title.text = article.title
                                seeMoreBtn.setOnClickListener {
                                    // The request has a null query and filters that hold only the article id.
                                    fragment.homeViewModel.articleRequests.tryEmit(
                                        NavigateToSearchResult(null, SearchFilters(similarToArticleId = article.articleId))
                                    )
                                }
                                // Passes the slot index with the articles. It is the same index
                                // recyclerViewAt maps to the slot's list below.
                                fragment.updateCategoryItems(
                                    binding,
                                    i,
                                    article.articles as ArrayList<ArticleModel>
                                )
                                anyVisible = true
                            } else {
                                title.hide()
                                seeMoreBtn.hide()
                                HomeFragment.recyclerViewAt(binding, i).hide()
                            }
                        }
                        // anyVisible stays false when every entry has no articles. In that case
                        // the slots are hidden, but the layout is neither shown nor hidden and
                        // keeps its earlier visibility.
                        if (anyVisible) layout.show()
                    } else {
                        layout.hide()
                    }
                }

                is ShowNearbyArticles -> {
                    val newCity = value.city
                    val newZipCode = value.zipCode
                    // The nearby label is formatted with the city first, then the zip code.
                    binding.labelView.text = fragment.getString(
                        R.string.Home_Nearby,
                        newCity,
                        newZipCode
                    )

                    val newNearbyArticles = value.articles as ArrayList<ArticleModel>
                    // If the adapter is null the articles are skipped, but the card is still
                    // shown.
                    fragment.nearbyRecyclerAdapter?.setArticles(newNearbyArticles)
                    binding.cardLayout.show()
                }

                is ShowStartingFromOneChfArticles -> {
                    // The articles go to the adapter before the footer layout is revealed.
                    fragment.startingFromOneRecyclerAdapter?.setArticles(value.articles as ArrayList<ArticleModel>)
                    binding.footerLayout.show()
                }

                is ShowEndingSoonArticles -> {
                    val newEndingSoonArticles = value.articles as ArrayList<ArticleModel>
                    // Same pattern as above: fill the adapter, then show the container that holds
                    // it.
                    fragment.endingSoonRecyclerAdapter?.setArticles(newEndingSoonArticles)
                    binding.container.show()
                }

                is ShowMoreResultsButton -> {
                    binding.actionButton.show()
                }

                is RefreshSections -> {
                    // Only adapter contents change here. No container is shown or hidden, so a
                    // section whose layout is hidden stays hidden after its data is refreshed.
                    value.sections.forEach { section ->
                        when (section) {
                            is NearbySection -> {
                                val nearbyArticlesSection = section.articles

                                fragment.nearbyRecyclerAdapter?.setArticles(nearbyArticlesSection)
                            }

                            is EndingSoonSection -> {
                                val endingSoonArticlesSection = section.articles as ArrayList<ArticleModel>

                                fragment.endingSoonRecyclerAdapter?.setArticles(
                                    endingSoonArticlesSection
                                )
                            }

                            is StartingFromOneSection -> {
                                val startingFromOneArticlesSection = section.articles as ArrayList<ArticleModel>

                                fragment.startingFromOneRecyclerAdapter?.setArticles(
                                    startingFromOneArticlesSection
                                )
                            }

                            is RecommendedArticlesSection -> {
                                // section.index is used as the slot index, just as i is in the
                                // ShowRecommendedArticles branch.
                                fragment.updateCategoryItems(
                                    binding,
                                    section.index,
                                    section.articles as ArrayList<ArticleModel>
                                )
                            }
                        }
                    }
                }

                is HideRecommendedCategories -> binding.linearLayout.hide()
                is HideNearbyArticles -> binding.cardLayout.hide()
                is HideRecommendedArticles -> binding.ratingLayout.hide()
                is HideEndingSoonArticles -> binding.container.hide()
                is HideStartingFromOneChfArticles -> binding.footerLayout.hide()
                is ShowFeesReminderMessage -> {
                    // Builds the inline message by hand. It always uses the warning style, the
                    // event's text and the pay-now label as the action.
                    val message = value.message
                    val messageType = InlineMessageType.WARNING

                    val content = InlineMessageContent.Regular(message)
                    val action = fragment.getString(R.string.Common_Pay_Now)
                    val capCtaColor = InlineMessageView.DEFAULT_INT
                    val messageView = binding.inlineMessage

                    val messageBinding = messageView.binding
                    messageBinding.message.text = content.text
                    // The background comes from the message type, so it changes together with the
                    // icon below.
                    messageView.setBackgroundResource(messageType.backgroundRes)
                    // Without an action text the action and subtitle are both hidden
                    if (action.isNullOrEmpty()) {
                        messageBinding.inlineAction.hide()
                        messageBinding.inlineSubtitle.hide()
                    } else {
                        messageBinding.inlineAction.text = action
                        messageBinding.inlineAction.show()
                        messageBinding.inlineSubtitle.hide()
                    }
                    // A type without an icon resource hides the icon view instead of leaving an
                    // old image in it.
                    val iconRes = messageType.iconRes
                    if (iconRes != null) {
                        messageBinding.icon.setImageResource(iconRes)
                        messageBinding.icon.show()
                    } else {
                        messageBinding.icon.hide()
                    }
                    messageType.canApplyElevation
                    messageView.show()
                    // A tap anywhere on the message goes to ProfileBannerClickListener with this
                    // fragment.
                    messageView.setOnClickListener(ProfileBannerClickListener(fragment))
                }

                is ShowMarketingTeaser -> {
                    val teaser = value.teaser
                    val shapeImage = binding.shapeImage
                    val imageUrl = teaser.imageUrl
                    // The view is made visible once the load is requested for the teaser's image
                    // URL.
                    shapeImage.loadImageUrl(imageUrl)
                    shapeImage.show()

                    shapeImage.setOnClickListener {
                        // The tap is tracked, then the teaser's link opens in the browser.
                        fragment.homeViewModel.homeAnalytics.onMarketingTeaserEvent(BrowseEvent.HomepageTeaserTapped, teaser.title)
                        // The teaser link is passed unchanged in NavigateToBrowser, after the
                        // analytics call.
                        fragment.homeViewModel.articleRequests.tryEmit(NavigateToBrowser(teaser.link))
                    }
                }
            }
        }
    }
}
