package koin

public interface KoinComponent {
    /**
     * Throws IllegalStateException whenever di0.a_2.b is still null at read time.
     */
    public val koin: org.koin.core.Koin get() = di0.a_2.b ?: error("KoinApplication has not been started")
}
