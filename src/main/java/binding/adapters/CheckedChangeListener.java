/*
 * Turns a change on a CompoundButton such as a checkbox into an InverseBindingListener call, so a
 * new checked state can flow back to bound data.
 */
package binding.adapters;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final InverseBindingListener listener;
    public final CompoundButton.OnCheckedChangeListener delegate;

    public CheckedChangeListener(InverseBindingListener listener) {
        super();
        // This constructor leaves delegate null, so onCheckedChanged reaches only the listener.
        this.delegate = null;
        this.listener = listener;
    }

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(this.delegate != null) {
            this.delegate.onCheckedChanged(button, isChecked);
        }

        this.listener.onChange();
    }
}
