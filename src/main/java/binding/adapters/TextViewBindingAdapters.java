/*
 * Helpers for two-way text binding. getTextValue reads a view's text as a String, and
 * setTextIfChanged skips setText when the contents already match. setTextWatcher keeps at most one
 * of its own watchers per view by storing the watcher in a view tag.
 */
package binding.adapters;

import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import com.zenvorio.interestcalculator.R;

public final class TextViewBindingAdapters {
    public static String getTextValue(TextView view) {
        return view.getText().toString();
    }

    public static void setTextIfChanged(TextView view, String newText) {
        CharSequence oldText = view.getText();
        // Skips the update when both are the same reference, or when the new text is null and the
        // view is already empty.
        if((newText != oldText) && (newText != null || oldText.length() != 0)) {
            if(((Object)newText instanceof Spanned)) {
                if(newText.equals(oldText)) {
                    return;
                }
            }
            else {
                // Compare character by character; skip setText when the contents are equal.
                boolean changed = false;
                // Example: with old text "abc" and a new "abc" held in a different String, every
                // char matches, so setText is skipped. A new "abd" differs at index 2, so it is
                // set.
                if((newText == null) == (oldText == null)) {
                    if(newText != null) {
                        int length = newText.length();
                        if(length == oldText.length()) {
                            for(int index = 0; index < length; ++index) {
                                if(newText.charAt(index) != oldText.charAt(index)) {
                                    changed = true;
                                    break;
                                }
                            }
                        }
                        else {
                            changed = true;
                        }
                    }
                }
                else {
                    // One side null and the other not counts as changed.
                    changed = true;
                }

                if(!changed) {
                    return;
                }
            }

            view.setText(newText);
        }
    }

    public static void setTextWatcher(TextView view, InverseBindingListener listener) {
        TextChangeWatcher newWatcher;
        if(listener == null) {
            newWatcher = null;
        }
        else {
            newWatcher = new TextChangeWatcher(listener);
        }

        // The tag is read and replaced before the listeners change, so a null listener just
        // removes the stored watcher.
        Object previous = view.getTag(R.id.textWatcher);
        view.setTag(R.id.textWatcher, newWatcher);
        TextWatcher oldWatcher = (TextWatcher)previous;
        if(oldWatcher != null) {
            // Removing the old watcher first stops an earlier listener from firing alongside the
            // new one.
            view.removeTextChangedListener(oldWatcher);
        }

        if(newWatcher != null) {
            view.addTextChangedListener(newWatcher);
        }
    }

    public interface AfterChangeCallback {
        void onChanged();
    }

    public interface BeforeChangeCallback {
        void onChanged();
    }

    public interface TextChangedCallback {
        void onChanged();
    }
}
