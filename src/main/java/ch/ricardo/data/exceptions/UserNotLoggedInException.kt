package ch.ricardo.data.exceptions

/** Exceptions for the network error cases. */
/**
 * Single reused instance (callers throw and compare the object itself; Java reads it as INSTANCE). Its stack
 * trace is captured when the class initializes.
 */
object UserNotLoggedInException : Exception("")
