package com.app.wantlist.helper;

import android.util.Patterns;

import com.app.wantlist.util.Util;

import java.io.File;

public class Validator {

    private static final long MAX_FILE_SIZE = 5 * 1024 * 1024;

    /** True for null or blank text. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** True when path is a local file or its download (Util.downloadFile) exists. */
    public static boolean checkFileExist(String path) {
        return Util.getLocalFile(path).exists();
    }

    /** True for an existing file of at most 5 MB. */
    public static boolean isFileSizeValid(String path) {
        File file = new File(path);
        return file.exists() && file.length() <= MAX_FILE_SIZE;
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** 7 to 15 digits. */
    public static boolean isPhoneNoValid(String phoneNo) {
        return phoneNo.matches("\\d{7,15}");
    }

    public static boolean isPasswordLessThanSix(String password) {
        return password.length() < 6;
    }
}
