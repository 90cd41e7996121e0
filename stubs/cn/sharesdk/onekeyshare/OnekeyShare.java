// Stand-in for ShareSDK's OnekeyShare: no share service here; show() only says so in a short Toast.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {

    private boolean ssoDisabled;
    private String title;
    private String text;
    private String imagePath;
    private String url;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        Toast.makeText(context, "此处无法分享「" + title + "」", Toast.LENGTH_SHORT).show();
    }
}
