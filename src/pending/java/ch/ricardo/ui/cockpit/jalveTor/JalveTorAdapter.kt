/*
 * Shows a vertical list of saved sellers, each row holding its own horizontal article list, plus
 * an optional header row for inactive sellers. Assigning savedSellerItems runs the delegated
 * observer, which hands the old and new lists to calculateDiff with this adapter. getItemViewType,
 * onCreateViewHolder and onBindViewHolder then turn each item into a row. While binding a seller
 * row the adapter builds a fresh inner adapter and layout manager, stores that row's inner
 * RecyclerView in articlesRecyclerViews at its position and reports it through onArticlesBound.
 */
package ch.ricardo.ui.cockpit.jalveTor

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import avatars.AvatarData
import callbacks.OnSellerNameClickListener
import ch.ricardo.data.models.response.search.Article
import ch.ricardo.util.ui.HorizontalArticlesAdapter
import com.qxl.Client.R
import handlers.OnAvatarClickListener
import kotlinx.android.synthetic.main.item_saved_seller.view.*
import listeners.OnMoreResultsClickListener
import jalvetor.SavedSellerListItem
import viewhelpers.inflate
import viewhelpers.visible

/**
 * RecyclerView adapter class for the saved sellers screen.
 * This class is responsible for displaying the list of saved sellers and the corresponding articles for each seller.
 */
class JalveTorAdapter(
    val onArticleSelected: (String, Int, Int) -> Unit,
    val onArticleClicked: (Article) -> Unit,
    val onArticlesBound: (RecyclerView, Int) -> Unit,
    val onSellerClicked: (String, String) -> Unit,
    val onSellerNameClicked: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Ids come from getItemId, so a row stays tied to its seller rather than to its position
        // whenever the seller has an id.
        setHasStableIds(true)
    }

    /**
     * Every assignment runs SavedSellerItemsObserver.afterChange, which passes the previous and
     * new lists to calculateDiff; the initial value is an empty list.
     */
    var savedSellerItems: List<SavedSellerListItem> by SavedSellerItemsObserver(emptyList(), this)

    /**
     * Created while savedSellerItems is still empty, so it starts with size 0 and is only enlarged
     * in onBindViewHolder.
     */
    var articlesRecyclerViews = arrayOfNulls<RecyclerView>(savedSellerItems.size)
    override fun getItemCount(): Int {
        return savedSellerItems.size
    }

    /**
     * A seller with an id uses that id. A seller without one and the header both fall back to the
     * position, so a header at position 3 gets id 3.
     */
    override fun getItemId(position: Int): Long {
        return savedSellerItems[position].let {
            if (it is SavedSellerListItem.SavedSeller) {
                it.sellerInfoResponse.id?.toLong() ?: position.toLong()
            } else {
                position.toLong()
            }
        }
    }

    /**
     * The enum ordinal serves as the view type, and onCreateViewHolder matches the same ordinals
     * back to a holder.
     */
    override fun getItemViewType(position: Int): Int = when (savedSellerItems[position]) {
        is SavedSellerListItem.InactiveSellersHeader -> JalveTorViewType.INACTIVE_SELLERS_HEADER.ordinal
        is SavedSellerListItem.SavedSeller -> JalveTorViewType.SAVED_SELLER.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val savedSellerItem = savedSellerItems[position]
        // the array of article lists grows with the list of items
        if (articlesRecyclerViews.size < savedSellerItems.size) {
            // A too-small array is replaced by a new one sized to the item count, with every slot
            // null.
            articlesRecyclerViews = arrayOfNulls(savedSellerItems.size)
        }

        // A SavedSellerViewHolder is only created for SAVED_SELLER view types, and that is what
        // makes the cast to SavedSeller below hold.
        when (holder) {
            is SavedSellerViewHolder -> {
                // extract info from the responses
                val seller = (savedSellerItem as SavedSellerListItem.SavedSeller)
                    .sellerInfoResponse
                val articles = seller.results.articles
                val hasResults = seller.results.totalCount > 0
                // The total count, not the number of loaded articles, picks the plural form and
                // fills the text, so a total of 1 gives the singular string whatever the loaded
                // list holds.
                val novelNewArticles = seller.results.totalCount

                // With a total of 0, both the more-results button and the inner article list are
                // hidden.
                holder.root.moreResults.visible = hasResults
                // The click listeners, the name and the avatar are only set when the seller has a
                // username.
                seller.username?.let { sellerName ->
                    // set click listeners
                    holder.root.moreResults.setOnClickListener(OnMoreResultsClickListener(seller, this, sellerName))
                    holder.root.username.apply {
                        text = sellerName
                        setOnClickListener(OnSellerNameClickListener(this@JalveTorAdapter, sellerName))
                    }

                    // set avatar
                    holder.root.avatar.apply {
                        setAvatar(AvatarData(seller.avatarUrl, sellerName))
                        setOnClickListener(OnAvatarClickListener(this@JalveTorAdapter, sellerName))
                    }
                }

                // set number of results
                holder.root.results.text = holder.root.results.resources.getQuantityString(R.plurals.SavedSellerArticle, novelNewArticles, novelNewArticles)

                holder.root.articlesRecyclerView.visible = hasResults
                // The selection callback reports the size of the loaded article list, along with
                // the article id and its position in the row.
                val adapter = HorizontalArticlesAdapter(
                    { article, articlePosition ->
                        onArticleSelected(article.id, articlePosition, articles.size)
                    },
                    { article ->
                        onArticleClicked(article)
                    },
                    null
                )
                // A new horizontal, non-reversed layout manager and a new adapter are attached on
                // every bind.
                val layoutManager = LinearLayoutManager(
                    holder.root.articlesRecyclerView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                holder.root.articlesRecyclerView.layoutManager = layoutManager
                holder.root.articlesRecyclerView.adapter = adapter

                adapter.setArticles(articles)
                // bindingAdapterPosition indexes the array, and the size check above keeps the
                // array at least as long as the item list.
                articlesRecyclerViews[holder.bindingAdapterPosition] = holder.root.articlesRecyclerView

                // Called last, after the layout manager, the adapter and the articles are in
                // place.
                onArticlesBound(holder.root.articlesRecyclerView, holder.bindingAdapterPosition)
            }
            is InactiveSellersHeaderViewHolder -> {
                // nothing to bind
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Any view type other than these two ordinals throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        JalveTorViewType.SAVED_SELLER.ordinal -> {
            SavedSellerViewHolder(parent.inflate(R.layout.item_saved_seller))
        }
        JalveTorViewType.INACTIVE_SELLERS_HEADER.ordinal -> {
            InactiveSellersHeaderViewHolder(parent.inflate(R.layout.item_saved_seller_title))
        }
        else -> throw IllegalArgumentException("Invalid view type")
    }

    /**
     * ViewHolder class represents an individual saved seller item in the RecyclerView.
     */
    inner class SavedSellerViewHolder(val root: View) : RecyclerView.ViewHolder(root)

    /**
     * ViewHolder class represents the header of the inactive sellers in the RecyclerView.
     */
    inner class InactiveSellersHeaderViewHolder(root: View) : RecyclerView.ViewHolder(root)
}
