/*
 * Item dimension that wraps another NamedKey; its own name is a constant.
 */
package app.analytics5

data class Duplicated(val value: NamedKey) : ItemDimension(name = "")
