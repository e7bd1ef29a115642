/*
 * Stand-in for Firebase's analytics connector interface (not served by any registry here).
 */
package com.google.firebase.analytics.connector;

/** Connects analytics to Firebase components. */
public interface AnalyticsConnector {
}
