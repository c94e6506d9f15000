/*
 * Holds one ComponentErrorListener reference, given at construction and exposed as a read-only
 * property.
 */
package checkout.completion

class ComponentErrorHolder(val adyenComponentErrorHandler: ComponentErrorListener)
