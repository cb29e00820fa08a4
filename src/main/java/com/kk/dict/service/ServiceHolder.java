/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.kk.dict.service;

public final class ServiceHolder {
}
