/*
 * Adds nothing to AppCompatActivity: no layout and no overridden callbacks.
 */
package com.app.wantlist.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ExtendServiceActivity extends AppCompatActivity {
}
