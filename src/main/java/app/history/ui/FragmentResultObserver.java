/*
 * Observer shared by three fragments, with kind choosing the behavior and the fragment cast to
 * match: 0 for HistoryFragment, 1 for CalculationFragment, and any other value for
 * ScheduleFragment. Branches 0 and 1 act only while the fragment's view lifecycle is RESUMED, and
 * values that arrive in other states are dropped. For kind 0 any value leads to the calculation
 * screen. For kind 1 the value is a Boolean that decides whether the result card appears.
 */
package app.history.ui;

import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.zenvorio.interestcalculator.R;
import com.zenvorio.interestcalculator.history.HistoryFragment;
import com.zenvorio.interestcalculator.loancalculation.CalculationFragment;

import base.BaseFragment;
import com.zenvorio.interestcalculator.schedule.ScheduleFragment;
import app.binding.InputFormBinding;

public final class FragmentResultObserver implements Observer<Object> {
    /**
     * Selects the branch in onChanged and must agree with the fragment's real class, or the cast
     * throws ClassCastException.
     */
    public final int kind;
    public final BaseFragment fragment;

    public FragmentResultObserver(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Lifecycle.State state = Lifecycle.State.RESUMED;

        switch (this.kind) {
            case 0: {
                HistoryFragment fragment = (HistoryFragment)this.fragment;
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                // Acts only when the view lifecycle state is RESUMED. Otherwise
                // the value is dropped.
                if (viewLifecycleOwner.getLifecycle().getCurrentState() == state) {
                    fragment.navigate(R.id.calculationFragment);
                }
                return;
            }

            case 1: {
                CalculationFragment fragment = (CalculationFragment)this.fragment;
                // The value must be a non-null Boolean, and it is unboxed before the lifecycle
                // check.
                boolean showResult = ((Boolean)value).booleanValue();
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                if (viewLifecycleOwner.getLifecycle().getCurrentState() == state) {
                    InputFormBinding calculationLayoutBinding = fragment.calculationLayoutBinding;
                    // Ends the busy state: the progress bar is hidden and FLAG_NOT_TOUCHABLE is
                    // cleared so the window takes touches again; the result card then shows only
                    // for true.
                    calculationLayoutBinding.progressBar.setVisibility(View.GONE);
                    fragment.requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if (showResult) {
                        fragment.showResultCard();
                        return;
                    }
                }
                return;
            }
            default: {
                ScheduleFragment fragment = (ScheduleFragment)this.fragment;
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                if (viewLifecycleOwner.getLifecycle().getCurrentState() == state) {
                    return;
                }
            }
        }
    }
}
