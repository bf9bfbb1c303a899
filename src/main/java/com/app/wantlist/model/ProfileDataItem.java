/*
 * A user's profile as parsed from a server answer. There are no setters, so fields keep Java
 * defaults (userId 0, the rest null) unless reflection such as Gson fills them.
 */
package com.app.wantlist.model;

public class ProfileDataItem {
    private int userId;
    private String profileImage;
    private String firstName;
    private String lastName;
    private String email;
    private String contactNo;
    private String countryCode;
    /**
     * A String, not a boolean, so callers compare its text.
     */
    private String isTwoFactorEnable;
    /**
     * Decimal-degree text, the form Util.getDistance parses.
     */
    private String latitude;
    private String longitude;

    public int getUserId() {
        return userId;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getIsTwoFactorEnable() {
        return isTwoFactorEnable;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
