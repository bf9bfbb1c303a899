/*
 * Abstract holder for the 26 views of the task row, the root CardView included. The generated
 * subclass finds every view and hands them all to the one protected constructor, which stores each
 * in a public final field that is never reassigned.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/** Views of res/layout/row_task.xml. */
public abstract class RowTaskBinding extends ViewDataBinding {
    public final Button btnAcceptService;
    public final Button btnCancel;
    public final Button btnEndService;
    public final Button btnExtendService;
    public final Button btnRejectService;
    /**
     * The row's root view; the subclass fills it from slot 0 of the mapped views rather than from
     * an id in its map.
     */
    public final CardView cardView;
    public final ImageView ivProfile;
    public final TextView labelFee;
    public final LinearLayout llAcceptRejectButton;
    public final LinearLayout llButton;
    public final LinearLayout llCancelButton;
    public final LinearLayout llExtendEndButton;
    public final RelativeLayout rlTransportation;
    public final TextView tvCategory;
    public final TextView tvDeliveryDate;
    public final TextView tvDeliveryType;
    public final TextView tvDesc;
    public final TextView tvFee;
    public final TextView tvLocation;
    public final TextView tvServiceHours;
    public final TextView tvServiceName;
    public final TextView tvServiceStatus;
    public final TextView tvServiceType;
    /**
     * tvStatus and tvServiceStatus are separate views, at slots 5 and 16 in the subclass.
     */
    public final TextView tvStatus;
    public final TextView tvTransportation;
    public final TextView tvUserName;

    /**
     * View parameters run in alphabetical order of field name, not layout order, so the subclass
     * must pass its slots in exactly this order; swapping two views of the same type, such as
     * tvFee and tvDesc, still compiles but fills the wrong field.
     */
    protected RowTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnAcceptService, Button btnCancel, Button btnEndService,
            Button btnExtendService, Button btnRejectService, CardView cardView,
            ImageView ivProfile, TextView labelFee, LinearLayout llAcceptRejectButton,
            LinearLayout llButton, LinearLayout llCancelButton, LinearLayout llExtendEndButton,
            RelativeLayout rlTransportation, TextView tvCategory, TextView tvDeliveryDate,
            TextView tvDeliveryType, TextView tvDesc, TextView tvFee, TextView tvLocation,
            TextView tvServiceHours, TextView tvServiceName, TextView tvServiceStatus,
            TextView tvServiceType, TextView tvStatus, TextView tvTransportation,
            TextView tvUserName) {
        // The subclass passes 0 here, because the row observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAcceptService = btnAcceptService;
        this.btnCancel = btnCancel;
        this.btnEndService = btnEndService;
        this.btnExtendService = btnExtendService;
        this.btnRejectService = btnRejectService;
        this.cardView = cardView;
        this.ivProfile = ivProfile;
        this.labelFee = labelFee;
        this.llAcceptRejectButton = llAcceptRejectButton;
        this.llButton = llButton;
        this.llCancelButton = llCancelButton;
        this.llExtendEndButton = llExtendEndButton;
        this.rlTransportation = rlTransportation;
        this.tvCategory = tvCategory;
        this.tvDeliveryDate = tvDeliveryDate;
        this.tvDeliveryType = tvDeliveryType;
        this.tvDesc = tvDesc;
        this.tvFee = tvFee;
        this.tvLocation = tvLocation;
        this.tvServiceHours = tvServiceHours;
        this.tvServiceName = tvServiceName;
        this.tvServiceStatus = tvServiceStatus;
        this.tvServiceType = tvServiceType;
        this.tvStatus = tvStatus;
        this.tvTransportation = tvTransportation;
        this.tvUserName = tvUserName;
    }
}
