/*
 * Finds the 24 id-carrying views of the sign-up form by walking the inflated tree with the id map
 * below. The constructor casts each slot into the parent's parameter order and registers itself on
 * the root. With no variables, observed fields or includes, the single dirty flag only records
 * whether a requested rebind has run, and executeBindings just clears it.
 */
package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.app.wantlist.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Slot 0 is the root CoordinatorLayout; every other view is found by id. No includes.
 */
public class ActivitySignUpPartnerBindingImpl extends ActivitySignUpPartnerBinding {

    /**
     * Slots 1 to 24 are assigned so that each TextInputLayout's slot is one less than its edit
     * text's slot; for example til_email is 11 and et_email is 12.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_background, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.til_first_name, 3);
        sViewsWithIds.put(R.id.et_first_name, 4);
        sViewsWithIds.put(R.id.til_last_name, 5);
        sViewsWithIds.put(R.id.et_last_name, 6);
        sViewsWithIds.put(R.id.til_user_name, 7);
        sViewsWithIds.put(R.id.et_user_name, 8);
        sViewsWithIds.put(R.id.til_nick_name, 9);
        sViewsWithIds.put(R.id.et_nick_name, 10);
        sViewsWithIds.put(R.id.til_email, 11);
        sViewsWithIds.put(R.id.et_email, 12);
        sViewsWithIds.put(R.id.til_contact_number, 13);
        sViewsWithIds.put(R.id.et_contact_number, 14);
        sViewsWithIds.put(R.id.til_password, 15);
        sViewsWithIds.put(R.id.et_password, 16);
        sViewsWithIds.put(R.id.til_confirm_password, 17);
        sViewsWithIds.put(R.id.et_confirm_password, 18);
        sViewsWithIds.put(R.id.til_upload_doc, 19);
        sViewsWithIds.put(R.id.et_upload_doc, 20);
        sViewsWithIds.put(R.id.til_upload_photo, 21);
        sViewsWithIds.put(R.id.et_upload_photo, 22);
        sViewsWithIds.put(R.id.btn_sign_up, 23);
        sViewsWithIds.put(R.id.tv_sign_in, 24);
    }

    /**
     * Starts with all bits set, but the constructor's invalidateAll call replaces this with 0x1
     * before any rebind happens.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySignUpPartnerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 25 slots, index 0 for the root plus the 24 ids. Passing null means the layout
        // declares no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }

    private ActivitySignUpPartnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no object is observed. Slots are read out of order to
        // match the alphabetical parameter list; for example btnSignUp is the first argument but
        // comes from slot 23.
        super(bindingComponent, root, 0
                , (Button) bindings[23]
                , (CoordinatorLayout) bindings[0]
                , (TextInputEditText) bindings[18]
                , (TextInputEditText) bindings[14]
                , (TextInputEditText) bindings[12]
                , (TextInputEditText) bindings[4]
                , (TextInputEditText) bindings[6]
                , (TextInputEditText) bindings[10]
                , (TextInputEditText) bindings[16]
                , (TextInputEditText) bindings[20]
                , (TextInputEditText) bindings[22]
                , (TextInputEditText) bindings[8]
                , (ImageView) bindings[1]
                , (ScrollView) bindings[2]
                , (TextInputLayout) bindings[17]
                , (TextInputLayout) bindings[13]
                , (TextInputLayout) bindings[11]
                , (TextInputLayout) bindings[3]
                , (TextInputLayout) bindings[5]
                , (TextInputLayout) bindings[9]
                , (TextInputLayout) bindings[15]
                , (TextInputLayout) bindings[19]
                , (TextInputLayout) bindings[21]
                , (TextInputLayout) bindings[7]
                , (TextView) bindings[24]
                );
        // The root is the coordinator itself, slot 0, so clearing this tag clears the root's
        // marker before setRootTag stores this binding there.
        this.coordinatorlayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used: 0x1 means a rebind is still owed.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from an invalidateAll call until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every id with false, because the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields, there is no change to accept.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply to views, so clearing the flag is the only effect and makes
        // hasPendingBindings return false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
