/*
 * Turns a domain filter into the chip model the filter row shows, or null for any filter kind
 * other than search, order and user. Each handled kind gets a title, icons and an action bound to
 * the given navigation. A chip is enabled only while its filter holds a value, and the close icon
 * appears exactly when it is enabled.
 */
package app.orders.filters

import app.filter2.Filter
import selvifen.domain.SortOption
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.shared.ui.model.ofText
import com.qxl.Client.R

object FilterUiModelMapper {
  fun toUiModel(filterDomainModel: Filter, articleNavigation: FilterNavigation): FilterUiModel? {
    val closeResource = R.drawable.ic_close
    return when (filterDomainModel) {
      is Filter.SearchSentence -> {
        val searchFilter = filterDomainModel
        val id = searchFilter.id
        val searchSentence = searchFilter.searchSentence
        val hasSearchSentence = searchSentence.isNotEmpty()
        // Example: a 25-character sentence becomes its first 17 characters plus "...", 20 in all,
        // while one of exactly 20 stays whole. An empty sentence shows the search label and icon
        // and no trailing icon.
        return FilterUiModel(
          id = id,
          // Sentences longer than 20 characters are cut to 17 characters plus an ellipsis.
          title = if (searchSentence.isNotEmpty()) {
            (searchSentence.takeIf { it.length <= 20 }
              ?: "${searchSentence.take(17)}...").ofText()
          } else {
            ofStringRes(R.string.Common_Search)
          },
          leadingIcon = if (searchSentence.isNotEmpty()) {
            null
          } else {
            R.drawable.ic_search
          },
          trailingIcon = if (searchSentence.isNotEmpty()) {
            closeResource
          } else {
            null
          },
          action = articleNavigation::navigateToSearchScreen,
          enabled = hasSearchSentence,
        )
      }
      is Filter.Order -> {
        val sortingFilter = filterDomainModel
        val id = sortingFilter.id
        val selectedOption = sortingFilter.ordering
        // Only a price sort option counts as an active filter and gets the oldest label and
        // descending icon. Every other option gets the newest label and ascending icon.
        val title = if (selectedOption is SortOption.PriceSortOption) {
          ofStringRes(R.string.Buying_Orders_FilterOldest)
        } else {
          ofStringRes(R.string.Buying_Orders_FilterNewest)
        }
        val hasFilter = selectedOption is SortOption.PriceSortOption
        val iconRes = if (hasFilter) {
          R.drawable.chip_icon_sorting_descending
        } else {
          R.drawable.chip_icon_sorting_ascending
        }
        return FilterUiModel(
          id = id,
          title = title,
          leadingIcon = iconRes,
          trailingIcon = if (hasFilter) {
            closeResource
          } else {
            null
          },
          action = articleNavigation::sortSelection,
          enabled = hasFilter,
        )
      }

      is Filter.User -> {
        val userFilter = filterDomainModel
        val id = userFilter.id
        val username = userFilter.username
        // Without a username the chip shows the sold-to label and a down arrow instead of the
        // close icon.
        val hasFilter = userFilter.hasUsername()
        return FilterUiModel(
          id = id,
          title = if (hasFilter) {
            username.ofText()
          } else {
            ofStringRes(R.string.Selling_Orders_Common_SoldTo)
          },
          leadingIcon = null,
          trailingIcon = if (hasFilter) {
            closeResource
          } else {
            R.drawable.ic_arrow_down
          },
          action = articleNavigation::navigateToSearchUserScreen,
          enabled = hasFilter,
        )
      }
      else -> null
    }
  }
}
