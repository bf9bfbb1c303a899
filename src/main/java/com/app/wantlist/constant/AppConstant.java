/*
 * Holds one mutable static string that any class can read or reassign.
 */
package com.app.wantlist.constant;

public class AppConstant {
    public static String WITH_USER_CHAT_ID = "";
}
