// Stand-in for ShareSDK's Platform: a sign-in platform that is not available here; asking for the
// user never succeeds and reports onError from a background thread.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    protected final Context context;
    private PlatformDb db;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** No account is ever authorised here. */
    public boolean isValid() {
        return false;
    }

    public PlatformDb getDb() {
        if (db == null) {
            db = new PlatformDb(getName());
        }
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onError(Platform.this, ACTION_USER_INFOR,
                            new Throwable(getName() + " sign-in is not available here"));
                }
            }
        }).start();
    }

    /** There is no stored account to remove. */
    public void removeAccount() {
    }
}
