/*
 * Field-less singleton destination; every reference is the same instance.
 */
package app.ricardo.user


internal data object EmailNotifications : DeepLinkDestination()
