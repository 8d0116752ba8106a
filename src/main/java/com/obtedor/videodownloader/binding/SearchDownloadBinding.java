/*
 * Abstract holder for the main search-and-download screen. The subclass finds the views and passes
 * them to the constructor, which copies ten of them into public final fields for callers to read.
 */
package com.obtedor.videodownloader.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class SearchDownloadBinding extends ViewDataBinding {

    public final CardView downloadedListCard;
    public final CardView seenCard;
    public final Button searchButton;
    /**
     * Typed as CardView; MainScreenBinding fills it from the btnopenmusic view.
     */
    public final CardView openMusicCard;
    public final TextInputEditText linkEditText;
    public final LinearLayout adLayout;
    public final ProgressBar progressBar;
    public final Switch autoDownSwitch;
    public final Switch showNotifSwitch;
    public final TextView progressText;

    /**
     * searchCard and switchCard are accepted but stored in no field, so callers cannot reach those
     * two cards through this binding.
     */
    protected SearchDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView downloadedListCard, CardView seenCard, CardView searchCard, CardView switchCard,
        Button searchButton, CardView openMusicCard, TextInputEditText linkEditText,
        LinearLayout adLayout, ProgressBar progressBar, Switch autoDownSwitch,
        Switch showNotifSwitch, TextView progressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadedListCard = downloadedListCard;
        this.seenCard = seenCard;
        this.searchButton = searchButton;
        this.openMusicCard = openMusicCard;
        this.linkEditText = linkEditText;
        this.adLayout = adLayout;
        this.progressBar = progressBar;
        this.autoDownSwitch = autoDownSwitch;
        this.showNotifSwitch = showNotifSwitch;
        this.progressText = progressText;
    }
}
