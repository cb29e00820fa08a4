/*
 * Holds one shared integer constant, a result code equal to zero.
 */
package com.kk.dict.dictsw;

public class DictConstants {

	public static final int SUCCESS_CODE = 0;
}
