/*
 * Data-free view state object; the view model's state flow starts with it.
 */
package app.jalvetor

object Initial : JalveTorViewState()
