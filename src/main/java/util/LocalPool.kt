/*
 * Exposes index 0 as a static field and keeps four private ThreadLocal slots.
 */
package util

@JvmField
val DEFAULT_INDEX = 0

private val threadLocals = Array(4) { ThreadLocal<Any?>() }
