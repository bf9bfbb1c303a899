/*
 * Holds the partner home screen's views: the drawer root, its navigation view and the binding of
 * the included partner toolbar. Each is assigned once by the constructor.
 */
package com.app.wantlist.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * Binding for activity_main_partner.
 */
public abstract class ActivityMainPartnerBinding extends ViewDataBinding {
    public final DrawerLayout drawer;
    public final NavigationView navigationView;
    /**
     * This is a child binding for the included toolbar, not a view.
     */
    public final ToolbarLayoutPartnerBinding tbView;

    protected ActivityMainPartnerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, DrawerLayout drawer, NavigationView navigationView,
            ToolbarLayoutPartnerBinding tbView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawer = drawer;
        this.navigationView = navigationView;
        this.tbView = tbView;
    }
}
