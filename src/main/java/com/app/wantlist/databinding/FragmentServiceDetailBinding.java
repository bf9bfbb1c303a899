/*
 * Holds final references to the fourteen views of the service detail screen: eleven TextViews and
 * three LinearLayout containers. None comes from an include, so there are no nested bindings to
 * forward to. A subclass fills every field once through the protected constructor.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Views of res/layout/fragment_service_detail.xml. */
public abstract class FragmentServiceDetailBinding extends ViewDataBinding {
    /**
     * Field names mirror the snake_case ids in the subclass's id table, e.g. label_extend_cost.
     */
    public final TextView labelExtendCost;
    public final TextView labelTaskCost;
    public final LinearLayout llExtendHours;
    public final LinearLayout llExtendRequestCost;
    public final LinearLayout llTransportationFees;
    public final TextView tvDeliveryDate;
    public final TextView tvEndTime;
    public final TextView tvExtendPrice;
    public final TextView tvExtendedHours;
    public final TextView tvHours;
    public final TextView tvLocation;
    public final TextView tvPrice;
    public final TextView tvStartTime;
    public final TextView tvTransportationFees;

    /**
     * Parameters follow alphabetical field order, not layout order; the subclass passes slot 13,
     * label_extend_cost, as the first one.
     */
    protected FragmentServiceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView labelExtendCost, TextView labelTaskCost, LinearLayout llExtendHours,
            LinearLayout llExtendRequestCost, LinearLayout llTransportationFees,
            TextView tvDeliveryDate, TextView tvEndTime, TextView tvExtendPrice,
            TextView tvExtendedHours, TextView tvHours, TextView tvLocation, TextView tvPrice,
            TextView tvStartTime, TextView tvTransportationFees) {
        // The subclass passes 0 here, since nothing in this layout is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.labelExtendCost = labelExtendCost;
        this.labelTaskCost = labelTaskCost;
        this.llExtendHours = llExtendHours;
        this.llExtendRequestCost = llExtendRequestCost;
        this.llTransportationFees = llTransportationFees;
        this.tvDeliveryDate = tvDeliveryDate;
        this.tvEndTime = tvEndTime;
        this.tvExtendPrice = tvExtendPrice;
        this.tvExtendedHours = tvExtendedHours;
        this.tvHours = tvHours;
        this.tvLocation = tvLocation;
        this.tvPrice = tvPrice;
        this.tvStartTime = tvStartTime;
        this.tvTransportationFees = tvTransportationFees;
    }
}
