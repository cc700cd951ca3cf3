package dev.util.collections;

import java.util.AbstractList;
import java.util.List;

/**
 * A list bound to the list it contains: every change goes through to the contained list.
 */
public class BoundList extends AbstractList {
    /**
     * No copy is kept: every read and write goes to the contained list, so changes made to it
     * directly show here too.
     */
    protected List fContainedList;

    public BoundList(List containedList) {
        fContainedList = containedList;
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List getContainedList() {
        return fContainedList;
    }

    public Object get(int index) {
        return fContainedList.get(index);
    }

    public int size() {
        return fContainedList.size();
    }

    public Object set(int index, Object element) {
        return fContainedList.set(index, element);
    }

    public void add(int index, Object element) {
        fContainedList.add(index, element);
    }

    public Object remove(int index) {
        return fContainedList.remove(index);
    }
}
