/*
 * Predicate that keeps only PreferenceItem values; one shared instance serves all callers.
 */
package app.settings.push

class PreferenceItemFilter : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return item is PreferenceItem
    }

    companion object {
        val instance = PreferenceItemFilter()
    }
}
