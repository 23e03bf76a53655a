package com.garnora.merchant.service.event;

import java.io.Serializable;

/**
 * 注销事件
 */
public class LogoutEvent implements Serializable {

}
