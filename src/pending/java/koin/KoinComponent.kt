package koin

public interface KoinComponent {
    /**
     * Throws IllegalStateException whenever di0.a_2.b is still null at read time.
     */
    public val koin: bi0.a_2 get() = di0.a_2.b ?: error("KoinApplication has not been started")
}
