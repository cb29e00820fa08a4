/*
 * Declares an empty final class with no state or behavior.
 */
package com.kk.dict.download;

public final class NoOpMarker {
}
