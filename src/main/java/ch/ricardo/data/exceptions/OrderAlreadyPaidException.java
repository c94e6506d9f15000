package ch.ricardo.data.exceptions;

/**
 * Exceptions for the network error cases.
 */
public final class OrderAlreadyPaidException extends Exception {

  /**
   * One shared instance. Its stack trace is fixed at class initialization.
   */
  public static final OrderAlreadyPaidException INSTANCE = new OrderAlreadyPaidException();

  private OrderAlreadyPaidException() {
    super("");
  }
}
