/*
 * A one-off effect that asks the search screen to show the keyboard.
 */
package search.state

data object ShowKeyboard : SearchEffect()
