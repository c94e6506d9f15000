/*
 * Cockpit sections with fixed indices 0 to 2, matching their declaration order.
 */
package ch.ricardo.ui.cockpit;

public enum CockpitSection {
    ARTICLES(0), SEARCHES(1), SELLERS(2);
    private final int index;

    CockpitSection(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
