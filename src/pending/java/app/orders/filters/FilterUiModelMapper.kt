package app.orders.filters

import app.filter2.Filter
import selvifen.domain.SortOption
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.shared.ui.model.ofText
import com.qxl.Client.R

object FilterUiModelMapper {
  /**
   * Returns null for any filter other than search sentence, ordering or user, so callers must drop
   * those results.
   */
  fun toUiModel(filterDomainModel: Filter, articleNavigation: FilterNavigation): FilterUiModel? {
    val closeResource = R.drawable.ic_close
    return when (filterDomainModel) {
      is Filter.SearchSentenceFilter -> {
        val searchFilter = filterDomainModel as Filter.SearchSentenceFilter
        val id = searchFilter.filterId
        val searchSentence = searchFilter.searchSentence
        // For example, a 25-character sentence becomes its first 17 characters plus "...", which
        // is 20 characters in all.
        val hasSearchSentence = searchSentence.isNotEmpty()
        return FilterUiModel(
          filterId = id,
          // Sentences longer than 20 characters are cut to 17 characters plus an ellipsis.
          title = if (searchSentence.isNotEmpty()) {
            (searchSentence.takeIf { it.length <= 20 }
              ?: "${searchSentence.take(17)}...").ofText()
          } else {
            R.string.Common_Search.ofStringRes()
          },
          iconRes = if (searchSentence.isNotEmpty()) {
            null
          } else {
            R.drawable.ic_search
          },
          closeIconRes = if (searchSentence.isNotEmpty()) {
            closeResource
          } else {
            null
          },
          onFilterClicked = articleNavigation::navigateToSearchScreen,
          hasFilter = hasSearchSentence,
        )
      }
      is Filter.OrderFilter -> {
        val sortingFilter = filterDomainModel
        val id = sortingFilter.filterId
        val selectedOption = sortingFilter.ordering
        // Only PriceSortOption shows the oldest title, the descending icon and a close icon. Any
        // other option counts as no active filter.
        val title = if (selectedOption is SortOption.PriceSortOption) {
          R.string.Buying_Orders_FilterOldest.ofStringRes()
        } else {
          R.string.Buying_Orders_FilterNewest.ofStringRes()
        }
        val hasFilter = selectedOption is SortOption.PriceSortOption
        val iconRes = if (hasFilter) {
          R.drawable.chip_icon_sorting_descending
        } else {
          R.drawable.chip_icon_sorting_ascending
        }
        return FilterUiModel(
          filterId = id,
          title = title,
          iconRes = iconRes,
          closeIconRes = if (hasFilter) {
            closeResource
          } else {
            null
          },
          onFilterClicked = articleNavigation::sortSelection,
          hasFilter = hasFilter,
        )
      }

      is Filter.UserFilter -> {
        val userFilter = filterDomainModel
        val id = userFilter.filterId
        val username = userFilter.username
        // Without a username, the chip shows the sold-to label and a down arrow instead of the
        // close icon.
        val hasFilter = userFilter.hasUsername()
        return FilterUiModel(
          filterId = id,
          title = if (hasFilter) {
            username.ofText()
          } else {
            R.string.Selling_Orders_Common_SoldTo.ofStringRes()
          },
          iconRes = null,
          closeIconRes = if (hasFilter) {
            closeResource
          } else {
            R.drawable.ic_arrow_down
          },
          onFilterClicked = articleNavigation::navigateToSearchUserScreen,
          hasFilter = hasFilter,
        )
      }
      else -> null
    }
  }
}
