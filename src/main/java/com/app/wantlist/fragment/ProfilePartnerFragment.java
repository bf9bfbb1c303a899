/*
 * Bare Fragment subclass; it overrides nothing and holds no state.
 */
package com.app.wantlist.fragment;

import androidx.fragment.app.Fragment;

public class ProfilePartnerFragment extends Fragment {
}
