/*
 * Data binding for the blood-oxygen screen with one variable, info, and one observed field, info's
 * hasRecords LiveData. mDirtyFlags records what changed: bit 0x2 when info is set and bit 0x1 when
 * hasRecords emits. Setters and onFieldChange raise bits, and executeBindings takes and clears
 * them to set tvNoData's visibility.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.github.mikephil.charting.charts.BarChart;
import com.transsion.module.health.R;
import com.transsion.module.health.viewmodel.BloodOxygenViewModel;

/**
 * Binding of health_activity_blood_oxygen: the toolbar, the bar chart and the no-data text, which
 * follows the view model's hasRecords (shown while there are no readings).
 */
public class HealthActivityBloodOxygenBinding extends ViewDataBinding {
  public final Toolbar llTitle;

  public final BarChart bcBlood;

  public final TextView tvNoData;

  public BloodOxygenViewModel mInfo;

  /**
   * Starts at -1 with every bit set, so the first executeBindings applies the update even if no
   * setter was called.
   */
  public long mDirtyFlags = -1L;

  protected HealthActivityBloodOxygenBinding(Object _bindingComponent, View _root, Toolbar llTitle,
      BarChart bcBlood, TextView tvNoData) {
    super(1, _root, _bindingComponent);
    this.llTitle = llTitle;
    this.bcBlood = bcBlood;
    this.tvNoData = tvNoData;
    // Tagging the root lets the data-binding library find this binding from its root view.
    _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
  }

  public static HealthActivityBloodOxygenBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.health_activity_blood_oxygen, null, false);
    return new HealthActivityBloodOxygenBinding(null, root, root.findViewById(R.id.ll_title),
        root.findViewById(R.id.bc_blood), root.findViewById(R.id.tv_no_data));
  }

  public BloodOxygenViewModel getInfo() {
    return mInfo;
  }

  public void setInfo(BloodOxygenViewModel info) {
    this.mInfo = info;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // variableId is not checked, so any BloodOxygenViewModel is taken; null fails the instanceof
    // test and returns false.
    if (value instanceof BloodOxygenViewModel) {
      setInfo((BloodOxygenViewModel) value);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BloodOxygenViewModel info = mInfo;
    // With info null nothing is touched, and the text keeps its last visibility.
    if ((dirtyFlags & 0x3L) != 0 && info != null) {
      LiveData<Boolean> hasRecords = info.getHasRecords();
      // Registering as local field 0 makes later hasRecords changes call onFieldChange with id 0,
      // which sets bit 0x1 and asks for a rebind.
      updateLiveDataRegistration(0, hasRecords);
      // safeUnbox turns a null value into false, so the no-data text shows before any emission; a
      // value of true hides it with GONE.
      boolean has = safeUnbox(hasRecords.getValue());
      tvNoData.setVisibility(has ? View.GONE : View.VISIBLE);
    }
  }
}
