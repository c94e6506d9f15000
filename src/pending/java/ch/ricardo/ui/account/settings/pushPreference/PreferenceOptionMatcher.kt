package ch.ricardo.ui.account.settings.pushPreference

/**
 * Returns true when the pair and option item key matches
 */
internal class PreferenceOptionMatcher(
    private val option: Pair<String, Int>
) : (PreferenceItem) -> Boolean {
    /**
     * Compares keys only, so the pair's Int plays no part in the match.
     */
    override fun invoke(item: PreferenceItem) = item.option.key() == option.first
}
