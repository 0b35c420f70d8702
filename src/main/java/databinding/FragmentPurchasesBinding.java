/*
 * Holds the root and the two product lists of fragment_purchases, so a screen can reach them
 * without looking them up. getRoot returns the root, for example to BaseFragment.onCreateView.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_purchases: the in-app and subscription product lists.
 */
public final class FragmentPurchasesBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final RecyclerView inappInventory;
    public final RecyclerView subsInventory;

    /**
     * All three views are passed in ready-made; this class does no inflation or view lookup.
     */
    public FragmentPurchasesBinding(LinearLayoutCompat rootView, RecyclerView inappInventory, RecyclerView subsInventory) {
        this.rootView = rootView;
        this.inappInventory = inappInventory;
        this.subsInventory = subsInventory;
    }

    @Override  // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
