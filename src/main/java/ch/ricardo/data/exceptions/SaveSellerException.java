package ch.ricardo.data.exceptions;

/** Exceptions for the network error cases. */
public final class SaveSellerException extends Exception {

  /**
   * Shared instance. Its stack trace reflects class initialization, not later throws.
   */
  public static final SaveSellerException INSTANCE = new SaveSellerException();

  private SaveSellerException() {
    super("");
  }
}
