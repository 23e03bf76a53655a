/*
 * The three fields have only getters, so they are filled by deserialization or reflection and read
 * back unchanged as text.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;

/**
 * An insurer that the store can sell for: its id, name and logo.
 */
public class InsuracesBean implements Serializable {
    private String id;
    private String name;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }
}
