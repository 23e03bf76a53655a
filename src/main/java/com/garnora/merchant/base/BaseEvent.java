/*
 * Serializable event object that carries one integer flag, eventFlag.
 */
package com.garnora.merchant.base;

import java.io.Serializable;

public class BaseEvent implements Serializable {
    public int eventFlag;
}
