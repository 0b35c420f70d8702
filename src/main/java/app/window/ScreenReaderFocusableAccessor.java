package app.window;

import android.view.View;

import com.zenvorio.interestcalculator.R;

import app.window.d0_2;

public final class ScreenReaderFocusableAccessor extends d0_2.b_2 {
    public ScreenReaderFocusableAccessor() {
        // The value is stored under the tag_screen_reader_focusable view tag and typed as Boolean.
        super(R.id.tag_screen_reader_focusable, Boolean.class,
                0, 28);
    }

    @Override
    public final Object b(View view) {
        return d0_2.l_2.d(view);
    }

    @Override
    public final void c(View view, Object value) {
        // value must be a Boolean or null; any other type throws ClassCastException.
        d0_2.l_2.i(view, (Boolean) value);
    }

    @Override
    public final boolean f(Object before, Object after) {
        return !d0_2.b_2.a((Boolean) before, (Boolean) after);
    }
}
