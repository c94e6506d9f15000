/*
 * Shows search suggestions in a RecyclerView as one mixed list of recent-search headers and rows,
 * autocomplete terms, sellers, articles, and an article header and footer. getItemViewType maps
 * each item's class to a SearchItemType and returns its ordinal. onCreateViewHolder turns that
 * ordinal back into a holder with the matching layout. onBindViewHolder casts the item at the
 * position back to the class that holder was made for, fills its views and forwards taps to the
 * constructor callbacks with the row's data. The list lives in suggestionItems, whose reads and
 * writes go through a SuggestionItemsDelegate built with this adapter.
 */
package search.items

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import money2.formatAmount
import app.binding.ArticleSuggestionHeaderBinding
import app.binding.AutocompleteItemBinding
import app.binding.DualButtonBinding
import app.binding.ItemSellerSuggestionBinding
import app.common2.getThemeColor
import app.theme.AppTheme
import app.article2.ArticleModel
import ch.ricardo.ui.search.adapter.SearchSuggestionsViewType as SearchItemType
import com.qxl.Client.R
import org.koin.core.component.KoinComponent
import avatars.AvatarViewState as SellerAvatar
import ui.helpers.hide
import ui.helpers.setVisible
import ui.helpers.show

/**
 * Each callback receives the tapped row's data: a recent search passes its query and category id,
 * a seller its id and username, and an article its model, its index field and the number of
 * article items in the list. A long tap on an article passes the article id, and the footer button
 * passes the footer's suggestion.
 */
class SearchSuggestionAdapter(
    val onRecentSearchClicked: (String?, String?) -> Unit,
    val onSuggestionClicked: (String, String?, Int, Int) -> Unit,
    val onSellerSuggestionClicked: (String, String) -> Unit,
    val onArticleClicked: (ArticleModel, Int, Int) -> Unit,
    val onAIClicked: (String) -> Unit,
    val onShowAllClicked: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The delegate is built with this adapter and an empty list, so getItemCount is 0 until a list
     * is assigned.
     */
    private val suggestionItemsDelegate = SuggestionItemsDelegate(emptyList(), this)
    var suggestionItems: List<SearchSuggestion> by suggestionItemsDelegate

    override fun getItemCount() = suggestionItems.size

    /**
     * The when must cover every item class, and its ordinal is the view type that
     * onCreateViewHolder matches, so the two mappings must stay in step; an EmptyItem is shown as
     * the recent-searches header.
     */
    override fun getItemViewType(position: Int): Int = when (suggestionItems[position]) {
        is EmptyItem -> SearchItemType.RECENT_SEARCH_HEADER
        is RecentSearchViewItem -> SearchItemType.RECENT_SEARCH
        is AutocompleteSuggestionViewItem -> SearchItemType.TERM
        is SellerSuggestionViewItem -> SearchItemType.SELLER
        is ArticleSuggestionViewItem -> SearchItemType.ARTICLE
        is ArticleSuggestionHeader -> SearchItemType.ARTICLE_HEADER
        is ArticleSuggestionFooter -> SearchItemType.ARTICLE_FOOTER
    }.ordinal

    /**
     * Each branch casts the item at position to the class that getItemViewType paired with this
     * holder's type. Listeners are set again on every bind because holders are reused for other
     * positions.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is RecentSearchViewHolder -> {
                val item = suggestionItems[position] as RecentSearchViewItem
                viewHolder.binding.root.setOnClickListener { onRecentSearchClicked(item.query, item.categoryId) }
                viewHolder.binding.imageView.show()
                val query = item.query
                // isEmpty is null when the query is null; then neither branch below runs and the
                // query and category views keep what they showed before.
                val isEmpty = query?.isEmpty()
                val categoryName = item.categoryName
                val categoryNameText = viewHolder.binding.categoryNameText
                val context = viewHolder.binding.root.context
                // An empty query is a category-only search: the category name takes the main line
                // in the muted colour, and the separate category line is hidden.
                if (isEmpty == true) {
                    val muted = getThemeColor(R.attr.textColorVariant, context)
                    viewHolder.binding.queryText.apply {
                        text = categoryName
                        setTextColor(muted)
                    }
                    categoryNameText.hide()
                } else if (isEmpty == false) {
                    // The regular colour is set again here because a reused row may still carry
                    // the muted colour from an empty-query search.
                    val regular = getThemeColor(R.attr.textColor, context)
                    viewHolder.binding.queryText.apply {
                        text = query
                        setTextColor(regular)
                    }
                    categoryNameText.text = viewHolder.binding.root.resources.getString(
                        R.string.Autocomplete_InCategory,
                        categoryName
                    )
                    // The category line is filled first and then hidden when there is no category
                    // name, so a null name is still formatted but never shown.
                    categoryNameText.setVisible(!categoryName.isNullOrEmpty())
                }
                // Recent searches show no result count.
                viewHolder.binding.countText.hide()
            }

            is TermViewHolder -> {
                val item = suggestionItems[position] as AutocompleteSuggestionViewItem
                viewHolder.binding.root.setOnClickListener(
                    TermClickListener(
                        this@SearchSuggestionAdapter,
                        item,
                        viewHolder
                    )
                )

                // the typed input stays regular, the rest of the suggestion is bold
                val input = item.query
                val suggestion = item.term
                val builder = SpannableStringBuilder()
                // Only an input that is shorter than the suggestion and found in it, ignoring
                // case, gets mixed styling; otherwise the whole suggestion is shown plain.
                if (input.length < suggestion.length && suggestion.contains(input, ignoreCase = true)) {
                    // For input "sho" and suggestion "Red shoes", start is 4 and end is 7, so "Red
                    // " is bold, "sho" regular and "es" bold. The middle part is cut from the
                    // suggestion, so it keeps the suggestion's letter case. An empty input gives
                    // start 0 and end 0, so the whole suggestion is bold.
                    val start = suggestion.indexOf(input, 0, ignoreCase = true)
                    val end = input.length + start
                    if (start > 0) {
                        val spanStart = builder.length
                        builder.append(suggestion.substring(0, start))
                        // INCLUSIVE_EXCLUSIVE keeps the bold span from growing over text appended
                        // right after it, so the matched part appended next stays regular.
                        builder.setSpan(
                            StyleSpan(Typeface.BOLD),
                            spanStart,
                            builder.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    builder.append(suggestion.substring(start, end))
                    if (end < suggestion.length) {
                        val spanStart = builder.length
                        builder.append(suggestion.substring(end, suggestion.length))
                        builder.setSpan(
                            StyleSpan(Typeface.BOLD),
                            spanStart,
                            builder.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                } else {
                    builder.append(suggestion)
                }
                viewHolder.binding.queryText.text = builder

                val categoryNameText = viewHolder.binding.categoryNameText
                // A null or empty category name hides the category line.
                item.categoryName?.takeIf { it.isNotEmpty() }?.let {
                    categoryNameText.text = viewHolder.binding.root.resources.getString(
                        R.string.Autocomplete_InCategory,
                        it
                    )
                    categoryNameText.show()
                } ?: categoryNameText.hide()

                viewHolder.binding.countText.text = item.count.toString()
            }

            is SellerViewHolder -> {
                val item = (suggestionItems[position] as SellerSuggestionViewItem)
                viewHolder.binding.root.setOnClickListener {
                    onSellerSuggestionClicked(
                        item.id,
                        item.username
                    )
                }
                val name = item.username
                // The avatar view gets both the avatar value and the username.
                val state = SellerAvatar(item.avatar, name)
                viewHolder.binding.avatar.setState(state)
                viewHolder.binding.username.text = name
                viewHolder.binding.count.text = item.count.toString()
            }

            is ArticleViewHolder -> {
                val item = suggestionItems[position] as ArticleSuggestionViewItem
                // setContent replaces the composition on each bind, so a reused holder shows only
                // the current article.
                viewHolder.composeView.setContent {
                    AppTheme(false) {
                        // The article count is worked out when the row is tapped, by counting the
                        // ArticleSuggestionViewItem entries in the list as it is at that moment.
                        // With three articles in the list, a tap passes the article, that item's
                        // index field and 3.
                        val article = item.article
                        // The suggested article: app.article3.ArticleCard stays in pending with its components (they are
                        // written for another ArticleState); the row shows the article's title and price, opens the article
                        // on a tap and the similar articles on a long tap, as the card's click and AI entry do.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .combinedClickable(
                                    onClick = {
                                        // number of article suggestions in the list
                                        val articleCount = suggestionItems.fold(0) { sum, element ->
                                            if (element is ArticleSuggestionViewItem) sum + 1 else sum
                                        }
                                        onArticleClicked(article, item.index, articleCount)
                                    },
                                    onLongClick = { onAIClicked(article.id) },
                                )
                                .padding(AppTheme.dimensions.spacings.medium)
                        ) {
                            // Weight 1 gives the title all width the price does not use, so the
                            // price sits at the row's end.
                            Text(article.title, Modifier.weight(1f))
                            // The buy-now price is used before the bid price; with neither price,
                            // or no formatted amount, the price text is empty.
                            Text((article.buyNowPrice ?: article.bidPrice)?.getRoundedAmount()?.formatAmount().orEmpty())
                        }
                    }
                }
            }

            is RecentSearchHeaderViewHolder -> {
                // This header shows only a fixed string; nothing from its EmptyItem is read.
                val headerText = viewHolder.binding.root.resources.getString(
                    R.string.Search_RecentSearches
                )
                viewHolder.binding.headerText.text = headerText
            }

            is ArticleHeaderViewHolder -> {
                val header = (suggestionItems[position] as ArticleSuggestionHeader)
                val resources = viewHolder.binding.root.resources

                val text = resources.getString(R.string.Search_Suggestions_Articles_Header_v3, header.suggestion)
                // removePrefix drops header.suggestion from the start of the query, and a query
                // that does not start with it is kept whole. This remainder must occur in the
                // formatted text, because its first index becomes the span start. A query equal to
                // the suggestion leaves an empty remainder, which indexOf finds at 0, giving an
                // empty span.
                val suggestion = header.query.removePrefix(header.suggestion)
                val indexOfSuggestion = text.indexOf(suggestion)

                val subtitleText = SpannableString(text).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        indexOfSuggestion,
                        indexOfSuggestion + suggestion.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                viewHolder.binding.headerText.text = subtitleText
            }

            is ArticleFooterViewHolder -> {
                val item = (suggestionItems[position] as ArticleSuggestionFooter)
                // The show-all button passes the footer's suggestion, not the full query.
                viewHolder.binding.button.setOnClickListener { onShowAllClicked(item.suggestion) }
            }

            else -> throw IllegalArgumentException("Invalid view holder")
        }
    }

    /**
     * Reverses getItemViewType: each ordinal builds the holder whose bind branch expects that item
     * class. The recent-searches header reuses the article header layout, and recent searches and
     * terms share the autocomplete row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            SearchItemType.RECENT_SEARCH_HEADER.ordinal ->
                RecentSearchHeaderViewHolder(
                    ArticleSuggestionHeaderBinding.inflate(
                        /* inflater = */ LayoutInflater.from(parent.context),
                        /* parent = */ parent
                    )
                )


            SearchItemType.RECENT_SEARCH.ordinal ->
                RecentSearchViewHolder(
                    AutocompleteItemBinding.inflate(
                        /* inflater = */ LayoutInflater.from(parent.context),
                        /* parent = */ parent
                    )
                )

            SearchItemType.TERM.ordinal ->
                TermViewHolder(
                    AutocompleteItemBinding.inflate(
                        /* inflater = */ LayoutInflater.from(parent.context),
                        /* parent = */ parent
                    )
                )

            SearchItemType.SELLER.ordinal ->
                SellerViewHolder(
                    ItemSellerSuggestionBinding.inflate(
                        /* inflater = */ LayoutInflater.from(parent.context),
                        /* parent = */ parent
                    )
                )

            // The article row is a bare ComposeView, and its content is set only at bind time.
            SearchItemType.ARTICLE.ordinal ->
                ArticleViewHolder(composeView = ComposeView(parent.context))

            SearchItemType.ARTICLE_HEADER.ordinal ->
                ArticleHeaderViewHolder(
                    ArticleSuggestionHeaderBinding.inflate(
                        /* inflater = */ LayoutInflater.from(parent.context),
                        /* parent = */ parent
                    )
                )

            SearchItemType.ARTICLE_FOOTER.ordinal ->
                ArticleFooterViewHolder(
                    DualButtonBinding.inflate(
                        /* inflater = */ LayoutInflater.from(parent.context),
                        /* parent = */ parent
                    )
                )

            else -> throw IllegalArgumentException("Invalid view type")
        }

    /**
     * Holders keep only their binding or ComposeView. onBindViewHolder picks its branch by holder
     * class, so holders over the same layout are still bound differently.
     */
    inner class RecentSearchHeaderViewHolder(val binding: ArticleSuggestionHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class RecentSearchViewHolder(val binding: AutocompleteItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ArticleHeaderViewHolder(val binding: ArticleSuggestionHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ArticleFooterViewHolder(val binding: DualButtonBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ArticleViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView),
        KoinComponent

    inner class TermViewHolder(val binding: AutocompleteItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class SellerViewHolder(val binding: ItemSellerSuggestionBinding) :
        RecyclerView.ViewHolder(binding.root)
}
