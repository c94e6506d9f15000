package ch.ricardo.base;

/**
 * This enum presents the different states the UI has to support when
 * displaying the offers.
 */
public enum DisplayMode {
    /**
     * Constant order fixes ordinal(), so reordering these changes ordinal-based values.
     */
    GRID,
    LIST;
}
