/*
 * Empty final class in the user package that declares no fields or methods.
 */
package com.kk.dict.user;

public final class UserPlaceholderA {
}
