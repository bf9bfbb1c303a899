/*
 * Holds typed references to the views of a sign-up form. There is a TextInputEditText for each of
 * first name, last name, user name, nick name, email, contact number, password, confirm password,
 * document upload and photo upload, and each one has its own TextInputLayout wrapper. Around them
 * sit a sign-up Button, a sign-in TextView, a background ImageView, a ScrollView and the
 * CoordinatorLayout root. The abstract class only declares and stores these; a subclass finds the
 * views and hands them to the constructor.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for activity_sign_up_partner.
 */
public abstract class ActivitySignUpPartnerBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSignUp;
    @NonNull
    public final CoordinatorLayout coordinatorlayout;
    @NonNull
    public final TextInputEditText etConfirmPassword;
    @NonNull
    public final TextInputEditText etContactNumber;
    @NonNull
    public final TextInputEditText etEmail;
    @NonNull
    public final TextInputEditText etFirstName;
    @NonNull
    public final TextInputEditText etLastName;
    @NonNull
    public final TextInputEditText etNickName;
    @NonNull
    public final TextInputEditText etPassword;
    /**
     * The upload fields are plain TextInputEditText views like the typed fields, and nothing in
     * this class gives them behaviour of their own.
     */
    @NonNull
    public final TextInputEditText etUploadDoc;
    @NonNull
    public final TextInputEditText etUploadPhoto;
    @NonNull
    public final TextInputEditText etUserName;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Each TextInputLayout wraps the et field of the same name. Material hints and error text are
     * set on this wrapper, not on the edit text inside it.
     */
    @NonNull
    public final TextInputLayout tilConfirmPassword;
    @NonNull
    public final TextInputLayout tilContactNumber;
    @NonNull
    public final TextInputLayout tilEmail;
    @NonNull
    public final TextInputLayout tilFirstName;
    @NonNull
    public final TextInputLayout tilLastName;
    @NonNull
    public final TextInputLayout tilNickName;
    @NonNull
    public final TextInputLayout tilPassword;
    @NonNull
    public final TextInputLayout tilUploadDoc;
    @NonNull
    public final TextInputLayout tilUploadPhoto;
    @NonNull
    public final TextInputLayout tilUserName;
    @NonNull
    public final TextView tvSignIn;

    /**
     * Parameters follow the alphabetical order of the field names, not their order on screen.
     * Because ten arguments share the type TextInputEditText and ten share TextInputLayout,
     * passing two of them in swapped positions still compiles and silently crosses the fields.
     */
    protected ActivitySignUpPartnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnSignUp, CoordinatorLayout coordinatorlayout,
            TextInputEditText etConfirmPassword, TextInputEditText etContactNumber,
            TextInputEditText etEmail, TextInputEditText etFirstName, TextInputEditText etLastName,
            TextInputEditText etNickName, TextInputEditText etPassword,
            TextInputEditText etUploadDoc, TextInputEditText etUploadPhoto,
            TextInputEditText etUserName, ImageView ivBackground, ScrollView scrollView,
            TextInputLayout tilConfirmPassword, TextInputLayout tilContactNumber,
            TextInputLayout tilEmail, TextInputLayout tilFirstName, TextInputLayout tilLastName,
            TextInputLayout tilNickName, TextInputLayout tilPassword, TextInputLayout tilUploadDoc,
            TextInputLayout tilUploadPhoto, TextInputLayout tilUserName, TextView tvSignIn) {
        // _localFieldCount is passed up unchanged; the subclass passes 0 because it observes
        // nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSignUp = btnSignUp;
        this.coordinatorlayout = coordinatorlayout;
        this.etConfirmPassword = etConfirmPassword;
        this.etContactNumber = etContactNumber;
        this.etEmail = etEmail;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etNickName = etNickName;
        this.etPassword = etPassword;
        this.etUploadDoc = etUploadDoc;
        this.etUploadPhoto = etUploadPhoto;
        this.etUserName = etUserName;
        this.ivBackground = ivBackground;
        this.scrollView = scrollView;
        this.tilConfirmPassword = tilConfirmPassword;
        this.tilContactNumber = tilContactNumber;
        this.tilEmail = tilEmail;
        this.tilFirstName = tilFirstName;
        this.tilLastName = tilLastName;
        this.tilNickName = tilNickName;
        this.tilPassword = tilPassword;
        this.tilUploadDoc = tilUploadDoc;
        this.tilUploadPhoto = tilUploadPhoto;
        this.tilUserName = tilUserName;
        this.tvSignIn = tvSignIn;
    }
}
