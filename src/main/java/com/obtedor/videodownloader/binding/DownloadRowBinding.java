/*
 * Concrete binding for a download row layout that declares no data variables. The public
 * constructor asks ViewDataBinding.mapBindings to collect the layout's views into a 13-slot array,
 * and the private one casts each slot to its widget type for the base class. The dirty-flag
 * methods only track whether the first, empty bind is still pending.
 */
package com.obtedor.videodownloader.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obtedor.videodownloader.R;

public class DownloadRowBinding extends DownloadRowBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is the root, so the ids
     * use 1 through 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.laydownload, 1);
        sViewsWithIds.put(R.id.layimg, 2);
        sViewsWithIds.put(R.id.imageOn, 3);
        sViewsWithIds.put(R.id.txvprogressBar, 4);
        sViewsWithIds.put(R.id.progressBar4, 5);
        sViewsWithIds.put(R.id.btnPlayVideo, 6);
        sViewsWithIds.put(R.id.laybuttons, 7);
        sViewsWithIds.put(R.id.btnCancelOne, 8);
        sViewsWithIds.put(R.id.btnOne, 9);
        sViewsWithIds.put(R.id.prgrssBarOne, 10);
        sViewsWithIds.put(R.id.txvProgressOne, 11);
        sViewsWithIds.put(R.id.layADS, 12);
    }
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1 (every bit set), so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public DownloadRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private DownloadRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds: btnCancelOne is put at 8, so bindings[8] is cast to Button
        // and passed as cancelOneButton.
        super(bindingComponent, root, 0, (Button) bindings[8], (Button) bindings[9], (ImageView) bindings[6], (ImageView) bindings[3], (LinearLayout) bindings[12], (LinearLayout) bindings[7], (RelativeLayout) bindings[1], (RelativeLayout) bindings[2], (ProgressBar) bindings[10], (ProgressBar) bindings[5], (TextView) bindings[11], (TextView) bindings[4]);
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings read to find the root, then ties this binding to
        // the root view.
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
            // Any nonzero value marks a bind as pending; requestRebind then schedules
            // executeBindings, which resets the flags to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
