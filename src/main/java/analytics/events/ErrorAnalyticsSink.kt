/*
 * Marker subtype of AnalyticsSink implemented by ErrorAnalyticsReporter; declares nothing new.
 */
package analytics.events

interface ErrorAnalyticsSink : AnalyticsSink
