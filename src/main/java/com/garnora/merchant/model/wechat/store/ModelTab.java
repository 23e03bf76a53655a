/*
 * Serializable holder of an int id, a title and an int iconId, with no accessors or constructors.
 */
package com.garnora.merchant.model.wechat.store;

import java.io.Serializable;

public class ModelTab implements Serializable {
    private int id;
    private String title;
    private int iconId;
}
