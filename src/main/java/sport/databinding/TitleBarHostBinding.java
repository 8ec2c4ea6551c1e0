package sport.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A layout whose only bound views are those of its title bar: it has no variables of its own, and
 * its pending bindings are the title bar's.
 */
public abstract class TitleBarHostBinding extends ViewDataBinding {
    public final TitleBarBinding titleBar;

    protected TitleBarHostBinding(DataBindingComponent bindingComponent, View root, TitleBarBinding titleBar) {
        super(bindingComponent, root, 0);
        this.titleBar = titleBar;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        titleBar.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        return titleBar.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        titleBar.executePendingBindings();
    }
}
