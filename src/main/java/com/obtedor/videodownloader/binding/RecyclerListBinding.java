/*
 * Abstract holder for a list layout. The subclass passes in an ad container, a RecyclerView and a
 * text view, and the constructor stores each in a public final field.
 */
package com.obtedor.videodownloader.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {

    public final LinearLayout adLayout;
    public final RecyclerView recyclerView;
    public final TextView isSeenText;

    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout adLayout, RecyclerView recyclerView, TextView isSeenText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.recyclerView = recyclerView;
        this.isSeenText = isSeenText;
    }
}
