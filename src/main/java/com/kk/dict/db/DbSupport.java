/*
 * Declares a final class in the db package with no members.
 */
package com.kk.dict.db;

public final class DbSupport {
}
