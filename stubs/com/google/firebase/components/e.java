/*
 * Stand-in for Firebase's component runtime (not served under these names by any registry here),
 * written from what com.google.firebase.components.i, k and o call.
 */
package com.google.firebase.components;

import java.util.List;

/** Registers components. */
public interface e {
    List<a_2<?>> getComponents();
}
