/*
 * Declares an Application subclass that adds no behavior of its own.
 */
package com.nornedor.bhagavadgitamarathi;

import android.app.Application;

public class AnalyticsFile extends Application {
}
