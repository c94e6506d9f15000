/*
 * Push preference event with no data; every use shares one instance.
 */
package app.settings.push

object DefaultState : PushPreferenceEvent()
