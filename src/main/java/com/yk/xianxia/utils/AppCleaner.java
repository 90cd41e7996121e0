package com.yk.xianxia.utils;

/**
 * Called once, with no arguments, when WebViewActivity is destroyed. Nothing in the app says what
 * it should clean and the caller hands it nothing, so it cleans nothing.
 */
public class AppCleaner {

	public static void clean() {
	}
}
