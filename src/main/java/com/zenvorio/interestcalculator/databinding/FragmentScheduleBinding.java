/*
 * Wraps an inflated fragment_schedule view tree. inflate builds the tree and can attach it to a
 * parent, bind wraps an existing root, and getRoot returns that root to ViewBinding users such as
 * BaseFragment.onCreateView.
 */
package com.zenvorio.interestcalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvorio.interestcalculator.R;

/**
 * View binding of fragment_schedule, whose root is a ConstraintLayout.
 */
public final class FragmentScheduleBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    private FragmentScheduleBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override  // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentScheduleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false. When attaching is asked for, the root is added by
        // hand on the next line, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentScheduleBinding bind(View rootView) {
        // Throws ClassCastException if the given root is not a ConstraintLayout.
        return new FragmentScheduleBinding((ConstraintLayout) rootView);
    }
}
