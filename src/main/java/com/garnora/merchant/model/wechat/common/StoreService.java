/*
 * Empty serializable type; ShopInfo keeps a list of these in its storeService field.
 */
package com.garnora.merchant.model.wechat.common;

import java.io.Serializable;

public class StoreService implements Serializable {

}
