/*
 * Shows search suggestions in a RecyclerView: recent searches with their header, term completions,
 * sellers, and article previews with a header and a footer, sending taps to the constructor
 * callbacks. Assigning suggestionItems passes the old and new lists to autoNotify. getItemViewType
 * turns each item class into an enum ordinal, onCreateViewHolder turns that ordinal back into a
 * layout and holder class, and onBindViewHolder fills the holder by casting the item at that
 * position. Article rows refresh their countdown from a timer channel run in a Koin-provided
 * worker scope. The channel is kept on the holder so onViewRecycled can cancel it.
 */
package ch.ricardo.ui.search.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import articles.BaseArticleViewHolder
import avatar.AvatarModel
import ch.ricardo.data.models.response.search.Article
import ch.ricardo.util.extensions.setCountdown
import ch.ricardo.util.extensions.setHighlightedSuggestion
import ch.ricardo.util.ui.views.ArticleImageView
import ch.ricardo.util.ui.views.avatar.AvatarView
import com.google.android.material.button.MaterialButton
import com.qxl.Client.R
import dates.toZonedDateTime
import images.loadArticleImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import suggestions.ArticleFooterItem
import suggestions.ArticleHeaderItem
import suggestions.ArticleItem
import suggestions.RecentSearchHeaderItem
import suggestions.RecentSearchItem
import suggestions.SellerItem
import suggestions.SuggestionItem
import suggestions.TermItem
import timers.createTimerChannel
import ui.autoNotify
import ui.getAttrColor
import ui.helpers.hide
import ui.helpers.inflate
import views.initBookmark
import ui.helpers.setVisible
import ui.helpers.show
import kotlin.properties.Delegates

/**
 * The five callbacks are the adapter's only outputs. onRecentSearchClick also serves the article
 * footer, so it can receive an empty category.
 */
class SearchSuggestionsAdapter(
    private val onRecentSearchClick: (String?, String?) -> Unit,
    private val onTermClick: (String, String, Int, Int) -> Unit,
    private val onSellerClick: (String, String) -> Unit,
    private val onArticleClick: (Article, Int, Int) -> Unit,
    private val onRecentSearchRemove: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    /**
     * Resolved from Koin under the qualifier "workerScope" when the adapter is created. It runs
     * the per-row timer loops, and every view update is dispatched back to Dispatchers.Main.
     */
    private val workerScope: CoroutineScope = get(named("workerScope"))

    /**
     * Every assignment calls autoNotify with the previous and new lists. In the predicate, a mix
     * of item types never matches, and SellerItem, both header kinds and the footer always return
     * false. For example, a TermItem with an unchanged query and suggestion but a different count
     * counts as a different item.
     */
    var suggestionItems: List<SuggestionItem> by Delegates.observable(emptyList()) { _, old, new ->
        // items are treated as the same when their identifying fields match
        autoNotify(old, new) { o, n ->
            when {
                o is TermItem && n is TermItem ->
                    n.query == o.query && o.suggestion == n.suggestion && o.count == n.count
                o is ArticleItem && n is ArticleItem -> o.article.id == n.article.id
                o is ArticleHeaderItem && n is ArticleHeaderItem ->
                    o.query == n.query && o.suggestion == n.suggestion
                o is RecentSearchItem && n is RecentSearchItem ->
                    n.query == o.query && o.categoryId == n.categoryId
                else -> false
            }
        }
    }

    /**
     * Reads the current list, so it reflects the latest assignment to suggestionItems.
     */
    override fun getItemCount(): Int = suggestionItems.size

    /**
     * The exhaustive when covers every SuggestionItem subtype handled here. The ordinal it returns
     * is only meaningful to onCreateViewHolder, which matches it against the same enum.
     */
    override fun getItemViewType(position: Int): Int {
        return when (suggestionItems[position]) {
            is RecentSearchHeaderItem -> SearchSuggestionsViewType.RECENT_SEARCH_HEADER
            is RecentSearchItem -> SearchSuggestionsViewType.RECENT_SEARCH
            is TermItem -> SearchSuggestionsViewType.TERM
            is SellerItem -> SearchSuggestionsViewType.SELLER
            is ArticleItem -> SearchSuggestionsViewType.ARTICLE
            is ArticleHeaderItem -> SearchSuggestionsViewType.ARTICLE_HEADER
            is ArticleFooterItem -> SearchSuggestionsViewType.ARTICLE_FOOTER
        }.ordinal
    }

    /**
     * Each branch casts the item at this position to the type its holder was created for, so a
     * list entry that disagrees with its view type throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RecentSearchViewHolder -> {
                val recentSearchItem = suggestionItems[position] as RecentSearchItem

                holder.rootView.setOnClickListener { onRecentSearchClick(recentSearchItem.query, recentSearchItem.category) }

                // RecentSearch and Term rows share a layout, so this row sets the icon and count
                // visibility explicitly instead of relying on a recycled view's state.
                holder.rootView.findViewById<ImageView>(R.id.autocompleteImage).show()

                // For an empty query the category is shown as the main text in the variant color
                // and the category line is hidden. For a non-empty query, the "in category" line
                // appears only if a category exists. For a null query both views keep their
                // current content.
                when (recentSearchItem.query?.isEmpty()) {
                    true -> {
                        holder.rootView.findViewById<TextView>(R.id.query).apply {
                            text = recentSearchItem.category
                            setTextColor(holder.rootView.context.getAttrColor(R.attr.textColorVariant))
                        }

                        holder.rootView.findViewById<TextView>(R.id.categoryName).hide()
                    }

                    false -> {
                        holder.rootView.findViewById<TextView>(R.id.query).apply {
                            text = recentSearchItem.query
                            setTextColor(holder.rootView.context.getAttrColor(R.attr.textColor))
                        }

                        holder.rootView.findViewById<TextView>(R.id.categoryName).apply {
                            text = holder.rootView.resources.getString(R.string.Autocomplete_InCategory, recentSearchItem.category)
                            setVisible(!recentSearchItem.category.isNullOrEmpty())
                        }
                    }

                    null -> Unit
                }

                // The count is hidden here because Term rows, which use the same layout, fill and
                // show it.
                holder.rootView.findViewById<TextView>(R.id.count).hide()
            }

            is TermViewHolder -> {
                val termItem = suggestionItems[position] as TermItem

                holder.rootView.setOnClickListener {
                    // The position is read when the row is tapped rather than when it is bound, so
                    // it stays correct after items move without a rebind.
                    onTermClick(termItem.query, termItem.suggestion, termItem.count, holder.absoluteAdapterPosition)
                }

                holder.rootView.findViewById<TextView>(R.id.query).setHighlightedSuggestion(termItem.query, termItem.suggestion)

                // The category line is shown or hidden on every bind, because a recycled view may
                // come from a row that hid it.
                termItem.categoryName?.let { category ->
                    holder.rootView.findViewById<TextView>(R.id.categoryName).apply {
                        text = holder.rootView.resources.getString(R.string.Autocomplete_InCategory, category)
                        show()
                    }
                } ?: holder.rootView.findViewById<TextView>(R.id.categoryName).hide()

                holder.rootView.findViewById<TextView>(R.id.count).text = termItem.count.toString()
            }

            is SellerViewHolder -> {
                val sellerItem = suggestionItems[position] as SellerItem

                holder.rootView.setOnClickListener {
                    onSellerClick(sellerItem.sellerId, sellerItem.username)
                }

                holder.rootView.findViewById<AvatarView>(R.id.avatar).setAvatar(AvatarModel(sellerItem.sellerId, sellerItem.username))
                holder.rootView.findViewById<TextView>(R.id.username).text = sellerItem.username
                holder.rootView.findViewById<TextView>(R.id.count).text = sellerItem.count.toString()
            }

            is ArticleSuggestionViewHolder -> {
                // The click callback gets the item's own section and item indices, not the adapter
                // position.
                val articleItem = suggestionItems[position] as ArticleItem

                with(holder.rootView) {
                    setOnClickListener { onArticleClick(articleItem.article, articleItem.sectionIndex, articleItem.itemIndex) }

                    // bookmark
                    findViewById<ToggleButton>(R.id.bookmark).initBookmark()

                    // image
                    findViewById<ArticleImageView>(R.id.image).loadArticleImage(articleItem.article.image)

                    // end time
                    findViewById<TextView>(R.id.endTime).setCountdown(articleItem.article.endTime.toZonedDateTime())
                }

                // Binding the shared article fields goes through the base holder. The false
                // argument is passed to it unchanged.
                holder.bindArticle(articleItem.article, false)

                // A new channel is created on every bind and stored on the holder, so
                // onViewRecycled can cancel it, which ends the for loop below.
                val timerUpdateChannel = workerScope.createTimerChannel()
                holder.timerUpdateChannel = timerUpdateChannel
                workerScope.launch {
                    // Each tick recomputes the countdown from the article's endTime, then hands
                    // the TextView update to the main thread.
                    for (tick in timerUpdateChannel) {
                        if (!timerUpdateChannel.isClosedForReceive) {
                            // launch coroutine on main thread
                            launch(Dispatchers.Main) {
                                holder.rootView.findViewById<TextView>(R.id.endTime).setCountdown(articleItem.article.endTime.toZonedDateTime())
                            }
                        }
                    }
                }
            }

            is RecentSearchHeaderViewHolder -> {
                with(holder.rootView) {
                    val title = resources.getString(R.string.Search_RecentSearches)

                    findViewById<TextView>(R.id.header).also { textView ->
                        textView.text = title
                    }
                }
            }

            is ArticleHeaderViewHolder -> {
                // Example: with query "ipho" and suggestion "iphone", boldText is "ne". The bold
                // span covers the first "ne" in the formatted header text. If the suggestion does
                // not start with the query, removePrefix leaves it unchanged and the whole
                // suggestion is bolded.
                val headerItem = suggestionItems[position] as ArticleHeaderItem

                with(holder.rootView) {
                    val text = resources.getString(R.string.Search_Suggestions_Articles_Header_v3, headerItem.suggestion)
                    val boldText = headerItem.suggestion.removePrefix(headerItem.query)

                    val spanStartIndex = text.indexOf(boldText)
                    val spannable = SpannableString(text).apply {
                        setSpan(StyleSpan(Typeface.BOLD), spanStartIndex, spanStartIndex + boldText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    findViewById<TextView>(R.id.header).also { textView ->
                        textView.text = spannable
                    }
                }
            }

            is ArticleFooterViewHolder -> {
                // Only the "more results" button is clickable. It runs a search for the footer's
                // query with an empty category through the recent-search callback.
                val footerItem = suggestionItems[position] as ArticleFooterItem

                holder.rootView.findViewById<MaterialButton>(R.id.moreResults).setOnClickListener {
                    onRecentSearchClick(footerItem.query, "")
                }
            }

            else -> throw IllegalArgumentException("Invalid view holder")
        }
    }

    /**
     * Recent-search and article headers share one header layout, and recent searches and terms
     * share item_autocomplete, which is why their bind branches reset visibility themselves.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SearchSuggestionsViewType.RECENT_SEARCH_HEADER.ordinal -> RecentSearchHeaderViewHolder(parent.inflate(R.layout.item_article_suggestion_header))
            SearchSuggestionsViewType.RECENT_SEARCH.ordinal -> RecentSearchViewHolder(parent.inflate(R.layout.item_autocomplete))
            SearchSuggestionsViewType.TERM.ordinal -> TermViewHolder(parent.inflate(R.layout.item_autocomplete))
            SearchSuggestionsViewType.SELLER.ordinal -> SellerViewHolder(parent.inflate(R.layout.item_seller_suggestion))
            SearchSuggestionsViewType.ARTICLE.ordinal -> ArticleSuggestionViewHolder(parent.inflate(R.layout.item_article_list))
            SearchSuggestionsViewType.ARTICLE_HEADER.ordinal -> ArticleHeaderViewHolder(parent.inflate(R.layout.item_article_suggestion_header))
            SearchSuggestionsViewType.ARTICLE_FOOTER.ordinal -> ArticleFooterViewHolder(parent.inflate(R.layout.item_article_suggestion_footer))
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Only article rows own a background resource. Cancelling their channel stops the countdown
     * loop for a view that is being reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ArticleSuggestionViewHolder) {
            holder.timerUpdateChannel?.cancel()
        }
    }

    private class RecentSearchHeaderViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

    private class RecentSearchViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

    private class TermViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

    private class SellerViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

    /**
     * rootView is exposed for findViewById in onBindViewHolder, and getItemView returns it to the
     * base class.
     */
    private class ArticleSuggestionViewHolder(var rootView: View) : BaseArticleViewHolder(rootView) {
        /**
         * Null until the holder's first bind. Afterwards it holds the channel from the most recent
         * bind.
         */
        var timerUpdateChannel: ReceiveChannel<Unit>? = null

        override fun getItemView(): View = rootView
    }

    private class ArticleHeaderViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

    private class ArticleFooterViewHolder(var rootView: View) : RecyclerView.ViewHolder(rootView)
}
