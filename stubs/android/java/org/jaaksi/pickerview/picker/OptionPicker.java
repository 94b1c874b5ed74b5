/*
 * Replacement of the jaaksi pickerview library for this app: the app only declares fields of
 * this type and never makes or uses one, so the class is empty.
 */
package org.jaaksi.pickerview.picker;

public class OptionPicker {
}
