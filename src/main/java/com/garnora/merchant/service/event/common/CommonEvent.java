package com.garnora.merchant.service.event.common;

import com.garnora.merchant.base.BaseMarker;

/**
 * 通用事件
 */
public class CommonEvent extends BaseMarker {

}
