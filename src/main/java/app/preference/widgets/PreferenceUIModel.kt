package app.preference.widgets

import androidx.annotation.StringRes

/**
 * Item that corresponds to an UI preference entry.
 *
 * @property id Unique identifier of the preference.
 * @property titleRes String resource for the preference title.
 * @property descriptionRes String resource for the preference description.
 * @property options Available options of the preference.
 * @property active Whether the preference is active or not.
 * @property selectedOption The selected option, if any.
 */
data class PreferenceUIModel(
    val id: String,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int?,
    val options: Map<Int, Int>?,
    val active: Boolean,
    val selectedOption: Int?
)
