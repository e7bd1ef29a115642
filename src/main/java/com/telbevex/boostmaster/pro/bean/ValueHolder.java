/*
 * Wraps one untyped Object reference, null until set, that callers read and replace through the
 * accessors.
 */
package com.telbevex.boostmaster.pro.bean;

public class ValueHolder {

    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
