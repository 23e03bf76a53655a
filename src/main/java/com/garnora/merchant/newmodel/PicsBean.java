/*
 * Mixes public fields for the upload's request and answer (typeCode, base64, imageUrl) with a
 * private type and url that are reached only through getters and setters; it inherits whatever
 * BaseMode declares.
 */
package com.garnora.merchant.newmodel;

/**
 * A picture: sent as typeCode + base64 to upload it, answered with its imageUrl; type (which side
 * of which document) and url are kept with it after the upload.
 */
public class PicsBean extends BaseMode {
    public String typeCode;
    public String base64;
    public String imageUrl;
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
