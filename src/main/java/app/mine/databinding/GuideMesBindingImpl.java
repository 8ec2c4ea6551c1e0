/*
 * Binds GuideMesViewModel to the guide message screen: it keeps textView enabled in step with the
 * view model's enabled LiveData, and it routes clicks on two views back to viewModel.onClick.
 * setViewModel, onFieldChange and invalidateAll record changes as bits in mDirtyFlags.
 * executeBindings later takes and clears those bits and updates only what they cover. Click
 * listeners are attached only in a full-refresh pass.
 */
package app.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;

import com.transsion.module.mine.R;
import com.transsion.module.mine.viewmodel.GuideMesViewModel;

import callback.ClickListeners;

public final class GuideMesBindingImpl extends GuideMesBinding implements ClickListeners.ClickListener {

  /**
   * Puts fcv_mes into slot 3 of the array mapBindings fills; the private constructor then reads it
   * by that index.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.fcv_mes, 3);
  }
  /**
   * Bit 0x1 marks a change in the enabled LiveData, 0x2 a new view model and 0x4 a full refresh.
   * The constructor's invalidateAll replaces the initial -1 with 4.
   */
  public long mDirtyFlags = -1L;
  // views
  public final TextView mboundView1;
  // listeners
  public final ClickListeners mCallback2;
  public final ClickListeners mCallback1;

  public GuideMesBindingImpl(View root, DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private GuideMesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (TextView) bindings[2]
        );
    FragmentContainerView fcvMes = (FragmentContainerView) bindings[3];
    ((ScrollView) bindings[0]).setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.textView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // listeners
    mCallback2 = new ClickListeners(this, 2);
    // Id 1 belongs to mboundView1 and id 2 to textView, as executeBindings attaches them.
    // _internalCallbackOnClick passes the id it receives on to viewModel.onClick.
    mCallback1 = new ClickListeners(this, 1);
    invalidateAll();
  }

  @Override
  public final void setViewModel(GuideMesViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    requestRebind();
  }

  /**
   * Only fieldId 0 counts as a value change; any other id returns false and leaves the flags
   * alone.
   */
  private boolean onChangeViewModelEnabled(LiveData<Boolean> ViewModelEnabled, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the flags under the lock means a change that arrives while views are
      // being updated sets new bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GuideMesViewModel viewModel = mViewModel;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnabled = false;

    if ((dirtyFlags & 0x7L) != 0) {
                LiveData<Boolean> viewModelEnabled = null;
                if (viewModel != null) {
                  // read viewModel.enabled
                  viewModelEnabled = viewModel.enabled;
                }
        // Registering slot 0 again on each pass moves observation to the current view model's
        // LiveData, or drops it when that LiveData is null.
        updateLiveDataRegistration(0, viewModelEnabled);

                Boolean viewModelEnabledValue = null;
                if (viewModelEnabled != null) {
                  // read viewModel.enabled.d()
                  viewModelEnabledValue = viewModelEnabled.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enabled.d())
                androidxDatabindingViewDataBindingSafeUnboxViewModelEnabled = ViewDataBinding.safeUnbox(viewModelEnabledValue);
    }
    // Only the 0x4 bit attaches listeners. For example, setViewModel alone leaves the flags at
    // 0x2, which passes the 0x7 check for enabled but not this one. A null view model, LiveData or
    // value is unboxed to false above, which disables textView.
    if ((dirtyFlags & 0x4L) != 0) {
      this.mboundView1.setOnClickListener(mCallback1);
      this.textView.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.textView.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelEnabled);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    GuideMesViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    // The view model is read once into a local; if none is set, the click is ignored.
    if (viewModelJavaLangObjectNull) {
      viewModel.onClick(sourceId);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Assigning 4 instead of OR-ing it drops other pending bits. Nothing is skipped, because 4
      // alone passes every check in executeBindings.
      mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object obj, int id) {
    boolean r = false;
    switch (localFieldId) {
      case 0:
        r = onChangeViewModelEnabled((LiveData<Boolean>) obj, id);
        break;
    }
    return r;
  }

  @Override
  public final boolean setVariable(int variableId, Object value) {
    boolean r = false;
    switch (variableId) {
      case 10:
        setViewModel((GuideMesViewModel)value);
        r = true;
        break;
    }
    return r;
  }

}
