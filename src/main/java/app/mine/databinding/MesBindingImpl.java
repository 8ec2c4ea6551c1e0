/*
 * Binds MesViewModel to four ItemView rows. On a full refresh it writes each row's fixed left
 * label from string resources. On each relevant change it writes the current value of the matching
 * String LiveData (birthday, sex, heightText, mass) as that row's right text. setViewModel,
 * onFieldChange and invalidateAll record changes as bits in mDirtyFlags, and executeBindings takes
 * them so that only rows whose bits are set are read and rewritten.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.transsion.module.mine.R;
import com.transsion.module.mine.viewmodel.MesViewModel;
import com.sybenex.widgetlib.ItemView;

public final class MesBindingImpl extends MesBinding {

  /**
   * Bits: 0x1 sex, 0x2 mass, 0x4 heightText, 0x8 birthday, 0x10 new view model, 0x20 full refresh.
   * The constructor's invalidateAll replaces the initial -1 with 0x20.
   */
  public long mDirtyFlags = -1L;

  public MesBindingImpl(View root, DataBindingComponent bindingComponent) {
    // With no id map, mapBindings fills five slots. Slot 0 is the root LinearLayout, and slots 4,
    // 1, 2 and 3 become itemOne to itemFour in that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
  }
  private MesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (ItemView) bindings[4]
        , (ItemView) bindings[1]
        , (ItemView) bindings[2]
        , (ItemView) bindings[3]
        );
    this.itemOne.setTag(null);
    this.itemTwo.setTag(null);
    this.itemThree.setTag(null);
    this.itemFour.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void setViewModel(MesViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(13);
    // 13 is the variable id that setVariable also accepts, so setVariable(13, model) reaches this
    // method.
    requestRebind();
  }

  /**
   * Each onChange handler reacts only to fieldId 0 and sets one bit; the slot that onFieldChange
   * dispatched on decides which bit.
   */
  private boolean onChangeViewModelSex(LiveData<String> ViewModelSex, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }
  private boolean onChangeViewModelMass(LiveData<String> ViewModelMass, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    return true;
  }
  private boolean onChangeViewModelHeight(LiveData<String> ViewModelHeight, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    return true;
  }
  private boolean onChangeViewModelBirthday(LiveData<String> ViewModelBirthday, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    return true;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelMassGet = null;
    String viewModelHeightGet = null;
    String viewModelSexGet = null;
    String viewModelBirthdayGet = null;
    MesViewModel viewModel = mViewModel;

    // Each read block's mask is its own bit plus 0x10 and 0x20. Example: a new birthday value
    // leads to onFieldChange(3, obj, 0), which sets flag 0x8. Since 0x8 & 0x31, 0x8 & 0x32 and 0x8
    // & 0x34 are all 0, only the 0x38 block reads birthday, and only itemOne is rewritten.
    if ((dirtyFlags & 0x3fL) != 0) {


        if ((dirtyFlags & 0x31L) != 0) {
                LiveData<String> viewModelSex = null;
                if (viewModel != null) {
                  // read viewModel.sex
                  viewModelSex = viewModel.sex;
                }
        // Re-registering the slot on each read follows the current view model's LiveData, and
        // unregisters it when the view model is null.
        updateLiveDataRegistration(0, viewModelSex);


                if (viewModelSex != null) {
                  // read viewModel.sex.d()
                  viewModelSexGet = viewModelSex.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<String> viewModelMass = null;
                if (viewModel != null) {
                  // read viewModel.mass
                  viewModelMass = viewModel.mass;
                }
        updateLiveDataRegistration(1, viewModelMass);


                if (viewModelMass != null) {
                  // read viewModel.mass.d()
                  viewModelMassGet = viewModelMass.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<String> viewModelHeight = null;
                if (viewModel != null) {
                  // read viewModel.height
                  viewModelHeight = viewModel.heightText;
                }
        updateLiveDataRegistration(2, viewModelHeight);


                if (viewModelHeight != null) {
                  // read viewModel.height.d()
                  viewModelHeightGet = viewModelHeight.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<String> viewModelBirthday = null;
                if (viewModel != null) {
                  // read viewModel.birthday
                  viewModelBirthday = viewModel.birthday;
                }
        updateLiveDataRegistration(3, viewModelBirthday);


                if (viewModelBirthday != null) {
                  // read viewModel.birthday.d()
                  viewModelBirthdayGet = viewModelBirthday.getValue();
                }
            }
        }
        // Labels are written only for bit 0x20, so view-model and LiveData changes never rewrite
        // them; only a pass after invalidateAll does.
        if ((dirtyFlags & 0x20L) != 0) {
            // static labels of the four items
            ItemView.applyLeftText(this.itemOne, this.itemOne.getResources().getString(R.string.mine_birthday));
            ItemView.applyLeftText(this.itemTwo, this.itemTwo.getResources().getString(R.string.mine_gender));
            ItemView.applyLeftText(this.itemThree, this.itemThree.getResources().getString(R.string.mine_height));
            ItemView.applyLeftText(this.itemFour, this.itemFour.getResources().getString(R.string.mine_weight));
        }
        // Each apply check must use the same mask as its read block; otherwise the value variable
        // would still hold its null default and the row would be blanked to "". A null view model,
        // LiveData or value also shows as "".
        if ((dirtyFlags & 0x38L) != 0) {
            ItemView.applyRightText(this.itemOne, viewModelBirthdayGet == null ? "" : viewModelBirthdayGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            ItemView.applyRightText(this.itemTwo, viewModelSexGet == null ? "" : viewModelSexGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ItemView.applyRightText(this.itemThree, viewModelHeightGet == null ? "" : viewModelHeightGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ItemView.applyRightText(this.itemFour, viewModelMassGet == null ? "" : viewModelMassGet);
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
    // 0x20 alone reaches every block, because every mask in executeBindings includes it.
    synchronized (this) {
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object obj, int id) {
    boolean r = false;
    switch (localFieldId) {
      case 0:
        r = onChangeViewModelSex((LiveData<String>) obj, id);
        break;
      case 1:
        r = onChangeViewModelMass((LiveData<String>) obj, id);
        break;
      case 2:
        r = onChangeViewModelHeight((LiveData<String>) obj, id);
        break;
      case 3:
        r = onChangeViewModelBirthday((LiveData<String>) obj, id);
        break;
    }
    return r;
  }

  @Override
  public final boolean setVariable(int variableId, Object value) {
    boolean r = false;
    switch (variableId) {
      case 13:
        setViewModel((MesViewModel)value);
        r = true;
        break;
    }
    return r;
  }

}
