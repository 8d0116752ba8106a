/*
 * Sets up the start screen in onCreate. It binds the layout, starts the monitor service, ties two
 * switches to stored preferences and three click targets to a link lookup or other activities, and
 * then acts on the launch intent's extras. Links from the text field and from the "link" extra
 * both go through getLink, which either forwards a supported link to the service or shows a toast.
 * The extras are read only after every listener is in place.
 */
package com.obtedor.videodownloader.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.obtedor.videodownloader.AppUtils;
import com.obtedor.videodownloader.MainActivity;
import com.obtedor.videodownloader.R;
import com.obtedor.videodownloader.basefrg.AppFrg;
import com.obtedor.videodownloader.binding.MainScreenBinding;
import com.obtedor.videodownloader.c.VideoResolver;
import com.obtedor.videodownloader.service.MonitorService;
import com.obtedor.videodownloader.util.PrefsHelper;

/**
 * The app's start: runs the monitor service, holds its settings, takes a link to download and
 * leads to the downloaded files and the trending feed. The notifications open it with the extras
 * "link", "file" or "setting".
 */
public class ActMainFile extends AppCompatActivity {
    /**
     * Assigned once in onCreate. The click listeners read the link field through it when they are
     * clicked, not when they are created.
     */
    MainScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.frg_load_datainfo);
        // From Android 8.0 the service is started through the foreground variant; older versions
        // use the plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MonitorService.launchMonitorForeground(this, "", null);
        } else {
            MonitorService.launchMonitor(this, "", null);
        }

        // Each switch is set from its stored value before its listener is attached, so this first
        // setChecked writes nothing back.
        binding.showNotifSwitch.setChecked(PrefsHelper.isShowNote(this));
        binding.showNotifSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.setShowNote(ActMainFile.this, isChecked);
            }
        });
        binding.autoDownSwitch.setChecked(PrefsHelper.isAutoDownload(this));
        binding.autoDownSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.setAutoDownload(ActMainFile.this, isChecked);
            }
        });
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns a null text into the string "null" instead of passing null
                // on.
                getLink(String.valueOf(binding.linkEditText.getText()));
            }
        });
        binding.downloadedListCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActMainFile.this, MainActivity.class));
            }
        });
        binding.seenCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActMainFile.this, AppFrg.class));
            }
        });

        // "setting" needs nothing more: this screen's switches are the settings.
        Intent intent = getIntent();
        // A "link" extra wins over "file", so an intent with both only looks up the link.
        if (intent.hasExtra("link")) {
            getLink(intent.getStringExtra("link"));
        } else if (intent.hasExtra("file")) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Hands the first link of the text to the monitor service when it is a supported one.
     */
    private void getLink(String text) {
        String link = AppUtils.extractFirstLink(text);
        // Only a link on a supported host reaches the service; every other result ends in the
        // toast.
        if (VideoResolver.isSupportedHost(link)) {
            MonitorService.sendGetLink(this, link);
        } else {
            Toast.makeText(this, R.string.copy_Link_To_Download_, Toast.LENGTH_SHORT).show();
        }
    }
}
