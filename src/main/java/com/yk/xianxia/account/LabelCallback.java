/*
 * Reports whether the scene label query succeeded, with the labels or null.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.LabelBean;

import java.util.ArrayList;

/**
 * 方法说明:场景标签查询
 */
public interface LabelCallback {
    void isSuccess(boolean isSuccess, ArrayList<LabelBean> labels);
}
