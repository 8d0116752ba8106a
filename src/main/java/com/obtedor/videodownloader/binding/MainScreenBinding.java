/*
 * Concrete binding for the main screen layout, with no data variables. mapBindings collects the
 * root plus twelve tagged views into thirteen slots. The private constructor casts each slot to
 * its widget type and passes them in SearchDownloadBinding's parameter order, and the dirty-flag
 * methods record only whether the initial empty bind is pending.
 */
package com.obtedor.videodownloader.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.obtedor.videodownloader.R;

public class MainScreenBinding extends SearchDownloadBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets its slot number; index 0 is the root LinearLayout, so the ids occupy 1 to 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layADS, 1);
        sViewsWithIds.put(R.id.CardSerch, 2);
        sViewsWithIds.put(R.id.editLink, 3);
        sViewsWithIds.put(R.id.btnSearch, 4);
        sViewsWithIds.put(R.id.CardSwitch, 5);
        sViewsWithIds.put(R.id.swhShowNotif, 6);
        sViewsWithIds.put(R.id.swhAutoDown, 7);
        sViewsWithIds.put(R.id.prgrssBarOne, 8);
        sViewsWithIds.put(R.id.txvProgressOne, 9);
        sViewsWithIds.put(R.id.btnopenmusic, 10);
        sViewsWithIds.put(R.id.Card_DownlodedList, 11);
        sViewsWithIds.put(R.id.Card_Seen, 12);
    }
    private final LinearLayout rootLayout;
    /**
     * -1 means a bind is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public MainScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MainScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: slot 11, Card_DownlodedList, goes first as
        // downloadedListCard, and slot 10, btnopenmusic, is cast to CardView for openMusicCard.
        super(bindingComponent, root, 0, (CardView) bindings[11], (CardView) bindings[12], (CardView) bindings[2], (CardView) bindings[5], (Button) bindings[4], (CardView) bindings[10], (TextInputEditText) bindings[3], (LinearLayout) bindings[1], (ProgressBar) bindings[8], (Switch) bindings[7], (Switch) bindings[6], (TextView) bindings[9]);
        rootLayout = (LinearLayout) bindings[0];
        // Drops the root's layout tag used by mapBindings and links the binding to the root;
        // invalidateAll then flags and schedules the first bind.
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
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because there are no variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so nothing reports a change.
        return false;
    }
}
