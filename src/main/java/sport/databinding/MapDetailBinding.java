/*
 * Binds the record tracker page: the view model setters mark bits in dirtyFlags and request a
 * rebind, and executeBindings snapshots and clears those bits to decide what to redo. It passes
 * the view models down to the included mapDataDetail and mapTipLayout bindings and shows or hides
 * the map from the run-detail model's combined LiveData. onFieldChange turns change callbacks from
 * both includes and that LiveData into bits, and the invalidate, pending and lifecycle methods
 * reach into both includes.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.transsion.module.sport.R;
import com.transsion.module.sport.view.widget.MapView;
import com.transsion.module.sport.view.widget.ViewPager2Container;
import com.transsion.module.sport.viewmodel.MapViewModel;
import com.transsion.module.sport.viewmodel.SportActivityShareViewModel;
import com.transsion.module.sport.viewmodel.SportRunDetailViewModel;
import com.transsion.widgetslib.view.OSLoadingView;

public final class MapDetailBinding extends MapLayoutBinding {

    /**
     * Says which included layouts live under which view; it is built once in the static block and
     * passed to mapBindings by the public constructor.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Maps ids of views with no binding expression to their slot in the views array given to the
     * private constructor, for example R.id.loading_view to slot 7.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    // 0x1/0x2: included bindings, 0x4: map visibility live data,
    // 0x8/0x10/0x20: view models, 0x40: full rebind
    public long dirtyFlags = -1L;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES = includes;
        // Both includes sit under the root, slot 0, and land in slots 2 and 3, matching the casts
        // to SportDetailBinding and MapTipBinding in the private constructor.
        includes.setIncludes(0, new String[]{"sport_mapdata_detail", "sport_map_tip_layout"}, new int[]{2, 3}, new int[]{R.layout.sport_mapdata_detail, R.layout.sport_map_tip_layout});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.fl_map, 4);
        VIEWS_WITH_IDS.put(R.id.space, 5);
        VIEWS_WITH_IDS.put(R.id.map_bg, 6);
        VIEWS_WITH_IDS.put(R.id.loading_view, 7);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are taken and zeroed under the lock, so bits a setter adds mid-pass survive for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SportRunDetailViewModel runDetailViewModel = this.runDetailViewModel;
        SportActivityShareViewModel shareViewModel = this.shareViewModel;
        MapViewModel mapViewModel = this.mapViewModel;
        // 0x4c is full rebind, run-detail model or LiveData change; for example the flags 0x8 left
        // by setRunDetailViewModel run this block and the 0x48 push but skip the 0x50 and 0x60
        // pushes.
        long visibilityFlags = dirtyFlags & 0x4cL;
        int mapVisibility = 0;
        if (visibilityFlags != 0L) {
            androidx.lifecycle.LiveData<Boolean> combinedLiveData;
            if (runDetailViewModel != null) {
                combinedLiveData = runDetailViewModel.getCombinedLiveData();
            } else {
                combinedLiveData = null;
            }
            // Registering slot 2 makes later LiveData changes come back through onFieldChange as
            // bit 0x4; redoing it each pass follows a replaced view model.
            updateLiveDataRegistration(2, combinedLiveData);
            // No view model, no LiveData or a null value all unbox to false, so the map stays
            // hidden until the LiveData reports true.
            boolean showMap = ViewDataBinding.safeUnbox(combinedLiveData != null ? combinedLiveData.getValue() : null);
            if (visibilityFlags != 0L) {
                dirtyFlags |= showMap ? 256L : 128L;
            }
            if (!showMap) {
                // 4 is View.INVISIBLE: the map is hidden but keeps its space in the layout.
                mapVisibility = 4;
            }
        }
        long mapViewModelFlags = 0x60L & dirtyFlags;
        // 0x50 is full rebind or share model, 0x60 is full rebind or map model; the map model goes
        // to both includes, the other two only to mapDataDetail.
        if ((0x50L & dirtyFlags) != 0L) {
            this.mapDataDetail.setShareViewModel(shareViewModel);
        }
        if (mapViewModelFlags != 0L) {
            this.mapDataDetail.setMapViewModel(mapViewModel);
            this.mapTipLayout.setMapViewModel(mapViewModel);
        }
        if ((0x48L & dirtyFlags) != 0L) {
            this.mapDataDetail.setRunDetailViewModel(runDetailViewModel);
        }
        if ((dirtyFlags & 0x4cL) != 0L) {
            this.map.setVisibility(mapVisibility);
        }
        // Both includes are flushed on every pass, so values handed to them above take effect now
        // rather than on their own later rebind.
        this.mapDataDetail.executePendingBindings();
        this.mapTipLayout.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.mapDataDetail.hasPendingBindings()) {
            return true;
        }
        if (this.mapTipLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The full-rebind bit 0x40 is part of every mask executeBindings tests, so the next pass
     * redoes all work.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64L;
        }
        this.mapDataDetail.invalidateAll();
        this.mapTipLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Slot 0 is the tip binding, 1 the detail binding and 2 the combined LiveData, giving bits
     * 0x1, 0x2 and 0x4; only fieldId 0, a whole-object change, marks a bit, and anything else
     * returns false.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                androidx.lifecycle.LiveData combinedLiveData = (androidx.lifecycle.LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            SportDetailBinding sportDetailBinding = (SportDetailBinding) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        MapTipBinding mapTipBinding = (MapTipBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mapDataDetail.setLifecycleOwner(lifecycleOwner);
        this.mapTipLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (19 == variableId) {
            setRunDetailViewModel((SportRunDetailViewModel) value);
            return true;
        } else if (18 == variableId) {
            setShareViewModel((SportActivityShareViewModel) value);
            return true;
        } else if (12 != variableId) {
            return false;
        } else {
            setMapViewModel((MapViewModel) value);
            return true;
        }
    }

    /**
     * Each setter stores the value, marks its bit, notifies its setVariable id and requests a
     * rebind.
     */
    @Override
    public final void setMapViewModel(MapViewModel mapViewModel) {
        this.mapViewModel = mapViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public final void setShareViewModel(SportActivityShareViewModel sportActivityShareViewModel) {
        this.shareViewModel = sportActivityShareViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    @Override
    public final void setRunDetailViewModel(SportRunDetailViewModel sportRunDetailViewModel) {
        this.runDetailViewModel = sportRunDetailViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    public MapDetailBinding(View view, DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    private MapDetailBinding(DataBindingComponent component, View view, Object[] views) {
        // Slot order for the superclass: 2 detail include, 4 flMap, 7 loading view, 1 map, 6
        // background, 3 tip include; slot 5, the space view, is not kept.
        super(component, view, (SportDetailBinding) views[2], (ViewPager2Container) views[4], (OSLoadingView) views[7], (MapView) views[1], (ImageView) views[6], (MapTipBinding) views[3]);
        ViewDataBinding detailBinding = this.mapDataDetail;
        if (detailBinding != null) {
            setContainedBinding(detailBinding);
        }
        this.map.setTag(null);
        ViewDataBinding tipBinding = this.mapTipLayout;
        if (tipBinding != null) {
            setContainedBinding(tipBinding);
        }
        ((ConstraintLayout) views[0]).setTag(null);
        // Tagging the root with this binding lets it be found from the view later.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
}
