package koin


public interface KoinComponent {
    /**
     * Throws IllegalStateException whenever GlobalContext.getOrNull() is still null at read time.
     */
    public val koin: org.koin.core.Koin get() = org.koin.core.context.GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
}
