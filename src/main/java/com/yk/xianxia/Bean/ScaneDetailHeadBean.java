/*
 * Serializable holder for four user-related String values. Each value is set and read through a
 * plain accessor pair with no validation, and unset fields read back as null.
 */
package com.yk.xianxia.Bean;

import java.io.Serializable;

public class ScaneDetailHeadBean implements Serializable {
    /**
     * Stored exactly as passed in, with no check that the value is well-formed or non-empty.
     */
    private String user_head_img;
    private String user_id;
    private String user_name;
    private String sl_id;

    public String getSl_id() {
        return sl_id;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setSl_id(String sl_id) {
        this.sl_id = sl_id;
    }

    public void setUser_head_img(String user_head_img) {
        this.user_head_img = user_head_img;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
