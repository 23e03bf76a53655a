/*
 * Read-only outside this class: the key and value have no setters and come back as the stored
 * text.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;

/**
 * The default value of an insurance item: its key and its amount as text.
 */
public class DefautValueBean implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
