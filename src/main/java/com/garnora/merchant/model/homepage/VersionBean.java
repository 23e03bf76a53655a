/*
 * Holds the answer to a version-update check: forced, needed and test-build flags, a download url,
 * update text, the target version and a reason for not updating. The flags are strings, not
 * booleans, so callers must interpret their values. Every accessor stores or returns its value
 * unchanged.
 */
package com.garnora.merchant.model.homepage;

import java.io.Serializable;

/**
 * Description:版本更新
 */
public class VersionBean implements Serializable {

    //是否需要强制升级
    private String isForce;

    //是否需要更新
    private String isNeedUpdate;

    //是否是测试版本
    private String isTestVersion;

    /**
     * Both are stored as given. Nothing here checks the url's form or ties the update text to
     * latestVersion.
     */
    private String url;
    private String updateContent;

    //目标版本
    private String latestVersion;

    //不需要更新的原因
    private String reason;

    public String getIsForce() {
        return isForce;
    }

    public String getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public String getIsTestVersion() {
        return isTestVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getReason() {
        return reason;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUrl() {
        return url;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setIsNeedUpdate(String isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public void setIsTestVersion(String isTestVersion) {
        this.isTestVersion = isTestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
