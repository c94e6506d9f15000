/*
 * Holder for an empty-state row, with a binding extension that fills the no-results image, title
 * and text from resource ids and makes the text visible.
 */
package ui.base

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.binding.NoResultsBinding
import ui.helpers.show

open class EmptyStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun NoResultsBinding.bindEmptyState(
            @DrawableRes imageRes: Int,
            @StringRes titleRes: Int,
            @StringRes textRes: Int?
        ) {
            image.setImageResource(imageRes)
            // getText keeps any styling defined in the string resource.
            title.text = root.resources.getText(titleRes)
            text.text = root.resources.getText(textRes!!)
            text.show()
        }
    }
}
