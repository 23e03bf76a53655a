package com.garnora.merchant.model.wechat.request;

import java.io.Serializable;

/**
 * action request interface
 *
 */
public interface ModelJsonDataRequest extends Serializable {

}
