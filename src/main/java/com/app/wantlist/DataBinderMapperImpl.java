/*
 * Turns an inflated layout root into its binding object and back. getDataBinder switches on the
 * layout resource id and builds the matching BindingImpl, but only after tagged confirms the root
 * carries the tag built from that layout's entry name. getLayoutId goes the other way, from such a
 * tag to the R.layout field found by reflection. The multi-root variant and BR id names always
 * yield null, and the base-adapters mapper from the library is the single dependency this mapper
 * reports.
 */
package com.app.wantlist;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.wantlist.databinding.*;

import java.util.Collections;
import java.util.List;

/**
 * Maps each data-binding layout of the app to its hand-written BindingImpl. The root of layout
 * <name> carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Every case first passes the view through tagged, so a root whose tag does not match the
     * requested layout fails with IllegalArgumentException before any binding constructor starts
     * mapping views. For example, R.layout.activity_chat requires the tag
     * "layout/activity_chat_0".
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View v, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_splash:
                return new ActivitySplashBindingImpl(c, tagged(v, layoutId));
            case R.layout.activity_splash_wallet:
                return new ActivitySplashWalletBindingImpl(c, tagged(v, layoutId));
            case R.layout.activity_wallet_main:
                return new ActivityWalletMainBindingImpl(c, tagged(v, layoutId));
            case R.layout.layout_other_apps:
                return new LayoutOtherAppsBindingImpl(c, tagged(v, layoutId));
            case R.layout.activity_main_partner:
                return new ActivityMainPartnerBindingImpl(c, tagged(v, layoutId));
            case R.layout.activity_purchase_coin:
                return new ActivityPurchaseCoinBindingImpl(c, tagged(v, layoutId));
            case R.layout.activity_chat:
                return new ActivityChatBindingImpl(c, tagged(v, layoutId));
            case R.layout.activity_sign_up_partner:
                return new ActivitySignUpPartnerBindingImpl(c, tagged(v, layoutId));
            case R.layout.activity_delivery_service_request_detail_partner:
                return new ActivityDeliveryServiceRequestDetailPartnerBindingImpl(c, tagged(v, layoutId));
            case R.layout.fragment_my_wallet:
                return new FragmentMyWalletBindingImpl(c, tagged(v, layoutId));
            case R.layout.fragment_wallet_transaction_history:
                return new FragmentWalletTransactionHistoryBindingImpl(c, tagged(v, layoutId));
            case R.layout.fragment_transaction_history:
                return new FragmentTransactionHistoryBindingImpl(c, tagged(v, layoutId));
            case R.layout.fragment_service_detail:
                return new FragmentServiceDetailBindingImpl(c, tagged(v, layoutId));
            case R.layout.fragment_my_task:
                return new FragmentMyTaskBindingImpl(c, tagged(v, layoutId));
            case R.layout.fragment_add_review:
                return new FragmentAddReviewBindingImpl(c, tagged(v, layoutId));
            case R.layout.row_task:
                return new RowTaskBindingImpl(c, tagged(v, layoutId));
            case R.layout.row_wallet_transaction_history:
                return new RowWalletTransactionHistoryBindingImpl(c, tagged(v, layoutId));
            case R.layout.footer_loader:
                return new FooterLoaderBindingImpl(c, tagged(v, layoutId));
            case R.layout.toolbar_layout:
                return new ToolbarLayoutBindingImpl(c, tagged(v, layoutId));
            case R.layout.toolbar_layout_partner:
                return new ToolbarLayoutPartnerBindingImpl(c, tagged(v, layoutId));
            case R.layout.layout_message_badge:
                return new LayoutMessageBadgeBindingImpl(c, tagged(v, layoutId));
            case R.layout.layout_wallet_badge:
                return new LayoutWalletBadgeBindingImpl(c, tagged(v, layoutId));
            case R.layout.layout_notification_badge:
                return new LayoutNotificationBadgeBindingImpl(c, tagged(v, layoutId));
            case R.layout.layout_progress_bar:
                return new LayoutProgressBarBindingImpl(c, tagged(v, layoutId));
            case R.layout.toolbar_layout2_partner:
                return new ToolbarLayout2PartnerBindingImpl(c, tagged(v, layoutId));
            case R.layout.layout_progress_bar_partner:
                return new LayoutProgressBarPartnerBindingImpl(c, tagged(v, layoutId));
        }
        // Any layout id not listed in the switch gets null. An example is row_chat_sent, which
        // ChatAdapter inflates without data binding.
        return null;
    }

    /**
     * Returns the view when it is the root of the given layout, else throws.
     */
    private static View tagged(View v, int layoutId) {
        // The expected tag is built from the resource entry name. For R.layout.row_task this gives
        // "layout/row_task_0".
        String tag = "layout/" + v.getResources().getResourceEntryName(layoutId) + "_0";
        // The comparison is called on the built string, so a view with no tag (null) counts as a
        // mismatch rather than causing a NullPointerException.
        if (!tag.equals(v.getTag())) {
            throw new IllegalArgumentException("The tag " + tag + " is invalid. Received: " + v.getTag());
        }
        return v;
    }

    /**
     * This is the variant for layouts with several roots. It returns null for every layout, so
     * only single-root layouts get a binding from this mapper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View[] views, int layoutId) {
        return null;
    }

    /**
     * "layout/<name>_0" gives R.layout.<name>, 0 when there is no such layout.
     */
    @Override
    public int getLayoutId(String tag) {
        // The code strips the 7 characters of "layout/" and the last 2 characters, then reads the
        // static int field of that name. For example, "layout/row_task_0" becomes "row_task",
        // which resolves to R.layout.row_task. The last two characters are dropped without
        // checking that they are "_0".
        try {
            return R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
        } catch (Exception e) {
            // Returns 0 in several cases: no field of that name exists, the tag is shorter than 9
            // characters (substring throws), or the tag is null.
            return 0;
        }
    }

    /**
     * Returns null for every id; BR declares only _all.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * This is a one-element list holding the data-binding library's base-adapters mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.singletonList(
                new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
