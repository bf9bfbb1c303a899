/*
 * Gives typed, non-null access to the views of the
 * activity_delivery_service_request_detail_partner layout through the data binding library. A
 * generated subclass finds each view and hands it to the constructor, which stores it in a final
 * field. The two included layouts are exposed as their own bindings rather than as plain views.
 * The static inflate and bind methods pass this layout's id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, and the variants without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.app.wantlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.wantlist.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityDeliveryServiceRequestDetailPartnerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnEndRide;

  @NonNull
  public final AppCompatButton btnStartRide;

  @NonNull
  public final CoordinatorLayout coordinatorlayout;

  @NonNull
  public final ImageView ivFrom;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final ImageView ivTo;

  /**
   * Binding of the included progress-bar layout; that layout's own views are reached through it.
   */
  @NonNull
  public final LayoutProgressBarPartnerBinding layoutProgress;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlMain;

  /**
   * Binding of the included toolbar layout, reached the same way as layoutProgress.
   */
  @NonNull
  public final ToolbarLayout2PartnerBinding tbView;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvCustomerPhone;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvDropOffLocation;

  @NonNull
  public final TextView tvPickUpLocation;

  @NonNull
  public final TextView tvSmsPassenger;

  @NonNull
  public final TextView tvUserName;

  /**
   * _localFieldCount is how many observed fields the subclass tracks for change events; the views
   * arrive in the order of the fields, not their order in the layout.
   */
  protected ActivityDeliveryServiceRequestDetailPartnerBinding(Object _bindingComponent,
      View _root, int _localFieldCount, AppCompatButton btnEndRide, AppCompatButton btnStartRide,
      CoordinatorLayout coordinatorlayout, ImageView ivFrom, CircleImageView ivProfile,
      ImageView ivTo, LayoutProgressBarPartnerBinding layoutProgress, LinearLayout llBottom,
      LinearLayout llData, LinearLayout llFooter, LinearLayout llTop, RelativeLayout rlMain,
      ToolbarLayout2PartnerBinding tbView, TextView tvCustomerName, TextView tvCustomerPhone,
      TextView tvDriverName, TextView tvDropOffLocation, TextView tvPickUpLocation,
      TextView tvSmsPassenger, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEndRide = btnEndRide;
    this.btnStartRide = btnStartRide;
    this.coordinatorlayout = coordinatorlayout;
    this.ivFrom = ivFrom;
    this.ivProfile = ivProfile;
    this.ivTo = ivTo;
    this.layoutProgress = layoutProgress;
    this.llBottom = llBottom;
    this.llData = llData;
    this.llFooter = llFooter;
    this.llTop = llTop;
    this.rlMain = rlMain;
    this.tbView = tbView;
    this.tvCustomerName = tvCustomerName;
    this.tvCustomerPhone = tvCustomerPhone;
    this.tvDriverName = tvDriverName;
    this.tvDropOffLocation = tvDropOffLocation;
    this.tvPickUpLocation = tvPickUpLocation;
    this.tvSmsPassenger = tvSmsPassenger;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ActivityDeliveryServiceRequestDetailPartnerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates a new view tree, attaching it to root only when attachToRoot is true, and returns
    // its binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeliveryServiceRequestDetailPartnerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding created for it; the
    // component is the source of any custom binding adapters.
    return ViewDataBinding.<ActivityDeliveryServiceRequestDetailPartnerBinding>inflateInternal(inflater, R.layout.activity_delivery_service_request_detail_partner, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeliveryServiceRequestDetailPartnerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeliveryServiceRequestDetailPartnerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the tree is not attached and gets no layout params from a
    // parent.
    return ViewDataBinding.<ActivityDeliveryServiceRequestDetailPartnerBinding>inflateInternal(inflater, R.layout.activity_delivery_service_request_detail_partner, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from this layout instead of inflating a new one.
   */
  public static ActivityDeliveryServiceRequestDetailPartnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeliveryServiceRequestDetailPartnerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout.
    return (ActivityDeliveryServiceRequestDetailPartnerBinding)bind(component, view, R.layout.activity_delivery_service_request_detail_partner);
  }
}
