/*
 * Empty Fragment subclass; it adds nothing to Fragment's behaviour.
 */
package com.app.wantlist.fragment;

import androidx.fragment.app.Fragment;

public class MyDeliveryVehicleFragment extends Fragment {
}
