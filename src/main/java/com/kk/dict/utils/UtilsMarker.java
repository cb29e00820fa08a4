/*
 * Empty final class in the utils package that declares no members.
 */
package com.kk.dict.utils;

public final class UtilsMarker {
}
