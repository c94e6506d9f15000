/*
 * Builds every row in code instead of from layouts: each holder wraps a bare LinearLayout, and
 * each bind clears it and adds text views and buttons for the item at that position. New data
 * enters only through the items setter. It swaps the list, lets autoNotify compare the old list
 * with the new one, then redraws the chips row. The view type comes from the item's class, and
 * only the header row is laid out horizontally. Binding the chips row stores its inner list in
 * boundViews.
 */
package savedarticles

import adapters.SavedArticlesItemType
import adapters.autoNotify
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.ArticleItem
import app.feed.ArticleListItem
import app.feed.CategoryChips
import app.feed.ListHeader
import app.feed.NoResult
import app.feed.Sold
import app.feed.SoldHeader
import app.feed.UnsoldHeader
import app.time2.TimeFormatter
import app.time2.parseDateOrNow
import ch.ricardo.shared.data.models.response.search.Article
import ch.ricardo.ui.cockpit.savedArticles.OfferStatusFilter
import ch.ricardo.ui.cockpit.savedArticles.adapter.CategoryChipsAdapter
import com.qxl.Client.R

/**
 * The saved articles list (the watchlist): the header with the status filter (all, open, ended), the category chips,
 * the articles (title, price, end; a tap opens one, its button unsaves it, an ended one offers similar articles), the
 * unsold and sold section titles, and the empty state (with a way to search).
 * [viewMode] is the grid's span count; [boundViews] keeps the chips' row for its scroll position.
 */
class SavedArticlesAdapter(
    private val onArticleClick: (Article, Int) -> Unit,
    private val onBookmarkClick: (Article) -> Unit,
    private val onSearchClick: () -> Unit,
    private val onOfferSelected: (OfferStatusFilter) -> Unit,
    private val onSimilarClick: (Article) -> Unit,
    @Suppress("unused") private val onSellerClick: (String) -> Unit,
    private val onCategoryToggled: (Int, Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Defaults to 1, a single column; gridSize hands it back unchanged.
     */
    var viewMode: Int = 1

    /** The span count of the grid that full-width rows take. */
    val gridSize: Int get() = viewMode

    /**
     * Has one slot. Each bind of the chips row writes its new RecyclerView into index 0, replacing
     * the previous one, and the slot stays null until such a row is bound.
     */
    var boundViews: Array<RecyclerView?> = arrayOfNulls(1)

    var items: List<ArticleListItem> = emptyList()
        set(value) {
            // The old list is read before the field changes so autoNotify can compare both.
            val old = field
            field = value
            // Two articles count as the same item when their articleIds match, even if their other
            // fields differ; any other pair matches only when equal.
            autoNotify(old, value) { a, b ->
                if (a is ArticleItem && b is ArticleItem) a.article.articleId == b.article.articleId else a == b
            }
            // The chips' selection changes inside the same categories (the diff sees no change): they are drawn again.
            value.indexOfFirst { it is CategoryChips }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = getViewType(position)

    /**
     * getOrNull sends an out-of-range position to the else branch, so position 5 in a three-item
     * list yields HEADER's ordinal instead of throwing; ListHeader items also land there.
     * onCreateViewHolder compares against this ordinal.
     */
    fun getViewType(position: Int): Int = when (items.getOrNull(position)) {
        is ArticleItem -> SavedArticlesItemType.ARTICLE
        is CategoryChips -> SavedArticlesItemType.CATEGORY_CHIPS
        is UnsoldHeader -> SavedArticlesItemType.UNSOLD_TITLE
        is SoldHeader -> SavedArticlesItemType.SOLD_TITLE
        is NoResult -> SavedArticlesItemType.NO_RESULT
        else -> SavedArticlesItemType.HEADER
    }.ordinal

    /**
     * Caches no child views; they are rebuilt on every bind.
     */
    private class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LinearLayout(parent.context).apply {
            // Only the header's three filter buttons sit side by side; every other type stacks its
            // views vertically.
            orientation = if (viewType == SavedArticlesItemType.HEADER.ordinal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
        }
        return Holder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = (holder as Holder).row
        val context = row.context
        // A recycled row still holds the previous item's views, so they are removed before new
        // ones are added.
        row.removeAllViews()
        // Both helpers append to the row, so the order of the calls below is the order on screen.
        fun text(value: CharSequence) = TextView(context).apply { text = value }.also(row::addView)
        fun button(value: CharSequence, onClick: () -> Unit) =
            Button(context).apply { text = value; setOnClickListener { onClick() } }.also(row::addView)
        when (val item = items[position]) {
            is ListHeader -> {
                // The "open" label reports ACTIVE, not a value named after the label.
                button(context.getString(R.string.SavedArticles_FilterAll)) { onOfferSelected(OfferStatusFilter.ALL) }
                button(context.getString(R.string.SavedArticles_FilterOpen)) { onOfferSelected(OfferStatusFilter.ACTIVE) }
                button(context.getString(R.string.SavedArticles_FilterEnded)) { onOfferSelected(OfferStatusFilter.ENDED) }
            }
            is CategoryChips -> {
                // A new nested list and CategoryChipsAdapter are made on every bind, filled with
                // this item's categories.
                val chips = RecyclerView(context).apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = CategoryChipsAdapter(onCategoryToggled).also { it.categories = item.categories }
                }
                row.addView(chips)
                boundViews[0] = chips
            }
            is ArticleItem -> {
                val article = item.article
                // The position is read at tap time, so it reflects where the row is then;
                // RecyclerView gives -1 if the row has been removed.
                row.setOnClickListener { onArticleClick(article, holder.bindingAdapterPosition) }
                text(article.title)
                (article.bidPrice ?: article.buynowPrice)?.let { text(it.toFormattedString()) }
                // The end date as the article cards show it (TimeFormatter's date, in the saved language).
                text(TimeFormatter.formatDateWithDefaults(parseDateOrNow(article.endDate), "E dd MMM, HH:mm", true))
                button(context.getString(R.string.SavedArticles_Remove)) { onBookmarkClick(article) }
                // Every article that is not Active gets the similar button, sold ones included; a
                // Sold item also gets the sold label after it.
                if (item !is app.feed.Active) button(context.getString(R.string.SavedArticles_Similar)) { onSimilarClick(article) }
                if (item is Sold) text(context.getString(R.string.SavedArticles_Sold))
            }
            is UnsoldHeader -> text(context.getString(R.string.SavedArticles_Unsold))
            is SoldHeader -> text(context.getString(R.string.SavedArticles_Sold))
            is NoResult -> {
                text(context.getString(if (item.withFilter) R.string.SavedArticles_NoFilterResult else R.string.SavedArticles_EmptyStateTitle))
                // The search button appears only for the empty list without a filter; a filtered
                // empty result shows text alone.
                if (!item.withFilter) button(context.getString(R.string.SavedArticles_Search)) { onSearchClick() }
            }
        }
    }
}
