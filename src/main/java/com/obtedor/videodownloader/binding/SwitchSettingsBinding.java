/*
 * Abstract holder for a settings layout with a container and two switches. The subclass supplies
 * the views, and the constructor stores each in a public final field in parameter order.
 */
package com.obtedor.videodownloader.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

public abstract class SwitchSettingsBinding extends ViewDataBinding {

    public final LinearLayout settingsLayout;
    public final Switch showNotifSwitch;
    public final Switch autoDownSwitch;

    protected SwitchSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout settingsLayout, Switch showNotifSwitch, Switch autoDownSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.settingsLayout = settingsLayout;
        this.showNotifSwitch = showNotifSwitch;
        this.autoDownSwitch = autoDownSwitch;
    }
}
