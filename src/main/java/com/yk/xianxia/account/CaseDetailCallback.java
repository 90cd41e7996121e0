/*
 * Reports whether a case detail load succeeded, with the parsed bean or null.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.SceneDetailBean;

/**
 * 方法说明:案例详情请求的回调接口
 */
public interface CaseDetailCallback{
    void isSuccess(boolean issuccess,SceneDetailBean sceneDetailBean);
}
