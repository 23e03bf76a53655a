/*
 * Declares an empty public class with no fields or behaviour.
 */
package com.garnora.merchant.base;

public class BaseMarker {
}
