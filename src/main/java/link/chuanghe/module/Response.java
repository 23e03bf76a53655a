/*
 * Holds the name of the action a server answer replies to, set only through the constructor.
 */
package link.chuanghe.module;

import java.io.Serializable;

/**
 * Base of a server answer: the action it answers.
 */
public class Response implements Serializable {

    private String action;

    public Response(String action) {
        this.action = action;
    }
}
