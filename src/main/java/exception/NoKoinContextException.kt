/*
 * Runtime exception thrown when no Koin context is available, with a fixed message.
 */
package exception

class NoKoinContextException: RuntimeException("No Koin context has been provided")
