/*
 * Serializable type with no fields or methods, so its instances carry no state.
 */
package com.garnora.merchant.model.wechat;

import java.io.Serializable;

public class ModelChargePayDetail implements Serializable {
}
