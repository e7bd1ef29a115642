/*
 * Pairs a numeric size with its unit, both public and mutable, as returned by SizeFormatter.
 */
package com.telbevex.boostmaster.pro.bean;

public class FormattedSize {
    public String unit;
    public float value;
}
