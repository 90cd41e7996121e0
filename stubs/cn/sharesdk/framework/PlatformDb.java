// Stand-in for ShareSDK's PlatformDb: a platform's stored account; no one is ever signed in here, so it
// holds no user.
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getPlatformNname() {
        return platformName;
    }
}
