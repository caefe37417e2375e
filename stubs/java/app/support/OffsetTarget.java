/*
 * Stand-in for a target type of the UI library that app.support.MiscUtils names only as a
 * parameter type of an abstract method.
 */
package app.support;

public class OffsetTarget {
}
