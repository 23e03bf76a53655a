/*
 * Carries a token and its expiry, both as strings and exposed only through getters; nothing here
 * sets them.
 */
package link.chuanghe.module;

import java.io.Serializable;

/**
 * A login's access token and its expiry, as the login answer carries them.
 */
public class UserToken implements Serializable {

    private String token;
    private String expire;

    public String getToken() {
        return token;
    }

    public String getExpire() {
        return expire;
    }
}
