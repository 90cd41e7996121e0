/*
 * Serializable holder for five String values that describe one label entry. It has a getter and a
 * setter per field and no logic beyond storing and returning them, and unset fields are null.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class SlLabelBean implements Serializable {
    private String city;
    private String imgurl;
    private String mainTitle;
    /**
     * targetUrl and imgurl are plain Strings, so no URL parsing or validation happens when they
     * are set.
     */
    private String targetUrl;
    private String tiType;

    public String getCity() {
        return city;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTiType() {
        return tiType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTiType(String tiType) {
        this.tiType = tiType;
    }
}
