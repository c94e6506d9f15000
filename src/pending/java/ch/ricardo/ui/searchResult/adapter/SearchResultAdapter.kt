/*
 * Feeds a RecyclerView with search results: getViewType maps each entry of searchResults to a
 * SearchResultViewType ordinal, onCreateViewHolder inflates the matching layout and holder for
 * that ordinal, and onBindViewHolder casts the entry back to its item type and binds it. When
 * hasMore is set, one extra trailing row shows a progress holder, which binding skips.
 * Header-style holders wire their buttons to the constructor callbacks and to the grid/list
 * switch. Article holders show a countdown, and attaching or detaching their views starts or stops
 * a ticker coroutine on the injected worker scope that pushes updates to the main thread.
 */
package ch.ricardo.ui.searchResult.adapter

import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.ricardo.data.models.response.search.Article
import ch.ricardo.util.extensions.setCountdown
import ch.ricardo.util.extensions.setTextWithBoldPart
import ch.ricardo.util.time.TimeUtil
import com.qxl.Client.R
import f.load
import f.setBoldSpan
import f.setSpanForPart
import g2.InfiniteScrollAdapter
import kotlinx.android.synthetic.main.item_article_list.view.bookmark
import kotlinx.android.synthetic.main.item_article_list.view.endTime
import kotlinx.android.synthetic.main.item_article_list.view.image
import kotlinx.android.synthetic.main.item_search_footer_reduce_sentence.view.moreResults
import kotlinx.android.synthetic.main.item_search_header.view.gridListSelector
import kotlinx.android.synthetic.main.item_search_header.view.totalResults
import kotlinx.android.synthetic.main.item_search_header_no_results.view.categoryName
import kotlinx.android.synthetic.main.item_search_header_no_results.view.more
import kotlinx.android.synthetic.main.item_search_header_no_results.view.noResults
import kotlinx.android.synthetic.main.item_search_header_no_results.view.saveSearch
import kotlinx.android.synthetic.main.item_search_header_no_results.view.saveSearchText
import kotlinx.android.synthetic.main.item_search_header_no_results.view.searchQuery
import kotlinx.android.synthetic.main.item_search_header_no_results.view.searchQueryResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import l5.ArticleItem
import l5.BannerAdItem
import l5.FooterItem
import l5.HeaderItem
import l5.ListItem
import l5.NoResultItem
import l5.ReduceCategoryItem
import l5.ReduceSentenceItem
import l5.SpellcheckItem
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import ui.helpers.hide
import ui.helpers.inflate
import ui.helpers.show
import ui.helpers.visible
import q3.parseDateTime
import r5.createTimerChannel
import t3.AdViewHolder
import u3.BaseArticleViewHolder
import u5.diffUtils

/**
 * onRetry and onLoadMore are only handed to InfiniteScrollAdapter; the other callbacks are invoked
 * from the inner view holders' click listeners.
 */
class SearchResultAdapter(
  private val onItemClick: (ListItem) -> Unit,
  private val onBookmarkChanged: (Article, Boolean) -> Unit,
  private val onArticleClick: (Article, position: Int, count: Int) -> Unit,
  private val onShowMore: () -> Unit,
  onRetry: () -> Unit,
  onLoadMore: () -> Unit
) : InfiniteScrollAdapter(onRetry, onLoadMore) {

  /**
   * Resolved through Koin by the "workerScope" qualifier; only the article countdown timers launch
   * on it.
   */
  private val scope: CoroutineScope by inject(named("workerScope"))

  /**
   * A non-empty new list is diffed against the old one with the lambda below, which decides which
   * old and new items compare equal; an empty list skips diffing and triggers a full refresh
   * instead.
   */
  var searchResults: List<ListItem> by Delegates.observable(emptyList()) {
      _, oldValue, newValue ->
    if (newValue.isNotEmpty()) {
      diffUtils(oldValue, newValue) { oldItem, newItem ->
        when {
          oldItem is HeaderItem && newItem is HeaderItem -> {
            // Headers compare equal by count alone, so a header whose category name changes while
            // the count stays the same still compares equal here.
            oldItem.count == newItem.count
          }
          oldItem is ArticleItem && newItem is ArticleItem -> {
            // The bookmark flag is part of the comparison, so toggling a bookmark makes the old
            // and new article compare unequal even though the id is unchanged.
            oldItem.article.id == newItem.article.id && oldItem.article.isBookmarked == newItem.article.isBookmarked
          }
          else -> oldItem is NoResultItem && newItem is NoResultItem
        }
      }
    } else {
      // Clearing the list bypasses diffUtils and redraws every row.
      notifyDataSetChanged()
    }
  }

  init {
    // Stable ids make RecyclerView rely on getItemId returning a distinct id for every row.
    setHasStableIds(true)
  }

  /**
   * The extra trailing row is the progress indicator. Position == searchResults.size maps to
   * PROGRESS in getViewType.
   */
  override fun getItemCount(): Int = if (hasMore) {
    searchResults.size + 1
  } else {
    searchResults.size
  }

  // Articles use their id as stable id, all other rows a negative id derived from their position.
  override fun getItemId(position: Int): Long = when {
    // Non-article rows use a negative id derived from their position, so no two rows share an id.
    position >= searchResults.size -> -(position + 1L)
    else -> when (val item = searchResults[position]) {
      is ArticleItem -> item.article.id.toLong()
      else -> -(position + 1L)
    }
  }

  /**
   * Uses the same public mapping as getViewType, so callers outside the adapter see identical view
   * types.
   */
  override fun getItemViewType(position: Int): Int = getViewType(position)

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Positions at or past the list size are the progress row, which has no item to bind; reading
    // searchResults there would be out of bounds.
    if (position >= searchResults.size) return
    val item = searchResults[position]
    // Each cast holds because onCreateViewHolder built the holder from the ordinal that
    // getViewType derived from this same item class.
    when (holder) {
      is HeaderViewHolder -> {
        holder.let {
          it.bind(headerDetails = item as HeaderItem)
        }
      }
      is NoResultViewHolder -> {
        holder.let {
          it.bind(noResultInformation = item as NoResultItem)
        }
      }
      is SpellcheckViewHolder -> {
        holder.let {
          it.bind(spellcheckInformation = item as SpellcheckItem)
        }
      }
      is ReduceSentenceViewHolder -> {
        holder.let {
          it.bind(reduceSentenceInformation = item as ReduceSentenceItem)
        }
      }
      is ReduceCategoryViewHolder -> {
        holder.let {
          it.bind(reduceCategoryInformation = item as ReduceCategoryItem)
        }
      }
      is ActiveArticleViewHolder -> {
        holder.let {
          it.bind(searchResultArticle = item as ArticleItem)
        }
      }
      is FooterViewHolder -> {
        holder.let {
          it.bind()
        }
      }
      is AdViewHolder -> {
        holder.bind(item as BannerAdItem)
      }
    }
  }

  /**
   * Reverses getViewType: each ordinal selects a layout and the holder class whose bind expects
   * the matching item type.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      SearchResultViewType.HEADER.ordinal -> HeaderViewHolder(
        parent.inflate(
          R.layout.item_search_header
        )
      )
      SearchResultViewType.NO_RESULT.ordinal -> NoResultViewHolder(
        parent.inflate(
          R.layout.item_search_header_no_results
        )
      )
      SearchResultViewType.HEADER_SPELLCHECK.ordinal -> SpellcheckViewHolder(
        parent.inflate(
          R.layout.item_search_header_spellcheck
        )
      )
      // Reduce-sentence rows reuse the no-results layout, so they share its noResults, saveSearch,
      // searchQuery and more views.
      SearchResultViewType.HEADER_REDUCE_SENTENCE.ordinal ->
        ReduceSentenceViewHolder(
          parent.inflate(
            R.layout.item_search_header_no_results
          )
        )
      // Reduce-category rows also reuse the no-results layout.
      SearchResultViewType.HEADER_REDUCE_CATEGORY.ordinal -> ReduceCategoryViewHolder(
        parent.inflate(
          R.layout.item_search_header_no_results
        )
      )
      // The layout is fixed when the holder is created, so a holder inflated before hasGridLayout
      // changed keeps its old grid or list layout.
      SearchResultViewType.ARTICLE.ordinal -> ActiveArticleViewHolder(
        parent.inflate(
          if (hasGridLayout) R.layout.item_article_grid else R.layout.item_article_list
        )
      )
      SearchResultViewType.FOOTER.ordinal -> FooterViewHolder(
        parent.inflate(
          R.layout.item_search_footer_reduce_sentence
        )
      )
      SearchResultViewType.PROGRESS.ordinal -> InfiniteScrollAdapter.ProgressViewHolder(
        parent.inflate(
          R.layout.item_search_progress
        )
      )
      SearchResultViewType.BANNER_AD.ordinal -> AdViewHolder(
        parent.inflate(R.layout.item_search_ad_container)
      )
      else -> throw IllegalArgumentException("Invalid view type")
    }
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    // Starting on attach and stopping on detach means only rows currently on screen keep a ticker
    // running.
    if (holder is ActiveArticleViewHolder) holder.createAndStartTimer()
  }

  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    if (holder is ActiveArticleViewHolder) holder.cancelTimer()
  }

  inner class FooterViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bind() {
      // The footer has no item data; binding only routes its button to onShowMore.
      rootView.moreResults.setOnClickListener { onShowMore() }
    }
  }

  inner class HeaderViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bind(headerDetails: HeaderItem) {
      rootView.apply {
        categoryName.apply {
          text = headerDetails.categoryName
          // The comparison with true also hides the label when categoryName is null, not just when
          // it is empty.
          visible(headerDetails.categoryName?.isNotEmpty() == true)
        }

        // The count serves both as the plural selector and as the number inserted into the text.
        totalResults.text = resources.getQuantityString(
          R.plurals.Common_Results,
          headerDetails.count,
          headerDetails.count
        )

        gridListSelector.apply {
          // The selector reflects the adapter's current layout on every bind, so a recycled header
          // never shows a stale grid/list state.
          isGridActive = hasGridLayout
          onListClickListener = {
            onListSelected()
          }
          onGridClickListener = {
            onGridSelected()
          }
        }
      }
    }
  }

  inner class NoResultViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bind(
      noResultInformation: NoResultItem
    ) {
      rootView.apply {
        noResults.text =
          if (noResultInformation.query.isEmpty())
            // An empty query uses a separate title with no query placeholder.
            resources.getString(R.string.SearchResults_NoResultsForEmptyQueryTitle)
          else
            resources.getString(R.string.SearchResults_NoResultsTitle, noResultInformation.query)
        // The whole NoResultItem is passed to onItemClick, so the receiver can tell which row type
        // asked to save the search.
        saveSearch.setOnClickListener { onItemClick(noResultInformation) }

        // Both branches set the text and the button visibility because holders are recycled;
        // leaving one out would keep state from a previous bind.
        if (noResultInformation.saved) {
          saveSearchText.text = resources.getString(R.string.SearchResults_NoResultInfo_SearchSaved)
          saveSearch.hide()
        } else {
          saveSearchText.text = resources.getString(R.string.SearchResults_NoResultInfo_SearchNotSaved)
          saveSearch.show()
        }
      }
    }
  }

  inner class SpellcheckViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bind(spellcheckInformation: SpellcheckItem) {
      rootView.apply {
        val refinement = spellcheckInformation.refinement

        categoryName.apply {
          text = spellcheckInformation.categoryName
          visible(spellcheckInformation.categoryName?.isNotEmpty() == true)
        }

        noResults.run {
          // Quantity 0 and the format arguments 0 and oldValue build a zero-results title that
          // contains the old query, and setSpanForPart then strikes through that query part.
          val text = resources.getQuantityString(
            R.plurals.SearchResults_NumberOfResultsTitle,
            0,
            0,
            refinement.oldValue
          )
          val struckText = refinement.oldValue

          val spannableText = SpannableString(text)
          spannableText.setSpanForPart(text, struckText, StrikethroughSpan())

          this.text = spannableText
        }
        // With no suggestion, saveSearchText is cleared. The !! relies on this check.
        if (!refinement.newValue.isNullOrEmpty()) {
          // The second title uses the real count together with the suggested query, and
          // setTextWithBoldPart emphasises the suggestion inside it.
          saveSearchText.setTextWithBoldPart(
            resources.getQuantityString(
              R.plurals.SearchResults_NumberOfResultsTitle,
              spellcheckInformation.count,
              spellcheckInformation.count,
              refinement.newValue
            ),
            refinement.newValue!!
          )
        } else {
          saveSearchText.text = null
        }

        // Spellcheck rows carry their own grid/list selector, wired the same way as in the plain
        // header.
        gridListSelector.apply {
          isGridActive = hasGridLayout
          onListClickListener = {
            onListSelected()
          }
          onGridClickListener = {
            onGridSelected()
          }
        }
      }
    }
  }

  inner class ReduceSentenceViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bind(
      reduceSentenceInformation: ReduceSentenceItem
    ) {
      rootView.apply {
        noResults.let {
          var query =
            resources.getString(R.string.SearchResults_NoResultsTitle, reduceSentenceInformation.query)
          if (reduceSentenceInformation.categoryName != null)
            // The category phrase is appended only when categoryName is not null.
            query += " ${resources.getString(
                R.string.Autocomplete_InCategory,
              reduceSentenceInformation.categoryName
            )}"
          it.text = query
        }

        // Every bind resets the click listener, so a recycled holder never reports a previous
        // item.
        saveSearch.setOnClickListener { onItemClick(reduceSentenceInformation) }

        if (reduceSentenceInformation.saved) {
          saveSearchText.text = resources.getString(R.string.SearchResults_NoResultInfo_SearchSaved)
          saveSearch.hide()
        } else {
          saveSearchText.text = resources.getString(R.string.SearchResults_NoResultInfo_SearchNotSaved)
          saveSearch.show()
        }

        // searchQuery, searchQueryResults and more are shown explicitly here, so these rows always
        // display them regardless of the layout's initial visibility.
        searchQuery.apply {
          show()
          val query = reduceSentenceInformation.refinement
          val text = query.oldValue
          val suggestion = query.newValue
          val spannableText = SpannableString(text)
          // Words kept by the suggestion are bold, dropped words are struck through.
          text.split(" ")
            .map { it.trim() }
            .forEach { searchWord ->
              if (suggestion != null && suggestion.contains(searchWord, ignoreCase = true)) {
                spannableText.setBoldSpan(text, searchWord)
              } else {
                spannableText.setSpanForPart(text, searchWord, StrikethroughSpan())
              }
            }

          this.text = spannableText
        }

        searchQueryResults.apply {
          show()
          // The count picks the plural form and fills the number.
          this.text = resources.getQuantityString(
            R.plurals.Common_Results,
            reduceSentenceInformation.count,
            reduceSentenceInformation.count
          )
        }

        categoryName.apply {
          text = reduceSentenceInformation.categoryName
          visible(reduceSentenceInformation.categoryName?.isNotEmpty() == true)
        }

        // "more" sends the user to onShowMore, the same callback as the footer button.
        more.apply {
          show()
          setOnClickListener { onShowMore() }
        }
      }
    }
  }

  inner class ReduceCategoryViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bind(
      reduceCategoryInformation: ReduceCategoryItem
    ) {
      rootView.apply {
        // Title is the no-results text for the query, followed by the category phrase when
        // categoryName is not null.
        noResults.text =
          resources.getString(
            R.string.SearchResults_NoResultsTitle,
            reduceCategoryInformation.query
          ).let { text ->
            if (reduceCategoryInformation.categoryName != null) {
              text + " " + resources.getString(
                R.string.Autocomplete_InCategory,
                reduceCategoryInformation.categoryName
              )
            } else {
              text
            }
          }
        saveSearch.setOnClickListener {
          onItemClick(reduceCategoryInformation)
        }

        if (reduceCategoryInformation.saved) {
          saveSearchText.text = resources.getString(R.string.SearchResults_NoResultInfo_SearchSaved)
          saveSearch.hide()
        } else {
          saveSearchText.text = resources.getString(R.string.SearchResults_NoResultInfo_SearchNotSaved)
          saveSearch.show()
        }

        searchQuery.apply {
          show()
          // Builds "query + part one + part two" and makes part two bold; part two is looked up a
          // second time only to tell setTextWithBoldPart which segment to emphasise.
          val headerInformation =
            reduceCategoryInformation.query + " " + context.getString(R.string.SearchResults_InAllCategories_PartOne) + " " +
              context.getString(R.string.SearchResults_InAllCategories_PartTwo)
          val boldWordPartTwo = context.getString(R.string.SearchResults_InAllCategories_PartTwo)
          setTextWithBoldPart(headerInformation, boldWordPartTwo)
        }
        searchQueryResults.apply {
          show()
          // This row uses the Search_Results plural, unlike the reduce-sentence row, which uses
          // Common_Results.
          this.text =
            resources.getQuantityString(R.plurals.Search_Results, reduceCategoryInformation.count, reduceCategoryInformation.count)
        }

        more.apply {
          show()
          setOnClickListener {
            onShowMore()
          }
        }
      }
    }
  }

  inner class ActiveArticleViewHolder(val view: View) : BaseArticleViewHolder(view) {
    /**
     * Assigned inside the launched coroutine, so it is only initialised once a timer has actually
     * started.
     */
    private lateinit var timerUpdateChannel: ReceiveChannel<Unit>
    /**
     * Null whenever no ticker is running for this holder.
     */
    private var timerJob: Job? = null
    override fun getItemView() = view

    fun bind(
      searchResultArticle: ArticleItem
    ) {
      val article = searchResultArticle.article
      // The list size is captured at bind time, while bindingAdapterPosition is read when the
      // click happens.
      val searchResultArticleCount = searchResults.size
      view.apply {
        setOnClickListener { onArticleClick(article, bindingAdapterPosition, searchResultArticleCount) }
        // Reads bookmark.isChecked at the moment the click listener runs and reports that state
        // with the article.
        bookmark.setOnClickListener { onBookmarkChanged(article, bookmark.isChecked) }
        bind(article, hasGridLayout)
        // Setting isChecked from code does not invoke the OnClickListener, so binding never
        // reports a bookmark change.
        bookmark.isChecked = searchResultArticle.article.isBookmarked
        image.load(article.image)
        // The initial countdown comes from bind; articles ending within the hour get later
        // refreshes from createAndStartTimer.
        endTime.setCountdown(article.endDate.parseDateTime())
      }
    }

    // Refreshes the countdown on every tick while the auction ends soon.
    fun createAndStartTimer() {
      // The item is looked up again by adapterPosition; if that position holds no ArticleItem, for
      // example when it is -1 and getOrNull returns null, no timer starts.
      val endDate = ((searchResults.getOrNull(adapterPosition) as? ArticleItem) ?: return).article.endDate.parseDateTime()
      // Articles ending later than the next hour only show the static countdown set in bind.
      if (TimeUtil.isWithinNextHour(endDate)) {
        timerJob = scope.launch {
          // The job is stored so cancelTimer can stop the loop below when the view detaches.
          timerUpdateChannel = createTimerChannel()
          val channel = timerUpdateChannel

          // consumeEach loops until the channel closes or timerJob is cancelled; each UI update is
          // a child coroutine on the main thread, so cancelling timerJob also drops pending
          // updates.
          channel.consumeEach {
            if (channel.isClosedForReceive.not()) launch(Dispatchers.Main) { view.endTime.setCountdown(endDate) }
          }
        }
      }
    }

    fun cancelTimer() {
      // A holder whose article never started a timer has no job, so detaching it does nothing.
      timerJob?.cancel()
      // Reset so the next attach starts from a clean state.
      timerJob = null
    }
  }

  /**
   * Example: with five items and hasMore set, getItemCount is 6 and position 5 maps to PROGRESS.
   * Any ListItem subtype not listed here throws, as does an unknown ordinal in onCreateViewHolder.
   */
  fun getViewType(position: Int): Int {
    return when {
      position >= searchResults.size -> SearchResultViewType.PROGRESS.ordinal
      else -> when (searchResults[position]) {
        is HeaderItem -> SearchResultViewType.HEADER.ordinal
        is SpellcheckItem -> SearchResultViewType.HEADER_SPELLCHECK.ordinal
        is ReduceSentenceItem -> SearchResultViewType.HEADER_REDUCE_SENTENCE.ordinal
        is ReduceCategoryItem -> SearchResultViewType.HEADER_REDUCE_CATEGORY.ordinal
        is FooterItem -> SearchResultViewType.FOOTER.ordinal
        is BannerAdItem -> SearchResultViewType.BANNER_AD.ordinal
        is ArticleItem -> SearchResultViewType.ARTICLE.ordinal
        is NoResultItem -> SearchResultViewType.NO_RESULT.ordinal
        else -> throw IllegalArgumentException("Invalid view type")
      }
    }
  }

}
