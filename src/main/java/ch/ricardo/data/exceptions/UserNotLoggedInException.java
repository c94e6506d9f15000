package ch.ricardo.data.exceptions;

/** Exceptions for the network error cases. */
public final class UserNotLoggedInException extends Exception {

  /**
   * Single reused instance. Its stack trace is captured when the class initializes.
   */
  public static final UserNotLoggedInException INSTANCE = new UserNotLoggedInException();

  private UserNotLoggedInException() {
    super("");
  }
}
