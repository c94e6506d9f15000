/*
 * Posts a show or hide event only when the requested banner visibility differs from the stored
 * flag.
 */
package ch.ricardo.ui

internal fun MainViewModel.onIncidentBannerChanged(visible: Boolean) {
  if (visible) {
    if (!incidentBannerVisible) {
      incidentBannerVisible = true
      events.post(ShowIncidentBanner)
    }
  } else if (!visible) {
    if (incidentBannerVisible) {
      incidentBannerVisible = false
      events.post(HideIncidentBanner)
    }
  }
}
