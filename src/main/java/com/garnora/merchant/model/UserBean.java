package com.garnora.merchant.model;

import com.garnora.merchant.newmodel.CUserBean;

/**
 * The customer of an OrderBean: the record of CUserBean.
 */
public class UserBean extends CUserBean {
}
