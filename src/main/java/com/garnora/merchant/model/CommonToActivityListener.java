/*
 * Single-method callback; each implementer decides what toActivity does when the caller fires it.
 */
package com.garnora.merchant.model;

public interface CommonToActivityListener
{
    void toActivity();

}
