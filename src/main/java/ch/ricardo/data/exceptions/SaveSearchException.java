package ch.ricardo.data.exceptions;

/** Exceptions for the network error cases. */
public final class SaveSearchException extends Exception {

  /**
   * Singleton instance. Its stack trace is captured once, at class initialization.
   */
  public static final SaveSearchException INSTANCE = new SaveSearchException();

  private SaveSearchException() {
    super("");
  }
}
