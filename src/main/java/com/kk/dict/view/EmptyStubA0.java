/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.kk.dict.view;

public final class EmptyStubA0 {
}
