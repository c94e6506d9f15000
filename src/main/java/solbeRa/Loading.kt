/*
 * A stateless OpenQuestionsState singleton that carries no data, so every use shares one instance.
 */
package solbeRa

object Loading : OpenQuestionsState
