/*
 * A single product event with no fields; being a data object, it gets a readable toString.
 */
package ui.product.events

data object Loading : ProductEvent()
