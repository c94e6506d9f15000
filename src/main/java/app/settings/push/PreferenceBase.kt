package app.settings.push

import androidx.annotation.StringRes

/**
 * Represents a choice option that is part of api model.
 */
abstract class PreferenceBase(
    override val key: String,
    @StringRes override val titleRes: Int,
    override val options: Map<Int, Int>? = null,
    override var selectedOption: Int? = null
) : PushPreference() {
    /**
     * Always null, so iconRes is null unless a subclass overrides it.
     */
    protected val defaultValue: Int? = null

    override val iconRes: Int?
        get() = defaultValue
}
