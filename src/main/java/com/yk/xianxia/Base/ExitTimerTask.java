package com.yk.xianxia.Base;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Reopens the double-press window by clearing the shared flag from the timer thread, then
 * cancels the timer, whose only task this is, so its thread ends.
 */
class ExitTimerTask extends TimerTask {
	final BaseActivity activity;
	final Timer timer;

	ExitTimerTask(BaseActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		BaseActivity.isExit = false;
		timer.cancel();
	}
}
