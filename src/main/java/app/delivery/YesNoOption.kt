/*
 * Models the pickup row's two chips. Each reports isEnabled from its own selected flag, which is
 * fixed at construction. No and Yes default to unselected common labels.
 */
package app.delivery

import app.ui.chips.ChipItem
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

sealed class YesNoOption(
    override val label: TextModel,
    private val selected: Boolean
) : ChipItem {

    override val isEnabled: Boolean
        get() = selected

    /**
     * Re-declares selected as public, so it joins equals and the override returns it.
     */
    data class No(
        override val label: TextModel = TextModel.WithParams(R.string.Common_No),
        val selected: Boolean = false,
        val isAnimating: Boolean = false
    ) : YesNoOption(label, selected) {

        override val isEnabled: Boolean
            get() = selected
    }

    data class Yes(
        override val label: TextModel = TextModel.WithParams(R.string.Common_Yes),
        val selected: Boolean = false,
        val isAnimating: Boolean = false
    ) : YesNoOption(label, selected) {

        override val isEnabled: Boolean
            get() = selected
    }
}
