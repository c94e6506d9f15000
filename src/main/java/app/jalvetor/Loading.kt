/*
 * Data-free view state object, a sibling of Initial, Content and Error.
 */
package app.jalvetor

object Loading : JalveTorViewState()
