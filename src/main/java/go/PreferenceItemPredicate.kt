/*
 * Function object that returns true only for PreferenceItem values and false for anything else,
 * including null.
 */
package go

object PreferenceItemPredicate : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = item is PreferenceItem
}
