/*
 * Data binding mapper that turns inflated layout views into their binding classes. A layout
 * resource id is first mapped to a local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root
 * view's tag is then checked against the expected "layout/<name>_0" string before the paired
 * binding is built. LAYOUT_ID_BY_TAG answers the reverse lookup from tag to layout id, and
 * collectDependencies adds the library's base adapters mapper alongside this one.
 */
package com.obtedor.videodownloader;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtedor.videodownloader.binding.DownloadRowBinding;
import com.obtedor.videodownloader.binding.FrameContainerBinding;
import com.obtedor.videodownloader.binding.MainScreenBinding;
import com.obtedor.videodownloader.binding.NotificationSettingsBinding;
import com.obtedor.videodownloader.binding.SeenListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 so that 0, which SparseIntArray.get returns for an unknown key, means the
   * layout is not handled here.
   */
  private static final int LAYOUT_ACTVIDEOFILE = 1;
  private static final int LAYOUT_FRAGMENTITEMS = 2;
  private static final int LAYOUT_FRGLOADDATAINFO = 3;
  private static final int LAYOUT_FRGSETTING = 4;
  private static final int LAYOUT_LAYFRGDOWNLOAD = 5;
  /**
   * Initial capacity 5, one slot per layout put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_video_file, LAYOUT_ACTVIDEOFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_items, LAYOUT_FRAGMENTITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_load_datainfo, LAYOUT_FRGLOADDATAINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_setting, LAYOUT_FRGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lay_frg_download, LAYOUT_LAYFRGDOWNLOAD);
  }
  /**
   * Maps each root tag to its layout id, the other way round from getDataBinder.
   */
  private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(5);
  static {
    LAYOUT_ID_BY_TAG.put("layout/act_video_file_0", R.layout.act_video_file);
    LAYOUT_ID_BY_TAG.put("layout/fragment_items_0", R.layout.fragment_items);
    LAYOUT_ID_BY_TAG.put("layout/frg_load_datainfo_0", R.layout.frg_load_datainfo);
    LAYOUT_ID_BY_TAG.put("layout/frg_setting_0", R.layout.frg_setting);
    LAYOUT_ID_BY_TAG.put("layout/lay_frg_download_0", R.layout.lay_frg_download);
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Library mapper for the base adapters, consulted together with this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for layouts missing from the lookup. For a known layout, a view with no tag
   * throws RuntimeException. A different tag throws IllegalArgumentException, e.g.
   * "layout/frg_setting_1" under frg_setting.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTVIDEOFILE: {
          if("layout/act_video_file_0".equals(tag)) {
            return new FrameContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_video_file is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMS: {
          if("layout/fragment_items_0".equals(tag)) {
            return new SeenListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_items is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGLOADDATAINFO: {
          if("layout/frg_load_datainfo_0".equals(tag)) {
            return new MainScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_load_datainfo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGSETTING: {
          if("layout/frg_setting_0".equals(tag)) {
            return new NotificationSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYFRGDOWNLOAD: {
          if("layout/lay_frg_download_0".equals(tag)) {
            return new DownloadRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lay_frg_download is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Handles multi-root views: an empty or null array gives null, and a known layout whose first
   * view has no tag throws. Every other case returns null, since none of the five layouts is built
   * here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the value for no layout.
    Integer layoutId = tag == null ? null : LAYOUT_ID_BY_TAG.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * The layouts declare no variables, so the only id is 0, "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
