/*
 * Feeds a RecyclerView with a seller's search results: a header row, article rows, a no-results
 * row and banner ad rows, plus one trailing progress row while hasMore is true. Assigning
 * sellerArticles runs update with a per-type sameness rule. viewTypeAt maps each position to a
 * SellerSearchResultViewType ordinal that drives getItemViewType, onCreateViewHolder and getItemId
 * alike. Article rows for listings ending within the next hour get a Channel when attached, and a
 * worker coroutine redraws their countdown on the main thread for each element received. Detaching
 * closes the channel so the loop ends, and user actions leave only through the constructor
 * callbacks.
 */
package ch.ricardo.ui.ssrp.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import ch.ricardo.data.models.response.search.Article
import ch.ricardo.util.extensions.setCountdown
import ch.ricardo.util.time.TimeUtil
import ch.ricardo.util.ui.views.ArticleImageView
import ch.ricardo.util.ui.views.GridListSelector
import ch.ricardo.util.ui.views.avatar.AvatarView

import com.qxl.Client.R

import imageloader.loadImage

import adapters.BaseViewHolder
import adapters.InfiniteScrollAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import kotlin.properties.Delegates

import listitems.ArticleItem
import listitems.BannerAdItem
import listitems.HeaderItem
import listitems.ListItem
import listitems.NoResultItem

import org.koin.core.component.inject
import org.koin.core.qualifier.named

import ads.AdViewHolder

import articles.BaseArticleViewHolder

import diffing.update

import profile.AvatarModel

import dateparsing.parseDateTime

import viewutils.inflate
import viewutils.setVisible

class SellerSearchResultAdapter(
    private val onGridListChanged: (Boolean) -> Unit,
    private val onArticleBookmarkClick: (Article, Boolean) -> Unit,
    private val onArticleClick: (article: Article, cellNumber: Int, linkType: Int) -> Unit,
    private val onSellerNameClick: (sellerName: String) -> Unit,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit
) : InfiniteScrollAdapter(onLoadMore, onRefresh) {

    /**
     * Koin resolves this lazily on first access, using the scope registered under the
     * "workerScope" qualifier; only the countdown coroutines run on it.
     */
    private val coroutineScope by inject<CoroutineScope>(named("workerScope"))

    /**
     * Delegates.observable calls the block after each assignment with the old and new lists; the
     * lambda given to update says whether two items count as the same row.
     */
    var sellerArticles: List<ListItem> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        update(oldValue, newValue) { first, second ->
            when (first) {
                is HeaderItem -> {
                    // Headers match only when both result count and category name are equal, so a
                    // change in either makes them differ.
                    if (second is HeaderItem) {
                        (first.resultCount == second.resultCount) && (first.categoryName == second.categoryName)
                    } else false
                }

                is ArticleItem -> {
                    // The bookmark flag is part of the match so that toggling a bookmark on an
                    // otherwise unchanged article still counts as a change.
                    if (second is ArticleItem) {
                        (first.article.id == second.article.id) && (first.article.bookmarked == second.article.bookmarked)
                    } else false
                }

                is NoResultItem -> {
                    // Any two no-result items match; banner ads fall to the else branch and never
                    // match, even against themselves.
                    second is NoResultItem
                }

                else -> false
            }
        }
    }

    /**
     * The extra slot is the progress row; for example three items with hasMore true give a count
     * of 4, and position 3 maps to PROGRESS.
     */
    override fun getItemCount() =
        if (hasMore) sellerArticles.size + 1 else sellerArticles.size

    /**
     * Ids are read by RecyclerView because init turns on stable ids.
     */
    override fun getItemId(position: Int): Long {
        return when {
            // The progress slot has no backing item, so its id is the PROGRESS ordinal.
            position >= sellerArticles.size -> SellerSearchResultViewType.PROGRESS.ordinal
                .toLong()
            else -> {
                // Articles use their own id; every other row reuses its view-type ordinal as its
                // id.
                when (val item = sellerArticles[position]) {
                    is ArticleItem -> item.article.id.toLong()
                    else -> viewTypeAt(position).toLong()
                }
            }
        }
    }

    override fun getItemViewType(position: Int) = viewTypeAt(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The progress row needs no data, so its position past the end of the list returns early.
        if (position >= sellerArticles.size) {
            return
        }

        val item = sellerArticles[position]

        // Each cast holds because onCreateViewHolder built the holder from viewTypeAt for an item
        // of that same type.
        when (holder) {
            is SellerHeaderViewHolder -> {
                val sellerDetails = item as HeaderItem
                holder.bind(sellerDetails)
            }
            is SellerArticleViewHolder -> {
                val sellerArticle = item as ArticleItem
                // The full list size, header and ads included, is what reaches the click callback.
                val articlesCount = sellerArticles.size
                holder.bind(sellerArticle, articlesCount)
            }
            is NoResultViewHolder -> holder.bind(
                holder.view,
                R.drawable.state_open_offers_no_results,
                R.string.SearchResults_NoResultsForEmptyQueryTitle,
                null
            )
            is AdViewHolder -> {
                val bannerAd = item as BannerAdItem
                holder.bindAd(bannerAd)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SellerSearchResultViewType.HEADER.ordinal -> {
                SellerHeaderViewHolder(
                    parent.inflate(R.layout.item_ssrp_header)
                )
            }
            SellerSearchResultViewType.ARTICLE.ordinal -> {
                // The layout is fixed when the holder is created, so a change of isGridMode only
                // shows in holders created afterwards.
                val layoutId = when (isGridMode) {
                    true -> R.layout.item_article_grid
                    false -> R.layout.item_article_list
                }
                SellerArticleViewHolder(parent.inflate(layoutId))
            }
            SellerSearchResultViewType.NO_RESULT.ordinal -> {
                NoResultViewHolder(
                    parent.inflate(R.layout.item_no_results)
                )
            }
            SellerSearchResultViewType.BANNER_AD.ordinal -> {
                AdViewHolder(parent.inflate(R.layout.item_search_ad_container))
            }
            SellerSearchResultViewType.PROGRESS.ordinal -> {
                ProgressViewHolder(parent.inflate(R.layout.item_search_progress))
            }
            else -> {
                // Only ordinals produced by viewTypeAt are expected here.
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is SellerArticleViewHolder -> {
                // adapterPosition is read at attach time to fetch the article this holder
                // currently shows.
                val articleItem = sellerArticles[holder.adapterPosition] as ArticleItem
                val endDate = parseDateTime(articleItem.article.endDate)
                // Only articles ending within the next hour get a countdown channel; the rest keep
                // the countdown set once in bind.
                if (TimeUtil.instance.isWithinNextHour(endDate)) {
                    val timerUpdateChannel = Channel<Unit>()
                    // Stored on the holder so onViewDetachedFromWindow can close this exact
                    // channel.
                    holder.timerUpdateChannel = timerUpdateChannel
                    coroutineScope.launch {
                        // The channel is created before the worker coroutine starts, and
                        // onViewDetachedFromWindow closes it, which ends the for loop and lets the
                        // coroutine finish.
                        // Every tick refreshes the countdown on the main thread while the channel is open
                        for (tick in timerUpdateChannel) {
                            if (!timerUpdateChannel.isClosedForSend) {
                                // View updates go to Dispatchers.Main because Android views may
                                // only be touched from the main thread, while the loop itself runs
                                // on the worker scope.
                                launch(Dispatchers.Main) {
                                    holder.view.findViewById<TextView>(R.id.endTime).setCountdown(endDate)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is SellerArticleViewHolder -> {
                // Closing ends the for loop in the attach coroutine; holders without a channel
                // skip the call, and closing an already closed channel has no effect.
                holder.timerUpdateChannel?.close()
            }
        }
    }

    /**
     * Returns an ordinal rather than the enum because RecyclerView view types are plain Ints; any
     * ListItem type not listed here throws.
     */
    fun viewTypeAt(position: Int): Int {
        return when {
            position >= sellerArticles.size -> {
                SellerSearchResultViewType.PROGRESS.ordinal
            }
            else -> {
                when (sellerArticles[position]) {
                    is HeaderItem -> SellerSearchResultViewType.HEADER
                    is ArticleItem -> SellerSearchResultViewType.ARTICLE
                    is NoResultItem -> SellerSearchResultViewType.NO_RESULT
                    is BannerAdItem -> SellerSearchResultViewType.BANNER_AD
                    else -> throw IllegalArgumentException("Invalid view type")
                }.ordinal
            }
        }
    }

    inner class SellerHeaderViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {

        /**
         * Both the avatar and the username call onSellerNameClick with the name captured at bind
         * time.
         */
        fun bind(headerDetails: HeaderItem) = with(view) {
            val sellerName = headerDetails.sellerName
            val resultCount = headerDetails.resultCount

            findViewById<AvatarView>(R.id.avatar).run {
                setData(AvatarModel(headerDetails.avatarUrl, headerDetails.sellerName))
                setOnClickListener {
                    onSellerNameClick.invoke(sellerName)
                }
            }

            findViewById<TextView>(R.id.username).run {
                text = sellerName
                setOnClickListener {
                    onSellerNameClick.invoke(sellerName)
                }
            }

            findViewById<ToggleButton>(R.id.bookmark).run {
                isChecked = headerDetails.bookmarked
                setOnClickListener {
                    onGridListChanged.invoke(isChecked)
                }
            }

            findViewById<GridListSelector>(R.id.gridListSelector).run {
                // The selector shows the current isGridMode, and its grid and list clicks run
                // onGridSelected and onListSelected.
                setGridMode(isGridMode)
                setOnGridClick {
                    onGridSelected.invoke()
                }
                setOnListClick {
                    onListSelected.invoke()
                }
            }

            findViewById<TextView>(R.id.categoryName).run {
                text = headerDetails.categoryName
                // The category label is hidden when the name is null or empty.
                setVisible(!headerDetails.categoryName.isNullOrEmpty())
            }

            // getQuantityString picks the plural form from resultCount and also formats that count
            // into the text, so 1 gives the singular form and 5 the plural.
            findViewById<TextView>(R.id.results).text = resources.getQuantityString(
                R.plurals.Common_Results,
                resultCount,
                resultCount
            )
        }
    }

    /**
     * Article rows also carry the countdown channel shared by the attach and detach callbacks.
     */
    inner class SellerArticleViewHolder(val view: View) :
        BaseArticleViewHolder(view) {
        /**
         * Null until attach sets it for an article ending within the hour; detach does not clear
         * it, so it may hold a closed channel.
         */
        var timerUpdateChannel: Channel<Unit>? = null

        override val containerView: View
            get() = view

        fun bind(sellerArticle: ArticleItem, articlesCount: Int) = with(view) {
            val article = sellerArticle.article

            setOnClickListener {
                onArticleClick.invoke(article, adapterPosition, articlesCount)
            }

            // ToggleButton flips its checked state before the click listener runs, so isChecked
            // here is the new state the user chose.
            findViewById<ToggleButton>(R.id.bookmark).setOnClickListener {
                onArticleBookmarkClick.invoke(article, findViewById<ToggleButton>(R.id.bookmark).isChecked)
            }

            bindArticle(article, isGridMode)

            // Bookmark state and countdown are set after bindArticle, so these values are the ones
            // left showing.
            findViewById<ToggleButton>(R.id.bookmark).isChecked = article.bookmarked
            findViewById<ArticleImageView>(R.id.image).loadImage(article.imageUrl)

            // Sets the countdown once at bind time; only near-ending articles are redrawn later
            // through the channel.
            findViewById<TextView>(R.id.endTime).setCountdown(parseDateTime(article.endDate))
        }
    }

    inner class NoResultViewHolder(val view: View) :
        BaseViewHolder(view)

    init {
        /**
         * Must run before the adapter is attached, since Android throws IllegalStateException when
         * setHasStableIds is called while observers are registered.
         */
        setHasStableIds(true)
    }
}
