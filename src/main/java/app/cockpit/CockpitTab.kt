/*
 * Lists the cockpit tabs, each with a fixed zero-based index.
 */
package app.cockpit

enum class CockpitTab(val index: Int) {
    ARTICLES(0),
    SEARCHES(1),
    SELLERS(2),
}
