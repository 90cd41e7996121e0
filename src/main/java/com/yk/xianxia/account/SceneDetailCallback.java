/*
 * Receives a success flag and the parsed detail, null when loading fails.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.SceneDetailBean;

public interface SceneDetailCallback {
    public abstract void isSuccess(boolean success, SceneDetailBean sceneDetailBean);
}
