/*
 * Contract for checking whether an optional date string lies past a cutoff.
 */
package app.common2

interface DateFilter {
    fun isAfterCutoff(string: String?): Boolean
}
