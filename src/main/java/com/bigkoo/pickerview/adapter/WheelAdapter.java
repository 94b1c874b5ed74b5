package com.bigkoo.pickerview.adapter;

/**
 * Items of a WheelView. The wheel shows each item's String.valueOf text.
 */
public interface WheelAdapter<T> {
    /**
     * @return the number of items
     */
    int getItemsCount();

    /**
     * @return the item at index, 0 &lt;= index &lt; getItemsCount()
     */
    T getItem(int index);

    /**
     * @return the index of o, or -1 when it is not an item
     */
    int indexOf(T o);
}
