/*
 * Replacement of the jaaksi pickerview library for this app: one option of an option picker
 * (its label, its value and its sub-options, null when it has none).
 */
package org.jaaksi.pickerview.dataset;

import java.util.List;

public interface OptionDataSet {
    CharSequence getCharSequence();

    String getValue();

    List<? extends OptionDataSet> getSubs();
}
