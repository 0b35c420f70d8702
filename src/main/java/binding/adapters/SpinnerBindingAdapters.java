/*
 * Connects a Spinner's selection events to an InverseBindingListener, so a selection change can be
 * written back; setSelectedListener installs or removes the wrapper.
 */
package binding.adapters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.databinding.InverseBindingListener;

public final class SpinnerBindingAdapters {
    public static void setSelectedListener(Spinner spinner, InverseBindingListener listener) {
        // A null listener clears the spinner's item-selected listener instead of installing a
        // wrapper.
        if(listener == null) {
            spinner.setOnItemSelectedListener(null);
        }
        else {
            // Replaces any item-selected listener the spinner already had, because a Spinner holds
            // only one.
            spinner.setOnItemSelectedListener(new SpinnerSelectionListener(listener));
        }
    }

    public interface SelectionCallback {
        void onValue();
    }

    public interface DeselectionCallback {
        void onUpdate();
    }

    public static final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
        public final InverseBindingListener listener;

        public SpinnerSelectionListener(InverseBindingListener listener) {
            super();
            this.listener = listener;
        }

        @Override  // android.widget.AdapterView$OnItemSelectedListener
        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if(this.listener != null) {
                this.listener.onChange();
            }
        }

        @Override  // android.widget.AdapterView$OnItemSelectedListener
        public final void onNothingSelected(AdapterView<?> parent) {
            if(this.listener != null) {
                this.listener.onChange();
            }
        }
    }
}
