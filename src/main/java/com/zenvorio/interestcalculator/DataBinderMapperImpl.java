/*
 * Maps data-binding layout ids and view tags to the binding classes for six layouts. getDataBinder
 * turns a layout id into a small internal id through INTERNAL_LAYOUT_ID_LOOKUP, checks the
 * inflated view's tag, and builds the matching binding. getLayoutId goes the other way, from a tag
 * to a layout id, through LayoutTags. collectDependencies supplies further mappers for layouts
 * this one does not know, including the scaffolding mapper.
 */
package com.zenvorio.interestcalculator;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.CalculatorBinding;
import app.binding.ComparisonBindingImpl;
import app.binding.HistoryLayoutBinding;
import app.binding.InterestCalculatorBinding;
import app.binding.LoanDetailsBindingImpl;
import app.binding.ScheduleLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout it does not handle.
   */
  private static final int LAYOUT_CALCULATELAYOUT = 1;

  private static final int LAYOUT_COMPARISONLAYOUT = 2;

  private static final int LAYOUT_DEPOSITLAYOUT = 3;

  private static final int LAYOUT_EARLYREPAYMENTLAYOUT = 4;

  private static final int LAYOUT_HISTORYLAYOUT = 5;

  private static final int LAYOUT_SCHEDULELAYOUT = 6;

  /**
   * Keys are R.layout ids and values are internal ids. Its six entries must match the six switch
   * cases and the six tags in LayoutTags.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calculation_layout, LAYOUT_CALCULATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comparison_layout, LAYOUT_COMPARISONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deposit_layout, LAYOUT_DEPOSITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.early_repayment_layout, LAYOUT_EARLYREPAYMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.history_layout, LAYOUT_HISTORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_layout, LAYOUT_SCHEDULELAYOUT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: a layout id not put in the static block yields 0, so the if is skipped and the
    // method returns null rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag, not the layout id alone, confirms the binding, so an inflated view with no tag is
      // rejected outright.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CALCULATELAYOUT: {
          // Only the exact tag ending in _0 is accepted, and any other tag throws rather than
          // falling through. Here calculation_layout yields InterestCalculatorBinding and
          // deposit_layout yields CalculatorBinding.
          if ("layout/calculation_layout_0".equals(tag)) {
            return new InterestCalculatorBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for calculation_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPARISONLAYOUT: {
          if ("layout/comparison_layout_0".equals(tag)) {
            return new ComparisonBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for comparison_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPOSITLAYOUT: {
          if ("layout/deposit_layout_0".equals(tag)) {
            return new CalculatorBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for deposit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EARLYREPAYMENTLAYOUT: {
          if ("layout/early_repayment_layout_0".equals(tag)) {
            return new LoanDetailsBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for early_repayment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HISTORYLAYOUT: {
          if ("layout/history_layout_0".equals(tag)) {
            return new HistoryLayoutBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for history_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULELAYOUT: {
          if ("layout/schedule_layout_0".equals(tag)) {
            return new ScheduleLayoutBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for schedule_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every internal id
    // it holds has a case that returns or throws.
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag missing from LayoutTags.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTags.layoutTagIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added; the scaffolding one binds about_layout.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenvorio.scaffolding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each key must equal a tag that getDataBinder accepts, or getLayoutId returns 0 for a view that
   * getDataBinder would bind.
   */
  public static final class LayoutTags {
    public static final HashMap<String, Integer> layoutTagIds = new HashMap<String, Integer>(6);

    static {
      layoutTagIds.put("layout/calculation_layout_0", R.layout.calculation_layout);
      layoutTagIds.put("layout/comparison_layout_0", R.layout.comparison_layout);
      layoutTagIds.put("layout/deposit_layout_0", R.layout.deposit_layout);
      layoutTagIds.put("layout/early_repayment_layout_0", R.layout.early_repayment_layout);
      layoutTagIds.put("layout/history_layout_0", R.layout.history_layout);
      layoutTagIds.put("layout/schedule_layout_0", R.layout.schedule_layout);
    }
  }
}
