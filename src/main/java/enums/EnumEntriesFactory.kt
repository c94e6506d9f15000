/*
 * Wraps an enum's entries array in a read-only EnumEntriesList.
 */
package enums

object EnumEntriesFactory {
    @JvmStatic
    fun <T : Enum<T>> enumEntries(entries: Array<T>) = EnumEntriesList(entries)

}
