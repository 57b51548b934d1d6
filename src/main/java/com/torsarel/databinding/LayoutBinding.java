/*
 * Gives the app's bindings a common base over ViewDataBinding whose hooks all do nothing, so each
 * subclass only needs to find its views.
 */
package com.torsarel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * The part that every generated binding here shares: the layouts bind no variables, so there is
 * nothing to execute, invalidate or observe.
 */
abstract class LayoutBinding extends ViewDataBinding {

    LayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding there are no observable fields to track.
        super(bindingComponent, root, 0);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Returning false reports every variable id as unknown to these layouts.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No field is observed, so no change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
