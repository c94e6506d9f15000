package koin

/**
 * Adds a scope to KoinComponent; the koin getter is inherited unchanged.
 */
public interface ScopedKoinComponent : KoinComponent {

    /**
     * Scope for this component
     */
    public val scope: ni0.a_2
}
