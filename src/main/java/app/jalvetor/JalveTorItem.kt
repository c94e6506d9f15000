/*
 * Sealed base of list entries; the subclasses here are SavedSeller and SectionDivider.
 */
package app.jalvetor

sealed class JalveTorItem
