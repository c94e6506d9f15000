/*
 * Parameterless destination returned when a root URL contains passwordResetInfoPattern.
 */
package app.ricardo.user


data object ForceResetPassword : DeepLinkDestination()
