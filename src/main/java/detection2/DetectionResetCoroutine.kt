/*
 * Suspend extension whose only step is imageManager.isReady(), inlined into the caller.
 */
package detection2

internal suspend inline fun DetectionViewModel.reset() {
  imageManager.isReady()
}
