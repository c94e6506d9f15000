package ch.ricardo.data.exceptions;

/**
 * Exceptions for the network error cases.
 */
public final class NotVerifiedException extends Exception {

  /**
   * Reused instance. Stack trace comes from class initialization, not each throw.
   */
  public static final NotVerifiedException INSTANCE = new NotVerifiedException();

  private NotVerifiedException() {
    super("");
  }
}
