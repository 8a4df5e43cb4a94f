/*
 * Orders the picker's HashMap entries by the String stored under "value", in natural,
 * case-sensitive String order.
 */
package com.valdaza.file.manager.operations;

import java.util.Comparator;
import java.util.HashMap;

final class ValueComparator implements Comparator {

    final OwnerGroupPicker owner;

    ValueComparator(OwnerGroupPicker picker) {
        this.owner = picker;
    }

    @Override
    public final int compare(Object left, Object right) {
        return ((String) ((HashMap) left).get("value")).compareTo((String) ((HashMap) right).get("value"));
    }
}
