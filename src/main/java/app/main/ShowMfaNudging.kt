/*
 * Screen event with no data, kept as one shared object instance.
 */
package app.main

data object ShowMfaNudging : ScreenEvent()
