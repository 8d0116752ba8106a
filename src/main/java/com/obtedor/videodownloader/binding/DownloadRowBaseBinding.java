/*
 * Abstract base for the download row binding. Its constructor accepts the twelve row views but
 * forwards only the binding component, root and local field count to ViewDataBinding, so none of
 * the views is stored in a field here.
 */
package com.obtedor.videodownloader.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DownloadRowBaseBinding extends ViewDataBinding {

    /**
     * The argument order fixes which slot from DownloadRowBinding's bindings array each view comes
     * from.
     */
    protected DownloadRowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button cancelOneButton, Button oneButton, ImageView playVideoButton, ImageView imageOn,
        LinearLayout adLayout, LinearLayout buttonsLayout, RelativeLayout videoPlayer,
        RelativeLayout imageLayout, ProgressBar progressBarOne, ProgressBar progressBar,
        TextView progressTextOne, TextView progressText) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
