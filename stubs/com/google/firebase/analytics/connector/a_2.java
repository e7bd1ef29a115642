/*
 * Stand-in for Firebase's analytics connector interface (not served under this name by any
 * registry here).
 */
package com.google.firebase.analytics.connector;

/** Connects analytics to Firebase components. */
public interface a_2 {
}
