/*
 * An empty class that declares no fields and no methods.
 */
package com.zaltatia.farmnew;

public class GameTracker {
}
