/*
 * Binds a sport share card to its view model. Each LiveData of the view model is observed under
 * its own local field id, and a change sets one bit of dirtyFlags and schedules a rebind.
 * executeBindings then reads only the values whose bits are set, or all of them when the
 * view-model bit 0x80 or the full-refresh bit 0x100 is set. It writes them into the icon, the
 * date, the pace label and the styled calorie, distance, duration and speed texts. Bits 0x1 to
 * 0x40 follow field ids 0 to 6 in onFieldChange order, so the masks in executeBindings must stay
 * in step with them.
 */
package sport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;
import androidx.lifecycle.LiveData;

import adapters.TextBindingAdapter;
import com.transsion.common.view.adapter.BindAdapter;
import com.transsion.module.sport.R.string;
import com.transsion.module.sport.viewmodel.SportActivityShareViewModel;

public final class ActivityShareBindingImpl extends AbstractShareBinding {

    public final TextView paceLabelText;
    public final TextView titleText;

    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll narrows it to 0x100.
     * Every write to it is made under this instance's lock.
     */
    public long dirtyFlags = -1L;

    public ActivityShareBindingImpl(View root, DataBindingComponent component) {
        this(root, component, ViewDataBinding.mapBindings(
                component, root, 8, null, null));
    }

    /**
     * objects is the array that mapBindings fills for the 8 tagged views. Index 0 is the root
     * ConstraintLayout, 2 the date title and 6 the pace label; the other indexes go to the
     * superclass fields.
     */
    private ActivityShareBindingImpl(View root, DataBindingComponent component, Object[] objects) {
        super(component, root,
                (ImageView) objects[1],
                  (TextView) objects[4],
                  (TextView) objects[3],
                  (TextView) objects[7],
                  (TextView) objects[5]);

        // mapBindings found these views by their layout tags, and the tags are cleared once each
        // view is held in a field.
        this.imageView.setTag(null);
        ((ConstraintLayout) objects[0]).setTag(null);
        this.titleText = (TextView) objects[2];
        this.titleText.setTag(null);
        this.paceLabelText = (TextView) objects[6];
        this.paceLabelText.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        this.unitView.setTag(null);
        this.labelView.setTag(null);

        // Storing the binding on the root view lets it be looked up from that view later.
        // invalidateAll then schedules the first full binding pass.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        // Flags are copied and cleared under the lock. A LiveData change that arrives while the
        // views are being written then sets fresh bits and triggers another pass instead of being
        // lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SportActivityShareViewModel viewModel = this.shareViewModel;

        int smallUnitStyle;
        int smallValueStyle;
        // The small styles serve the calorie and speed texts. Mask 0x18B therefore joins their
        // bits 0x1, 0x2 and 0x8 with the view-model and full-refresh bits. When none of these bits
        // is set, both styles stay 0 and are not used.
        if ((dirtyFlags & 0x18BL) != 0L) {
            smallUnitStyle = com.transsion.module.sport.R.style.text_24_regular_white_80;
            smallValueStyle = com.transsion.module.sport.R.style.text_81_din_mediumitatic_white;
        } else {
            smallUnitStyle = 0;
            smallValueStyle = 0;
        }
        int largeUnitStyle;
        int largeValueStyle;
        // The large styles go only to the distance text, so they follow the distance mask 0x1C0.
        if ((dirtyFlags & 0x1C0L) != 0L) {
            largeUnitStyle = com.transsion.module.sport.R.style.text_42_regular_white_80;
            largeValueStyle = com.transsion.module.sport.R.style.text_150_din_mediumitatic_white;
        } else {
            largeValueStyle = 0;
            largeUnitStyle = 0;
        }

        int iconResId;
        String distance;
        String time;
        String speed;
        String speedUnit;
        String calorie;
        String date;
        String speedLabel;

        // 0x1FF matches any field bit, the view-model bit or the full-refresh bit. When none is
        // set, nothing is read from the view model and every local stays null or 0.
        if ((dirtyFlags & 0x1FFL) != 0L) {
            if ((dirtyFlags & 0x181L) != 0L) {
                LiveData<String> data = null;
                if (viewModel != null) {
                    data = viewModel.getCalories();
                }
                // Registering under id 0 replaces whatever was observed there before, so a new
                // view model's calorie data is followed. A null view model registers null, and the
                // calorie value becomes null.
                this.updateLiveDataRegistration(0, data);
                if (data != null) {
                    calorie = data.getValue();
                } else {
                    calorie = null;
                }
            } else {
                calorie = null;
            }
            if ((dirtyFlags & 0x18AL) != 0L) {
                LiveData<Integer> data0 = null;
                LiveData<String> data1 = null;
                if (viewModel != null) {
                    data0 = viewModel.getSportType();
                    data1 = viewModel.getPace();
                }
                // Sport type and pace are read together because the speed text needs both: pace
                // gives the value and sport type picks its unit. Example: a change in pace alone
                // sets bit 0x8, which passes mask 0x18A, so sport type is read again too.
                this.updateLiveDataRegistration(1, data0);
                this.updateLiveDataRegistration(3, data1);
                {
                    Integer sportType = data0 != null ? data0.getValue() : null;
                    speed = data1 != null ? data1.getValue() : null;
                    // Sport type 2 is shown with average speed, the others with average pace
                    boolean isSpeed = ViewDataBinding.safeUnbox(sportType) == 2;
                    if ((dirtyFlags & 0x182L) != 0L) {
                        dirtyFlags |= isSpeed ? 0x400L : 0x200L;
                    }
                    if ((dirtyFlags & 0x18AL) != 0L) {
                        dirtyFlags |= isSpeed ? 0x1000L : 0x800L;
                    }
                    // The label depends only on sport type. A pace-only change (bit 0x8) therefore
                    // leaves speedLabel null, and the matching check at the end leaves the label
                    // view untouched.
                    if ((dirtyFlags & 0x182L) != 0L) {
                        speedLabel = this.paceLabelText.getResources().getString(
                                isSpeed ? com.transsion.module.sport.R.string.common_avg_speed : com.transsion.module.sport.R.string.common_avg_pace);
                    } else {
                        speedLabel = null;
                    }
                    // Sport type 2 gets the km/h unit from resources. Any other value, including a
                    // null sport type unboxed to 0, gets a single space as unit.
                    if (isSpeed) {
                        speedUnit = this.labelView.getResources().getString(com.transsion.module.sport.R.string.common_km_h);
                    } else {
                        speedUnit = " ";
                    }
                }
            } else {
                speed = null;
                speedUnit = null;
                speedLabel = null;
            }
            if ((dirtyFlags & 0x184L) != 0L) {
                LiveData<Integer> data = null;
                if (viewModel != null) {
                    data = viewModel.getShareIcon();
                }
                this.updateLiveDataRegistration(2, data);
                // safeUnbox turns a missing icon value into 0, which is then passed to
                // setImageResource.
                iconResId = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            } else {
                iconResId = 0;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                LiveData<String> data = null;
                if (viewModel != null) {
                    data = viewModel.getDuration();
                }
                this.updateLiveDataRegistration(4, data);
                if (data != null) {
                    time = data.getValue();
                } else {
                    time = null;
                }
            } else {
                time = null;
            }
            if ((dirtyFlags & 0x1A0L) != 0L) {
                LiveData<String> data = null;
                if (viewModel != null) {
                    data = viewModel.getDate();
                }
                this.updateLiveDataRegistration(5, data);
                if (data != null) {
                    date = data.getValue();
                } else {
                    date = null;
                }
            } else {
                date = null;
            }
            if ((dirtyFlags & 0x1C0L) != 0L) {
                LiveData<String> data = null;
                if (viewModel != null) {
                    data = viewModel.getDistance();
                }
                this.updateLiveDataRegistration(6, data);
                if (data != null) {
                    distance = data.getValue();
                } else {
                    distance = null;
                }
            } else {
                distance = null;
            }
        } else {
            speed = null;
            speedUnit = null;
            speedLabel = null;
            iconResId = 0;
            calorie = null;
            date = null;
            time = null;
            distance = null;
        }
        // Views are written only for the bits that were set. For example, a date-only change
        // (0x20) touches titleText and nothing else.
        if ((dirtyFlags & 0x184L) != 0L) {
            this.imageView.setImageResource(iconResId);
        }
        if ((dirtyFlags & 0x1A0L) != 0L) {
            TextBindingAdapter.setText(this.titleText, date);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            TextBindingAdapter.setText(this.paceLabelText, speedLabel);
        }
        // The calorie and distance texts take their units from string resources and use the style
        // pair chosen above for their group.
        if ((dirtyFlags & 0x181L) != 0L) {
            BindAdapter.setStyledText(this.titleView, calorie,
                    this.titleView.getResources().getString(com.transsion.module.sport.R.string.common_kcal),
                    smallValueStyle, smallUnitStyle, 0);
        }
        if ((dirtyFlags & 0x1C0L) != 0L) {
            BindAdapter.setStyledText(this.valueView, distance,
                    this.valueView.getResources().getString(com.transsion.module.sport.R.string.common_km),
                    largeValueStyle, largeUnitStyle, 0);
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            TextBindingAdapter.setText(this.unitView, time);
        }
        // Speed and pace share mask 0x18A with the unit computed from sport type, so a change to
        // either rewrites the value and the unit together.
        if ((dirtyFlags & 0x18AL) != 0L) {
            BindAdapter.setStyledText(this.labelView, speed, speedUnit,
                    smallValueStyle, smallUnitStyle, 0);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x100 alone is enough for a full pass, because every mask checked in executeBindings
            // includes it.
            this.dirtyFlags = 0x100L;
        }
        this.requestRebind();
    }

    /**
     * Called by the binding library when the LiveData observed under localFieldId changes. The id
     * selects which handler runs, and so which dirty bit is set.
     */
    @Override
    protected final boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeShareViewModelCalorie((LiveData<String>) object, fieldId);
            case 1:
                return onChangeShareViewModelSportType((LiveData<Integer>) object, fieldId);
            case 2:
                return onChangeShareViewModelSportIconResultId((LiveData<Integer>) object, fieldId);
            case 3:
                return onChangeShareViewModelSpeed((LiveData<String>) object, fieldId);
            case 4:
                return onChangeShareViewModelTime((LiveData<String>) object, fieldId);
            case 5:
                return onChangeShareViewModelDate((LiveData<String>) object, fieldId);
            case 6:
                return onChangeShareViewModelDistance((LiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler reacts only to fieldId 0, the whole-object change a LiveData reports. Returning
     * true asks the library to schedule a rebind, and false ignores the event.
     */
    private boolean onChangeShareViewModelCalorie(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShareViewModelSportType(LiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShareViewModelSportIconResultId(LiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShareViewModelSpeed(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShareViewModelTime(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShareViewModelDate(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShareViewModelDistance(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int index, Object obj) {
        // 18 is the variable id of the share view model; any other id is refused with false.
        if (18 == index) {
            this.setShareViewModel((SportActivityShareViewModel) obj);
            return true;
        }
        return false;
    }

    @Override
    public final void setShareViewModel(SportActivityShareViewModel viewModel) {
        // The field is set outside the lock. Bit 0x80 then marks every value for rereading, since
        // each LiveData mask includes it, and notifyPropertyChanged tells observers of this
        // binding that variable 18 changed.
        this.shareViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(18);
        this.requestRebind();
    }
}
