/*
 * Checks the app's data binding mapping. The first test inflates each bound layout through
 * DataBindingUtil and checks that it gives the expected generated binding with its views filled
 * in. The second test calls the app's mapper directly for its error and lookup cases.
 */
package com.obtedor.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.obtedor.videodownloader.binding.DownloadRowBinding;
import com.obtedor.videodownloader.binding.FrameContainerBinding;
import com.obtedor.videodownloader.binding.MainScreenBinding;
import com.obtedor.videodownloader.binding.NotificationSettingsBinding;
import com.obtedor.videodownloader.binding.SeenListBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    /**
     * Wrapping the application in this theme gives the inflated views a MaterialComponents theme.
     */
    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            R.style.Theme_MaterialComponents_Light_NoActionBar);

    @Test
    public void eachBoundLayoutGivesItsBindingWithItsViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameContainerBinding frame = DataBindingUtil.inflate(inflater, R.layout.act_video_file, null, false);
        assertNotNull(frame.frameContainer);
        SeenListBinding seen = DataBindingUtil.inflate(inflater, R.layout.fragment_items, null, false);
        assertNotNull(seen.recyclerView);
        MainScreenBinding main = DataBindingUtil.inflate(inflater, R.layout.frg_load_datainfo, null, false);
        assertNotNull(main.linkEditText);
        assertNotNull(main.seenCard);
        NotificationSettingsBinding settings = DataBindingUtil.inflate(inflater, R.layout.frg_setting, null, false);
        assertNotNull(settings.settingsLayout);
        // This layout is only checked for its binding type.
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.lay_frg_download, null, false) instanceof DownloadRowBinding);
    }

    @Test
    public void aWrongTagThrowsAndAnUnknownLayoutGivesNull() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new FrameLayout(context);
        // A tag that does not belong to act_video_file makes the mapper throw
        // IllegalArgumentException; fail() catches the case where nothing is thrown.
        view.setTag("layout/other_0");
        try {
            mapper.getDataBinder(null, view, R.layout.act_video_file);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // item_file is not among the mapper's layouts, so the result is null whatever the tag
        // says.
        assertNull(mapper.getDataBinder(null, view, R.layout.item_file));
        // getLayoutId goes the other way, from a layout tag string to its id.
        assertEquals(R.layout.frg_setting, mapper.getLayoutId("layout/frg_setting_0"));
    }
}
