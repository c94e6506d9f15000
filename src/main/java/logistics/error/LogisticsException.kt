/*
 * A Throwable subclass that carries only a message and no cause.
 */
package logistics.error

public class LogisticsException(message: String) : Throwable(message)
