/*
 * Adapts a bank id and name into a single-level pickerview option whose name is shown and whose
 * value is the id as a string.
 */
package com.midator.app.view.model;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class BankNameSet implements OptionDataSet {
    public int id;
    public  String name;
    @Override
    public CharSequence getCharSequence() {
        return name;
    }

    @Override
    public String getValue() {
        // The id is returned as text, so for example id 3 gives "3".
        return String.valueOf(id);
    }

    @Override
    public List<OptionDataSet> getSubs() {
        // Returning null marks this as a leaf with no sub-options.
        return null;
    }
}
