/*
 * Holds one ProgressBar, set once by the constructor from the view a subclass finds.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

/** Views of res/layout/footer_loader.xml. */
public abstract class FooterLoaderBinding extends ViewDataBinding {
    public final ProgressBar pbFooter;

    protected FooterLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar pbFooter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pbFooter = pbFooter;
    }
}
