package com.yk.xianxia.image;

import java.util.ArrayList;

/**
 * Reports a success flag together with a result list of the caller's element type.
 */
public abstract interface ListResultCallback<T> {
	public abstract void isSuccess(boolean success, ArrayList<T> array);
}
