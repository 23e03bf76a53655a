/*
 * Serializable class that declares no fields or methods, so its instances carry no data.
 */
package com.garnora.merchant.model.wechat.store;

import java.io.Serializable;

public class CustomWeeks implements Serializable {



}
