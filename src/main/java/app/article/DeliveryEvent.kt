/*
 * The only delivery event so far is CloseEvent.
 */
package app.article

sealed interface DeliveryEvent {
    data object CloseEvent : DeliveryEvent
}
