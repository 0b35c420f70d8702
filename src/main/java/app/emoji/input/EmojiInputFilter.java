/*
 * Keeps emoji spans in a TextView's text, working from the input side through EmojiCompat. When
 * EmojiCompat reports load state 1, filter processes each inserted slice. In states 0 and 3 it
 * leaves input as is and registers its single FilterRefreshTask, whose onInitialized later
 * reprocesses the whole text. The task holds the view and the filter only weakly. It acts only if
 * this same filter object is still in the view's filter array and the view is attached to a
 * window.
 */
package app.emoji.input;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * InputFilter that runs inserted text through EmojiCompat when its state is 1. In states 0 and 3 it
 * returns input unchanged and hands a task to registerInitCallback that reprocesses the whole text. Any other state
 * passes input through.
 */
public final class EmojiInputFilter implements InputFilter {

    /**
     * The view this filter guards; its edit mode and current text feed the checks in filter, and
     * the refresh task reprocesses its text.
     */
    public final TextView textView;
    public FilterRefreshTask refreshTask;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        TextView view = textView;
        // In the layout editor EmojiCompat is never consulted and the insert passes through
        // unchanged.
        if (view.isInEditMode()) {
            return source;
        }

        switch (EmojiCompat.get().getLoadState()) {
            case 0:
            case 3: {
                EmojiCompat emojiCompat = EmojiCompat.get();
                // One task per filter is created lazily and reused, so repeated input always hands
                // the same object to registerInitCallback.
                if (refreshTask == null) {
                    refreshTask = new FilterRefreshTask(view, this);
                }

                emojiCompat.registerInitCallback(refreshTask);
                break;
            }

            case 1: {
                // Processing is skipped when the inserted source is the very text object the view
                // already holds and dest is empty, with both dest offsets at 0.
                boolean editableEmpty = dend == 0 && dstart == 0 && dest.length() == 0 && source == view.getText();
                if (!editableEmpty && source != null) {
                    // Only the inserted slice [start, end) is processed and returned, and it
                    // replaces that range of the input; for example, source "abc" with start 1 and
                    // end 3 becomes "bc".
                    if (start != 0 || end != source.length()) {
                        source = source.subSequence(start, end);
                    }
                    // Offsets 0 to length now refer to the slice, not to the original source.
                    source = EmojiCompat.get().process(source, 0, source.length());
                }
                break;
            }
        }

        return source;
    }


    /**
     * EmojiCompat init callback that reprocesses the view's whole text once loading finishes; weak
     * references keep a pending callback from holding the view or the filter in memory.
     */
    public static final class FilterRefreshTask extends EmojiCompat.InitCallback {

        public final WeakReference viewRef;
        public final WeakReference filterRef;

        public FilterRefreshTask(TextView textView, EmojiInputFilter inputFilter) {
            viewRef = new WeakReference<>(textView);
            filterRef = new WeakReference<>(inputFilter);
        }

        @Override
        public final void onInitialized() {
            TextView textView = (TextView) viewRef.get();
            InputFilter emojiInputFilter = (InputFilter) filterRef.get();

            boolean filterFound = false;
            // The refresh needs both referents alive and this filter still installed, found by
            // identity in getFilters; if it was removed or replaced, filterFound stays false and
            // nothing happens, so textView is non-null past the return below.
            if (emojiInputFilter != null && textView!= null) {
                InputFilter[] filters = textView.getFilters();
                if (filters != null) {
                    for (int i = 0; i < filters.length; ++i) {
                        if (filters[i] == emojiInputFilter) {
                            filterFound = true;
                            break;
                        }
                    }
                }
            }

            if (!filterFound) return;

            if (textView.isAttachedToWindow()) {
                CharSequence text = textView.getText();
                // request to process entire CharSequence
                final CharSequence processed = EmojiCompat.get().process(text, 0, text == null ? 0: text.length());

                // The same object coming back means process changed nothing, so setText is not
                // called.
                if (text == processed) return;

                // Bounds are read from processed before setText replaces the view's text; -1 means
                // that bound is absent.
                final int selStart = Selection.getSelectionStart(processed);
                final int selEnd = Selection.getSelectionEnd(processed);

                textView.setText(processed);
                if (processed instanceof Spannable) {
                    // restore the selection that setText may have dropped
                    final Spannable spannable = (Spannable) processed;
                    // With both bounds present the range is restored; with only one, a caret is
                    // placed at it.
                    if (selStart >= 0 && selEnd >= 0) {
                        Selection.setSelection(spannable, selStart, selEnd);
                    } else if (selStart >= 0) {
                        Selection.setSelection(spannable, selStart);
                    } else if (selEnd >= 0) {
                        Selection.setSelection(spannable, selEnd);
                    }
                }
            }
        }
    }
}
