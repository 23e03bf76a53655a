/*
 * Serializable class that declares no fields or methods, so instances hold no state.
 */
package com.garnora.merchant.model.wechat.store;

import java.io.Serializable;

public class ModelStoreService implements Serializable {



}
