package app.history.ui;

import androidx.activity.r_2;
import androidx.fragment.app.s0_2;
import androidx.lifecycle.j_2.b_2;
import androidx.lifecycle.v_2;

import com.zenvorio.interestcalculator.R;
import com.zenvorio.interestcalculator.history.HistoryFragment;
import com.zenvorio.interestcalculator.loancalculation.CalculationFragment;

import app.base.BaseFragment;
import app.schedule.ScheduleFragment;
import app.binding.InputFormBinding;

/**
 * kind picks the fragment type: 0 is HistoryFragment, 1 is CalculationFragment, and anything else
 * is ScheduleFragment. A fragment of the wrong type fails its cast.
 */
public final class FragmentResultObserver implements v_2 {
    public final int kind;
    public final BaseFragment fragment;

    public FragmentResultObserver(BaseFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public void d(Object value) {
        b_2 state = b_2.RESUMED;

        switch (this.kind) {
            case 0: {
                HistoryFragment fragment = (HistoryFragment)this.fragment;
                s0_2 childFragmentManager = fragment.r();
                childFragmentManager.d();
                // Acts only when the state read through the child manager is RESUMED. Otherwise
                // the value is dropped.
                if (childFragmentManager.e.c == state) {
                    fragment.navigate(R.id.calculationFragment);
                }
                return;
            }

            case 1: {
                CalculationFragment fragment = (CalculationFragment)this.fragment;
                // value must be a non-null Boolean, because unboxing null throws.
                boolean enableGallery = ((Boolean)value).booleanValue();
                s0_2 childFragmentManager = fragment.r();
                childFragmentManager.d();
                if (childFragmentManager.e.c == state) {
                    InputFormBinding calculationLayoutBinding = fragment.binding;
                    // The progress bar and window flag are reset for either value. The result card
                    // is shown only for true.
                    calculationLayoutBinding.progressBar.setVisibility(8);
                    fragment.O().getWindow().clearFlags(16);
                    if (enableGallery) {
                        fragment.showResultCard();
                        return;
                    }
                }
                return;
            }
            default: {
                ScheduleFragment fragment = (ScheduleFragment)this.fragment;
                s0_2 childFragmentManager = fragment.r();
                childFragmentManager.d();
                if (childFragmentManager.e.c == state) {
                    r_2.y(fragment.P());
                    return;
                }
            }
        }
    }
}
