package com.yk.xianxia.image;

import java.util.ArrayList;

/**
 * Reports a success flag together with a result list of unspecified element type.
 */
public abstract interface ListResultCallback {
	public abstract void isSuccess(boolean success, ArrayList array);
}
