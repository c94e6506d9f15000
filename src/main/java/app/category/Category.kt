/*
 * Holds one category tree node with its level, optional parent id, selection flag and optional
 * offer count.
 */
package app.category

data class Category(val id: String,val name: String, val treeLevel: Int, val parentId: String?, val hasNoChildren: Boolean,
                     var isSelected: Boolean = false, val offersCount : Int? = null)
