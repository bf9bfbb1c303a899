/*
 * Holds a RatingBar, a TextInputEditText with its TextInputLayout wrapper, a submit Button and the
 * CoordinatorLayout root. All five are set once in the constructor.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Views of res/layout/fragment_add_review.xml. */
public abstract class FragmentAddReviewBinding extends ViewDataBinding {
    public final Button btnSubmit;
    public final CoordinatorLayout coordinatorlayout;
    public final TextInputEditText etReview;
    public final RatingBar rbRating;
    public final TextInputLayout tilReview;

    /**
     * Parameters follow alphabetical field order, not on-screen order, so a subclass must match
     * positions exactly; the two text-input types differ, so only those two arguments are checked
     * against a swap.
     */
    protected FragmentAddReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnSubmit, CoordinatorLayout coordinatorlayout, TextInputEditText etReview,
            RatingBar rbRating, TextInputLayout tilReview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.coordinatorlayout = coordinatorlayout;
        this.etReview = etReview;
        this.rbRating = rbRating;
        this.tilReview = tilReview;
    }
}
