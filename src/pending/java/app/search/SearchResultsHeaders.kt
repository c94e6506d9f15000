/*
 * Draws the header above search results. resultsSection stacks an optional seller row over a row
 * holding the category name, the result count and a sort switch. Clicks are passed up through
 * callbacks. isExpanded sets the switch's checked state, isEnabled drives the follow chip, and
 * onSaveClicked is wired to that chip's click.
 */
package app.search

import android.widget.Switch
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import app.search.navigation.SearchHeader
import app.search.navigation.Seller as Seller2
import app.theme.AppTheme
import app.ui2.Avatar
import app.ui2.AvatarData
import app.ui2.ToggleChip
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

object SearchResultsHeaders {
    @Composable
    fun resultsSection(header: SearchHeader, isExpanded: Boolean, isEnabled: Boolean, onSaveClicked: () -> Unit, onNicknameClicked: (userHandle: String) -> Unit, onSortClicked: (checked: Boolean) -> Unit) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The seller row appears only for headers that carry a seller, and it always sits
            // above the results header.
            if (header.seller != null) sellerFollowRow(header.seller!!, isEnabled, onNicknameClicked, onSaveClicked)
            resultsHeader(header, isExpanded, onSortClicked)
        }
    }

    @Composable
    private fun resultsHeader(header: SearchHeader, isSelected: Boolean, onSortClicked: (checked: Boolean) -> Unit) {
        Row(modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.dimensions.spacings.regular), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column all the width left over, which keeps the switch
            // pinned at the row's end.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                // The category line is skipped when the name is null or empty, so only the count
                // remains.
                header.categoryName?.takeIf { it.isNotEmpty() }?.let { Text(text = it, style = MaterialTheme.typography.subtitle1) }
                // totalResults both picks the plural form and fills its placeholder; for example,
                // 1 selects the singular form showing "1". The text is cut to one ellipsized line.
                Text(text = pluralStringResource(R.plurals.Common_Results, header.totalResults, header.totalResults), modifier = Modifier.fillMaxWidth(), overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.caption)
            }
            // The platform Switch is created once by factory. update runs again on recomposition,
            // reapplying isSelected and replacing the listener so it calls the current
            // onSortClicked.
            AndroidView(factory = { context -> Switch(context) }, update = { toggle ->
                toggle.isChecked = isSelected
                toggle.setOnCheckedChangeListener { _, checked -> onSortClicked(checked) }
            })
        }
    }

    @Composable
    private fun sellerFollowRow(seller: Seller2, isEnabled: Boolean, onNicknameClicked: (userHandle: String) -> Unit, onSaveSearchClicked: () -> Unit) {
        // The whole row is clickable and reports the seller's nickname as the userHandle.
        Row(modifier = Modifier.clickable(onClick = { onNicknameClicked(seller.nickname) }).padding(bottom = AppTheme.dimensions.spacings.regular), verticalAlignment = Alignment.CenterVertically) {
            Avatar(AvatarData.Medium(seller.nickname, seller.profilePictureUrl))
            // weight(1f) lets the nickname fill the space between the avatar and the chip,
            // ellipsizing long names.
            Text(text = seller.nickname, modifier = Modifier.weight(1f).padding(start = AppTheme.dimensions.spacings.regular), overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.h6)
            // isEnabled sets both the chip label and its selected state.
            ToggleChip(text = ofStringRes(if (isEnabled) R.string.Seller_Following else R.string.Seller_Follow), selected = isEnabled, isLoading = false, onClick = onSaveSearchClicked)
        }
    }
}
