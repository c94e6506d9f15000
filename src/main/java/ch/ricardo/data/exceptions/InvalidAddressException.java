package ch.ricardo.data.exceptions;

/**
 * Exceptions for the network error cases.
 */
public final class InvalidAddressException extends Exception {

  /**
   * Single shared instance. Its stack trace records class initialization, not the throw site.
   */
  public static final InvalidAddressException INSTANCE = new InvalidAddressException();

  private InvalidAddressException() {
    super("");
  }
}
