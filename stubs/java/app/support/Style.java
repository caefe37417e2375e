/*
 * Stand-in for a style type of the compat library that app.support.MiscUtils names only as a
 * parameter type of an abstract method.
 */
package app.support;

public class Style {
}
