package app.callback;

import android.view.View;

/**
 * Click listener of a data-binding layout: passes the click on to the binding with the id it was
 * made with, so one binding can tell its buttons apart.
 */
public final class ClickCallback implements View.OnClickListener {
    public final Callback callback;
    public final int sourceId;

    public ClickCallback(Callback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(sourceId);
    }

    public interface Callback {
        void onClick(int sourceId);
    }
}
