/*
 * Lists saved searches in a RecyclerView, mixed with header and empty-state rows. Each
 * saved-search row shows its result count and a horizontal strip of result articles. The item list
 * is a property, and assigning it passes the old and new lists to update. The kind of each row
 * decides its view type, its stable id and which view holder is created and bound. Clicks on a row
 * go out through the constructor callbacks with the saved search's title, filters and query. Each
 * bound article strip is kept in an array indexed by adapter position and reported through
 * onImagesBound.
 */
package ch.ricardo.ui.cockpit.savedSearches

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.ricardo.data.models.response.search.Article
import ch.ricardo.data.search.SearchFilters
import ch.ricardo.util.ui.HorizontalArticlesAdapter
import com.qxl.Client.R
import diff.update
import emptystate.EmptyStateViewHolder
import kotlin.properties.Delegates
import savedsearch.SavedSearch
import savedsearch.SavedSearchHeader
import savedsearch.SavedSearchItem
import savedsearch.SavedSearchNoResult
import ui.helpers.inflate
import ui.helpers.setVisible

class SavedSearchesAdapter(
    private val onArticleClick: (Article, Int) -> Unit,
    private val onArticleLongPress: (Article) -> Unit,
    private val onImagesBound: (RecyclerView, Int) -> Unit,
    private val onMoreResultsClick: (title: String?, filters: SearchFilters, query: String?) -> Unit,
    private val onEditSearchClick: (title: String?, filters: SearchFilters, query: String?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Two entries count as the same item only when both are saved searches with equal id, filters
     * and title. Any pair that includes a header or no-result row compares as different.
     */
    var savedSearchItems: List<SavedSearchItem> by Delegates.observable(
        listOf()
    ) { _, oldValue, newValue ->
        update(oldValue, newValue) { old, new ->
            old is SavedSearch && new is SavedSearch &&
                    old.id == new.id &&
                    old.filters == new.filters &&
                    old.title == new.title
        }
    }

    /**
     * Created while savedSearchItems is still the empty initial list, so it starts with size 0 and
     * is enlarged during binding.
     */
    private var imagesRecyclerViews: Array<RecyclerView?> = arrayOfNulls(savedSearchItems.size)

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return savedSearchItems.size
    }

    override fun getItemId(position: Int): Long {
        // Saved searches use their own id. Header and no-result rows use their view type ordinal
        // as the id, so a header gets HEADER.ordinal.
        return when (val itemType = getViewType(position)) {
            SavedSearchViewType.SAVED_SEARCH.ordinal -> (savedSearchItems[position] as SavedSearch).id.toLong()
            else -> itemType.toLong()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getViewType(position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val savedSearchItem = savedSearchItems[position]

        // Grows the array to the current item count before it is indexed by position, for example
        // from 0 to 3 slots when three items arrive. The replacement is a fresh null array, so
        // references stored before are dropped. The array never shrinks.
        if (imagesRecyclerViews.size < savedSearchItems.size) {
            imagesRecyclerViews = arrayOfNulls(savedSearchItems.size)
        }

        // Header rows are not bound here, so they show their layout as inflated.
        when (holder) {
            is SavedSearchViewHolder -> with(savedSearchItem as SavedSearch) {
                holder.itemView.apply {
                    // saved search title
                    findViewById<TextView>(R.id.savedResultsTitle).text = savedSearchItem.title

                    findViewById<TextView>(R.id.moreResults).setOnClickListener {
                        onMoreResultsClick.invoke(
                            title,
                            filters,
                            query
                        )
                    }

                    findViewById<ImageView>(R.id.editSearchButton).setOnClickListener {
                        onEditSearchClick.invoke(
                            title,
                            filters,
                            query
                        )
                    }

                    // results number for the saved search
                    val results = searchResults.count
                    // The count is both the plural quantity and the format argument. A count of 0
                    // hides the more-results button and the article strip below.
                    findViewById<TextView>(R.id.results).text =
                        resources.getQuantityString(
                            R.plurals.SavedSellerArticle,
                            results,
                            results
                        )
                    val hasResults = results > 0
                    // more results button
                    findViewById<TextView>(R.id.moreResults).setVisible(hasResults)

                    // images recyclerView setup
                    findViewById<RecyclerView>(R.id.imagesRecyclerView).apply {
                        setVisible(hasResults)
                        // A new layout manager and a new article adapter are created on every
                        // bind, so a recycled row shows only this search's articles.
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        adapter = HorizontalArticlesAdapter(
                            onArticleClick,
                            onArticleLongPress,
                            null
                        ).apply {
                            setArticles(searchResults.articles)
                        }
                    }

                    // keep a reference to the images recyclerView
                    imagesRecyclerViews[holder.adapterPosition] =
                        holder.itemView.findViewById<RecyclerView>(R.id.imagesRecyclerView)

                    // notify that the images recyclerView was bound
                    onImagesBound(holder.itemView.findViewById(R.id.imagesRecyclerView), holder.adapterPosition)
                }
            }
            is NoResultViewHolder -> {
                (holder as EmptyStateViewHolder).bindEmptyState(
                    holder.itemView,
                    R.drawable.state_cockpit_no_saved_searches,
                    R.string.SavedSearches_EmptyStateTitle,
                    R.string.SavedSearches_EmptyStateInfo
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than these three ordinals throws IllegalArgumentException.
        return when (viewType) {
            SavedSearchViewType.SAVED_SEARCH.ordinal ->
                SavedSearchViewHolder(parent.inflate(R.layout.item_saved_search))
            SavedSearchViewType.HEADER.ordinal -> HeaderViewHolder(
                parent.inflate(R.layout.item_saved_search_title)
            )
            SavedSearchViewType.NO_RESULT.ordinal -> NoResultViewHolder(
                parent.inflate(R.layout.item_no_results)
            )

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * The when has no else branch, so every item in the list must be one of these three kinds.
     */
    private fun getViewType(position: Int) = when (savedSearchItems[position]) {
        is SavedSearch -> SavedSearchViewType.SAVED_SEARCH.ordinal
        is SavedSearchHeader -> SavedSearchViewType.HEADER.ordinal
        is SavedSearchNoResult -> SavedSearchViewType.NO_RESULT.ordinal
    }

    inner class SavedSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class NoResultViewHolder(itemViewRoot: View) : EmptyStateViewHolder(itemViewRoot)
}
