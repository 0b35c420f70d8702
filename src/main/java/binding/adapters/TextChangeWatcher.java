/*
 * Turns text edits into InverseBindingListener calls. Only onTextChanged acts, and the before and
 * after hooks do nothing.
 */
package binding.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;

public final class TextChangeWatcher implements TextWatcher {
    public final InverseBindingListener listener;

    public TextChangeWatcher(InverseBindingListener listener) {
        super();
        this.listener = listener;
    }

    @Override  // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override  // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override  // android.text.TextWatcher
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Fires on every change, including text set from code, and a null listener makes the
        // watcher do nothing.
        if(this.listener != null) {
            this.listener.onChange();
        }
    }
}
