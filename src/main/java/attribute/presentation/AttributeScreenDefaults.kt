/*
 * Empty object with no members; AttributeItemContent takes it as a parameter.
 */
package attribute.presentation

internal object AttributeScreenDefaults
