/*
 * Singleton state telling the screen to hide content and show progress.
 */
package app.settings.push

internal object Loading : PreferenceContentState()
