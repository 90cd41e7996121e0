/*
 * Callback receiving the success flag and tag list parsed by TagQueryTask.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.AddPoiLabelBean;

import java.util.ArrayList;

/**
 * 方法说明:标签查询
 */
public interface TagQueryCallback{
    void isSuccess(boolean isSuccess,ArrayList<AddPoiLabelBean> tags);
}
