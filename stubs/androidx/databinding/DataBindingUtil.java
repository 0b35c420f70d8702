// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime), which no registry serves here.
package androidx.databinding;

import android.view.View;

/** Creates bindings through the app's mappers, or returns the binding already attached to a view. */
public class DataBindingUtil {
    private static final MergedDataBinderMapper sMapper = new MergedDataBinderMapper();

    static {
        sMapper.addMapper(new com.zenvorio.interestcalculator.DataBinderMapperImpl());
    }

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = sMapper.getLayoutId((String) tagObj);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        }
        return (T) sMapper.getDataBinder(null, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }
}
