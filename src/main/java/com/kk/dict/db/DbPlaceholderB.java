/*
 * Empty final class with no members, state or behavior.
 */
package com.kk.dict.db;

public final class DbPlaceholderB {

}
