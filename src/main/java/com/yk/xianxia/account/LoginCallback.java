/*
 * Callback receiving the login outcome and, on success, the parsed user bean.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.UserInfoBean;

public interface LoginCallback {
    void isSuccess(boolean isSuccess, UserInfoBean bean);
}
