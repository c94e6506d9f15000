/*
 * Plain object rather than data object, so its toString comes from Any.
 */
package ch.ricardo.util.deeplinking

import kotlinx.parcelize.Parcelize

@Parcelize
object OpenHome : DeeplinkAction()
