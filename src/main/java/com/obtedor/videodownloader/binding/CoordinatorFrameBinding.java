/*
 * Abstract holder for a layout whose root CoordinatorLayout holds a FrameLayout. The subclass
 * finds both views and passes them to the constructor, which stores each once in a public final
 * field.
 */
package com.obtedor.videodownloader.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorFrameBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinator;
    public final FrameLayout frameContainer;

    protected CoordinatorFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CoordinatorLayout coordinator, FrameLayout frameContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinator = coordinator;
        this.frameContainer = frameContainer;
    }
}
