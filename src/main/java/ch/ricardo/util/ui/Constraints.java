/*
 * Names the four edges that a view constraint can refer to.
 */
package ch.ricardo.util.ui;

public enum Constraints {
  TOP, BOTTOM, START, END
}
