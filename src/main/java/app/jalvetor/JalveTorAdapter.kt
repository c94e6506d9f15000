/*
 * Shows a list of saved sellers, which can be split by a divider header row, where each seller row
 * holds its own horizontal list of articles with a separate adapter. Assigning savedSellerItems
 * hands the old and new lists to JalveTorItemsDelegate, which dispatches the diff to this adapter.
 * Each seller bind stores the nested RecyclerView in articleRecyclerViews by adapter position, so
 * subscribeToEvents can push refreshed articles into it later. The bind also calls
 * onRecyclerViewPopulated so the row's scroll can be restored. User actions leave only through the
 * constructor callbacks.
 */
package app.jalvetor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article2.ArticleModel
import ch.ricardo.util.ui.HorizontalArticlesAdapter as ArticleAdapter
import avatars.AvatarViewState as AvatarState
import ch.ricardo.ui.cockpit.jalveTor.JalveTorViewType
import app.binding.ItemSavedSearchTitleBinding
import app.binding.ItemSavedSellerBinding
import com.qxl.Client.R
import ui.helpers.setVisible

/**
 * onArticleClick receives the article id, its position in the row and the row's article count,
 * which is the shape ArticleClickHandler implements; onRecyclerViewPopulated receives the nested
 * list and its row position.
 */
class JalveTorAdapter(
    val onArticleClick: (String, Int, Int) -> Unit,
    val onBookmarkClick: (ArticleModel) -> Unit,
    val onAIClicked: (String) -> Unit,
    val onRecyclerViewPopulated: (RecyclerView, position: Int) -> Unit,
    val onMoreResultsClick: (sellerNickname: String, searchId: String) -> Unit,
    val onSellerNicknameClick: (sellerNickname: String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    init {
        // With stable ids, RecyclerView tracks rows by getItemId, so the same item must keep the
        // same id across updates.
        setHasStableIds(true)
    }

    /**
     * Every assignment, even one with an equal list, runs the delegate's diff dispatch, so no
     * notify call is needed here.
     */
    var savedSellerItems: List<JalveTorItem> by JalveTorItemsDelegate(
        initialValue = listOf(), adapter = this
    )
    /**
     * Initialised from the empty initial list, so it starts with size 0 and is enlarged in
     * onBindViewHolder.
     */
    var articleRecyclerViews: Array<RecyclerView?> =
        arrayOfNulls(savedSellerItems.size)

    override fun getItemCount(): Int = savedSellerItems.size

    /**
     * A SavedSeller's id is its searchId converted with toLong, so a searchId of 42 gives id 42; a
     * SavedSeller with no searchId, and every divider, uses its position, so position 3 gives id
     * 3.
     */
    override fun getItemId(position: Int): Long {
        return when (val item = savedSellerItems[position]) {
            is SavedSeller -> item.seller.searchId?.toLong()
                ?: run { position.toLong() } // Use position as a fallback
            else -> {
                position.toLong()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so a new JalveTorItem subtype needs a branch here and a matching
        // view type in onCreateViewHolder.
        val jalveTorViewType = when (savedSellerItems[position]) {
            is SectionDivider -> JalveTorViewType.INACTIVE_SELLERS_HEADER
            is SavedSeller -> JalveTorViewType.SAVED_SELLER
        }
        return jalveTorViewType.ordinal
    }

    inner class SavedSellerViewHolder(val binding: ItemSavedSellerBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = savedSellerItems[position]
        /**
         * When the list has grown, the array is replaced by a fresh all-null one of the new size,
         * so rows stored earlier read as null until they bind again.
         */
        if (articleRecyclerViews.size < savedSellerItems.size) {
            articleRecyclerViews = arrayOfNulls(savedSellerItems.size)
        }
        when (holder) {
            is SavedSellerViewHolder -> {
                // The cast holds because only SavedSeller items get the SAVED_SELLER view type.
                val seller = (item as SavedSeller).seller
                val hasArticles = seller.articleCount > 0
                val binding = holder.binding
                binding.moreResults.setVisible(hasArticles)
                // With a null nickname, the username and avatar are cleared and their click
                // listeners removed in this bind.
                seller.nickname?.let { nickname ->
                    binding.moreResults.setOnClickListener {
                        // For a seller without a searchId, this click does nothing.
                        seller.searchId?.let { searchId ->
                            onMoreResultsClick(
                                nickname,
                                searchId
                            )
                        }
                    }

                    binding.username.text = nickname
                    binding.username.setOnClickListener {
                        onSellerNicknameClick(nickname)
                    }

                    binding.avatar.setState(
                        AvatarState(seller.profilePictureUrl, nickname))
                    binding.avatar.setOnClickListener {
                        onSellerNicknameClick(nickname)
                    }
                } ?: run {
                    binding.moreResults.setOnClickListener(null)
                    binding.username.text = ""
                    binding.username.setOnClickListener(null)
                    binding.avatar.setState(
                        AvatarState(seller.profilePictureUrl, ""))
                    binding.avatar.setOnClickListener(null)
                }

                // articleCount both picks the plural form and supplies the number shown in it.
                binding.results.text = binding.results.resources.getQuantityString(
                    R.plurals.SavedSellerArticle,
                    seller.articleCount,
                    seller.articleCount
                )

                val recycler = binding.articlesRecyclerView
                recycler.setVisible(hasArticles)
                val articles = seller.articles
                // A new adapter is built on every bind, and its click lambda passes the size of
                // the articles list captured at this bind.
                val articleAdapter = ArticleAdapter(
                    { article: ArticleModel, articlePosition: Int ->
                        onArticleClick(article.id, articlePosition, articles.size)
                    },
                    { onBookmarkClick(it) },
                    onAIClicked,
                    null
                )
                recycler.layoutManager =
                    LinearLayoutManager(
                        recycler.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                recycler.adapter = articleAdapter
                articleAdapter.setArticles(articles)

                // Kept by adapter position so the seller's articles can be refreshed later
                articleRecyclerViews[holder.bindingAdapterPosition] = recycler
                // Called after the reference is stored, so the callback and articleRecyclerViews
                // point at the same RecyclerView.
                onRecyclerViewPopulated(recycler, holder.bindingAdapterPosition)
            }

            is HeaderViewHolder -> {
                // Nothing to do here
            }

            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            JalveTorViewType.SAVED_SELLER.ordinal -> {
                val binding = ItemSavedSellerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SavedSellerViewHolder(binding)
            }

            JalveTorViewType.INACTIVE_SELLERS_HEADER.ordinal -> {
                val binding = ItemSavedSearchTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Header rows carry no data, so only the inflated root is kept.
                HeaderViewHolder(binding.root)
            }

            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }
}
