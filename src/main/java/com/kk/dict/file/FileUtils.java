/*
 * Final class with no members, so it cannot be subclassed.
 */
package com.kk.dict.file;

public final class FileUtils {
}
