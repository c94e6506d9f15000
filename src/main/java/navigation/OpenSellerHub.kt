/*
 * A stateless singleton Destination with no arguments, shared by every use.
 */
package navigation


object OpenSellerHub : Destination()
