/*
 * Data-free list entry; every use shares one singleton instance.
 */
package app.search.navigation

object LoadingItem : ListItem()
