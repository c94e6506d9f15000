/*
 * Callback implementation with an empty body, relying on whatever Callback itself defines.
 */
package app.noop

class NoOpCallback : Callback
