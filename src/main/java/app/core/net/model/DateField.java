/*
 * Two bare constants with no data; the date itself is held elsewhere.
 */
package app.core.net.model;

/**
 * Which of the two date fields of a report search the picked date goes into.
 */
public enum DateField {
    START_DATE, END_DATE
}
