/*
 * Empty abstract base type with no members, meant only for subclassing.
 */
package ui.product.events

abstract class ProductDestination {

}
