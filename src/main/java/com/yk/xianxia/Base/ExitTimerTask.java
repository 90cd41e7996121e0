package com.yk.xianxia.Base;

import java.util.TimerTask;

/**
 * Reopens the double-press window by clearing the shared flag from the timer thread.
 */
class ExitTimerTask extends TimerTask {
	final BaseActivity activity;

	ExitTimerTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BaseActivity.isExit = false;
	}
}
