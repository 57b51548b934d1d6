/*
 * Builds the binding for an inflated layout by comparing its resource id with the four bound
 * layouts, then constructing that layout's binding over the given root view. Any other id gives
 * null. The lookups for several roots, for a tag and for a binding-resource id always answer null
 * or zero.
 */
package android.databinding;

import android.view.View;

import com.torsarel.R;
import com.torsarel.databinding.ActivityLoginBinding;
import com.torsarel.databinding.ActivityWhitelabelBinding;
import com.torsarel.databinding.FragmentCommonPermissionBinding;
import com.torsarel.databinding.FragmentWelcomeBinding;

/**
 * What the data binding compiler generates for the app, written by hand: maps each bound layout
 * to its binding class for DataBindingUtil.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;

    public DataBinderMapper() {
    }

    /**
     * Ids are compared in turn, so the first match wins. Each branch passes the component and root
     * unchanged to a constructor that finds its own child views.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_login) {
            return new ActivityLoginBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_welcome) {
            return new FragmentWelcomeBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_common_permission) {
            return new FragmentCommonPermissionBinding(bindingComponent, view);
        } else if (layoutId == R.layout.activity_whitelabel) {
            return new ActivityWhitelabelBinding(bindingComponent, view);
        }
        return null;
    }

    /**
     * No layout here is bound from more than one root, so every id gives null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
