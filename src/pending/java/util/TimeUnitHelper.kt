/*
 * Defines an open subclass of TimeUnitHelperBase, constructed with argument 0.
 */
package util

open class TimeUnitHelper : TimeUnitHelperBase(0)
