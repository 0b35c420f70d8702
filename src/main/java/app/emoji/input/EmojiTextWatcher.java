/*
 * Adds emoji spans to an EditText's Editable as its text changes, scanning only the changed range
 * once EmojiCompat reports load state 1. In states 0 and 3 it instead registers a single
 * EditTextRefreshTask. On initialization that task calls refreshEmojis, which processes the whole
 * Editable and puts the selection back. Only onTextChanged does work, and the enabled flag and
 * EmojiCompat.isConfigured gate it.
 */
package app.emoji.input;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * TextWatcher to add emoji spans on text is being input to an EditText.
 */
public final class EmojiTextWatcher implements TextWatcher {

    public final EditText editText;
    public final boolean emojiDisabled;
    /**
     * Mutable switch; while false, onTextChanged returns before touching EmojiCompat.
     */
    public boolean enabled;
    /**
     * Created on first need and then reused, so repeated changes register the same callback
     * object.
     */
    public EditTextRefreshTask refreshTask;

    /**
     * emojiDisabled is always false, so the off check below reduces to enabled and EmojiCompat.isConfigured.
     */
    public EmojiTextWatcher(EditText editText) {
        // currently this is constant
        this.emojiDisabled = false;
        this.editText = editText;
        enabled = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // NO-OP
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // skip if in edit mode
        final EditText view = editText;
        if (view.isInEditMode()) {
            return;
        }
        // Nothing is done while disabled or while EmojiCompat is not configured yet.
        final boolean shouldTurnOffEmojiSpans =
                enabled == false
                        || (!emojiDisabled && !EmojiCompat.isConfigured());

        // if emoji is/turned off, do not take any action
        if (shouldTurnOffEmojiSpans) {
            return;
        }

        // Net deletions are skipped; before 3 with count 1 returns, while a one-for-one
        // replacement (before equals count) is still processed.
        if (before > count) {
            return;
        }

        // process below adds spans in place, so the text must be Spannable.
        if (!(s instanceof Spannable)) {
            return;
        }

        switch (EmojiCompat.get().getLoadState()) {
            case 3:
            case 0: {
                EmojiCompat emojiCompat = EmojiCompat.get();
                if (refreshTask == null) {
                    refreshTask = new EditTextRefreshTask(view);
                }

                emojiCompat.registerInitCallback(refreshTask);
                break;
            }
            case 1: {
                final Spannable spannable = (Spannable) s;
                // Only the newly inserted range is scanned: typing 2 characters at start 5
                // processes [5, 7).
                EmojiCompat.get().process(spannable, start, start + count);
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // NO-OP
    }

    public static final class EditTextRefreshTask extends EmojiCompat.InitCallback {

        /**
         * Weak, so a pending callback does not keep the EditText alive; a cleared reference
         * reaches refreshEmojis as null and is caught by its null check.
         */
        public final WeakReference editTextRef;

        public EditTextRefreshTask(EditText editText) {
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public final void onInitialized() {
            EditText editText = (EditText) editTextRef.get();

            refreshEmojis(editText, 1);
        }
    }

    /**
     * Only desiredEmojiState 1 does anything, and the refresh task always passes 1. The Editable
     * from getEditableText is processed in place over its full length, and the earlier selection
     * is then reapplied.
     */
    public static void refreshEmojis(EditText editText, int desiredEmojiState) {
        if (desiredEmojiState == 1) {
            if (editText != null && editText.isAttachedToWindow()) {
                final Editable text = editText.getEditableText();
                // Selection is read before processing so it can be set again afterwards; -1 means
                // that bound is absent.
                final int selectionStart = Selection.getSelectionStart(text);
                final int selectionEnd = Selection.getSelectionEnd(text);
                EmojiCompat.get().process(text, 0, text == null ? 0: text.length());

                // reset selection to its last position after processing
                if (selectionStart >= 0 && selectionEnd >= 0) {
                    Selection.setSelection(text, selectionStart, selectionEnd);
                } else if (selectionStart >= 0) {
                    Selection.setSelection(text, selectionStart);
                } else if (selectionEnd >= 0) {
                    Selection.setSelection(text, selectionEnd);
                }
            }
        }
    }
}
