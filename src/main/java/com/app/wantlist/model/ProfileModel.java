/*
 * Unlike the CommonModel answers, carries only a status flag and the profile, with no message.
 */
package com.app.wantlist.model;

public class ProfileModel {
    private boolean status;
    private ProfileDataItem profileDataItem;

    public boolean getStatus() {
        return status;
    }

    public ProfileDataItem getProfileDataItem() {
        return profileDataItem;
    }
}
