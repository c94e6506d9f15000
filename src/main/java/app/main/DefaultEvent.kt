/*
 * Screen action subclass with no fields or behaviour of its own.
 */
package app.main

class DefaultEvent : ScreenAction()
