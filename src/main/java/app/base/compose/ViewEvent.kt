/*
 * Open base type for the event slot of ViewState in BaseComposeViewModel.
 */
package app.base.compose

open class ViewEvent
