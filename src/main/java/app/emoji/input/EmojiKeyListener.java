/*
 * Wraps another KeyListener so that DEL and FORWARD_DEL key-downs are first offered to
 * EmojiCompat.handleOnKeyDown on the Editable. When EmojiCompat handles one, meta state is
 * adjusted and the delegate never sees that key-down. All other key-downs, and every other call,
 * go straight to the delegate.
 */
package app.emoji.input;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;

/**
 * Handles backspace and forward delete key-events on emoji text and passes everything
 * else to the given delegate KeyListener.
 */
public final class EmojiKeyListener implements KeyListener {

    /**
     * Receives every call and key that this class does not answer itself.
     */
    public final KeyListener delegate;

    public static final class MetaStateHolder {
    }

    public final MetaStateHolder metaStateHolder;

    public EmojiKeyListener(@NonNull KeyListener keyListener) {
        metaStateHolder = new MetaStateHolder();
        delegate = keyListener;
    }

    @Override
    public void clearMetaKeyState(@NonNull View view, @NonNull Editable content, int states) {
        delegate.clearMetaKeyState(view, content, states);
    }

    @Override
    public int getInputType() {
        return delegate.getInputType();
    }

    @Override
    public boolean onKeyDown(@NonNull View view, @NonNull Editable content, int keyCode, @NonNull KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // delete one code point
            handled = EmojiCompat.handleOnKeyDown(content, keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
            // forward delete one codepoint
            handled = EmojiCompat.handleOnKeyDown(content, keyCode, event);
        }

        if (handled) {
            // One-shot meta state is cleared as after a normal keypress, because the delegate that
            // would do this is skipped.
            MetaKeyKeyListener.adjustMetaAfterKeypress(content);
            return true;
        }
        // Here handled is always false, so the result is just the delegate's answer.
        return delegate.onKeyDown(view, content, keyCode, event) || handled;
    }

    @Override
    public boolean onKeyOther(@NonNull View view, @NonNull Editable content, @NonNull KeyEvent event) {
        return delegate.onKeyOther(view, content, event);
    }

    @Override
    public boolean onKeyUp(View view, @NonNull Editable content, int keyCode,
                           @NonNull KeyEvent event) {
        return delegate.onKeyUp(view, content, keyCode, event);
    }
}
