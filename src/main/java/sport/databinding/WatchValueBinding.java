package sport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * What the watch sport bindings share: one dirty flag (a change of any bound LiveData rebinds the
 * whole layout) and texts that each show the value of their LiveData, observed in a slot of their
 * own.
 */
public abstract class WatchValueBinding extends ViewDataBinding {
    public long dirtyFlags = -1L;

    protected WatchValueBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** Binds the views to the current variables; the dirty flag is already cleared. */
    protected abstract void bindValues();

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        bindValues();
    }

    /** Registers a LiveData in a local field slot of a binding (its updateLiveDataRegistration). */
    interface SlotRegistrar {
        void register(int slot, LiveData<?> data);
    }

    /** Observes the icon's LiveData in slot 0 and shows its drawable, when it has one. */
    static void bindIcon(ImageView iconView, LiveData<Integer> icon, SlotRegistrar registrar) {
        registrar.register(0, icon);
        if (icon != null && icon.getValue() != null) {
            iconView.setImageResource(icon.getValue());
        }
    }

    /**
     * Observes each LiveData in its slot (the first in firstSlot, then on) and shows its value as
     * the text of its view; without data (no view model) each text is cleared.
     */
    static void bindTexts(TextView[] texts, LiveData<?>[] data, int firstSlot, SlotRegistrar registrar) {
        for (int i = 0; i < texts.length; i++) {
            LiveData<?> item = data == null ? null : data[i];
            registrar.register(i + firstSlot, item);
            Object value = item == null ? null : item.getValue();
            texts[i].setText(value == null ? null : value.toString());
        }
    }

    protected void bindTexts(TextView[] texts, LiveData<?>[] data, int firstSlot) {
        bindTexts(texts, data, firstSlot, this::updateLiveDataRegistration);
    }
}
