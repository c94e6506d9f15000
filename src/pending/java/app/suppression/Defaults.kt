package app.suppression

import app.compat.ApiLevelFactory

/**
 * Holds the shared default instance.
 */
public object Defaults {
    /**
     * Built once, on first access to Defaults; every caller shares this instance.
     */
    public val DEFAULT : ApiLevelFactory = ApiLevelFactory(0)
}
