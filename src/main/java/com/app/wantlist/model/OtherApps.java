/*
 * Set once by the constructor and never changed: an icon resource id, a display name and the
 * package name of the kind Util.redirectToPlayStore takes.
 */
package com.app.wantlist.model;

public class OtherApps {
    private int iconRes;
    private String appName;
    private String packageName;

    public OtherApps(int iconRes, String appName, String packageName) {
        this.iconRes = iconRes;
        this.appName = appName;
        this.packageName = packageName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
