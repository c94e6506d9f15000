/*
 * Adds a taken marker and a survey address to the AnalyticsManager contract.
 */
package analytics2

interface SurveyHandler : AnalyticsManager {
    fun markSurveyTaken()
    fun getSurveyUrl(): String
}
