/*
 * Three positions a span can take: left, between and right.
 */
package ch.ricardo.ui.cockpit.savedArticles;

public enum SpanPosition {
    LEFT, BETWEEN, RIGHT
}
