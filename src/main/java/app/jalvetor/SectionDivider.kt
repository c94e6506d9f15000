/*
 * Data-free list entry that sort places before sellers with no articles.
 */
package app.jalvetor

object SectionDivider : JalveTorItem()
