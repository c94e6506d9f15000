package auth

/**
 * The source of the app's id for the sign-in (the network module's provider implements it; ApplicationIdSourceImpl
 * takes it).
 */
interface ApplicationIdProvider
