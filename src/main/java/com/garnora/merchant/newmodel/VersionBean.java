/*
 * Serializable version record whose fields, forced and newVersionFlag included, are all strings,
 * so callers compare text rather than booleans or numbers.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

public class VersionBean implements Serializable{

    public String applicationType;
    public String channel;
    public String createTime;
    public String description;
    public String forced;
    public String id;
    public String localUrl;
    public String newVersionFlag;
    public String remark;
    public String upgradeUrl;
    public String version;

}
