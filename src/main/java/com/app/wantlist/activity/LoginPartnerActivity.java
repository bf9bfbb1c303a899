/*
 * Adds nothing to AppCompatActivity: no content view and no overrides.
 */
package com.app.wantlist.activity;

import androidx.appcompat.app.AppCompatActivity;

public class LoginPartnerActivity extends AppCompatActivity {
}
