/*
 * Binds the single about_layout for the scaffolding package. getDataBinder maps its layout id to
 * internal id 1 and checks the view's tag, getLayoutId maps the tag back to the layout id, and
 * collectDependencies adds the androidx base adapters mapper.
 */
package com.zenvorio.scaffolding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.about.AboutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ABOUTLAYOUT = 1;

  /**
   * SparseIntArray.get yields 0 for keys not put here, and getDataBinder treats 0 as not handled.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    // The layout id comes from the com.zenvorio.interestcalculator R class, not from this package.
    layoutIds.put(com.zenvorio.interestcalculator.R.layout.about_layout, LAYOUT_ABOUTLAYOUT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTLAYOUT: {
          // Any tag other than layout/about_layout_0 throws, so a view tagged for another layout
          // never becomes an AboutBindingImpl.
          if ("layout/about_layout_0".equals(tag)) {
            return new AboutBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for about_layout is invalid. Received: " + tag);
        }
      }
    }
    // Returned for every layout id except about_layout.
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0, just like a tag that is not in ScaffoldingLayoutTags.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = ScaffoldingLayoutTags.layoutTagIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static final class ScaffoldingLayoutTags {
    public static final HashMap<String, Integer> layoutTagIds = new HashMap<String, Integer>(1);

    static {
      // This must use the same tag string and R class as getDataBinder so both lookup directions
      // agree.
      layoutTagIds.put("layout/about_layout_0", com.zenvorio.interestcalculator.R.layout.about_layout);
    }
  }
}
