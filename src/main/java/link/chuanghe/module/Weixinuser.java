package link.chuanghe.module;

import java.io.Serializable;

/**
 * The WeChat user that a login answer names; kept with the login as it came.
 */
public class Weixinuser implements Serializable {
}
