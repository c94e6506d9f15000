/*
 * Tab event asking the pager to show the given cockpit tab.
 */
package app.cockpit

data class SelectTab(val section: CockpitTab): CockpitTabEvent()
