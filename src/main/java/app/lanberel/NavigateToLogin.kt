/*
 * LanbeRelEvent singleton with no payload; being a data object gives it a readable toString.
 */
package app.lanberel

internal data object NavigateToLogin : LanbeRelEvent()
