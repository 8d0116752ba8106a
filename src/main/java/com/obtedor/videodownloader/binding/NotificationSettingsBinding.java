/*
 * Concrete binding for a settings layout with a RelativeLayout root, two switches and a layADS
 * container, and no data variables. mapBindings collects four slots: the root and the three tagged
 * views. The tagged views go to SwitchSettingsBinding, and the dirty-flag methods only report
 * whether the initial empty bind has run.
 */
package com.obtedor.videodownloader.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.obtedor.videodownloader.R;

public class NotificationSettingsBinding extends SwitchSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the tagged views; slot 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.swhShowNotif, 1);
        sViewsWithIds.put(R.id.swhAutoDown, 2);
        sViewsWithIds.put(R.id.layADS, 3);
    }
    private final RelativeLayout rootLayout;
    /**
     * Initialized to -1 so a bind reads as pending until executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;

    public NotificationSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NotificationSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (Switch) bindings[2], (Switch) bindings[1]);
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag, attaches the binding to the root, and schedules the first
        // bind.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No variables to bind; only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings, which clears the flag set just above.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
