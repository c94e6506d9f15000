package ch.ricardo.data.exceptions;

/**
 * Exceptions for the network error cases.
 */
public final class InternalServerException extends Exception {

  /**
   * Shared singleton. Its stack trace is captured once, when this class initializes.
   */
  public static final InternalServerException INSTANCE = new InternalServerException();

  private InternalServerException() {
    super("");
  }
}
