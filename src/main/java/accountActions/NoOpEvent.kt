/*
 * An account event without data; as a plain object, it has one instance.
 */
package accountActions

object NoOpEvent : AccountEvent()
