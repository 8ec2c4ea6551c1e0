/*
 * Holds the live workout map page's views, each found by id in the inflated layout, and keeps the
 * two view models set on it for the code that reads these fields. Both constructors end in the one
 * taking only the root, where the binding component is ignored, and unlike the other bindings here
 * the root is not tagged with this binding.
 */
package sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import databinding.NoVariablesBinding;

import com.transsion.module.sport.R;
import com.transsion.module.sport.view.widget.MapView;
import com.transsion.module.sport.viewmodel.MapViewModel;
import com.transsion.module.sport.viewmodel.SportRunningRecordActivityViewModel;
import com.transsion.widgetslib.view.OSLoadingView;

/**
 * Binding of the live workout's map page (sport_fragment_sport_run_map): the map, its watermark,
 * the placeholder, the loading view and the top bar with its back button. The layout binds no
 * expressions; the view models are only held.
 */
public class SportFragmentSportRunMapBinding extends NoVariablesBinding {
    public final MapView map;
    public final ImageView watermark;
    public final View placeholderView;
    public final OSLoadingView loadingView;
    public final View topBar;
    public final ImageView backButton;

    public SportRunningRecordActivityViewModel activityViewModel;
    public MapViewModel mapViewModel;

    public SportFragmentSportRunMapBinding(View root) {
        super(null, root);
        // findViewById returns null for an id absent from the layout, which would leave that field
        // null.
        this.map = root.findViewById(R.id.map);
        this.watermark = root.findViewById(R.id.watermark);
        this.placeholderView = root.findViewById(R.id.placeholder_view);
        this.loadingView = root.findViewById(R.id.loading_view);
        this.topBar = root.findViewById(R.id.top_bar);
        this.backButton = root.findViewById(R.id.back_button);
    }

    /**
     * Gives the same (root, component) constructor shape as the other bindings; the component is
     * dropped.
     */
    public SportFragmentSportRunMapBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(root);
    }

    public static SportFragmentSportRunMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new SportFragmentSportRunMapBinding(inflater.inflate(R.layout.sport_fragment_sport_run_map, parent, attach));
    }

    public void setActivityViewModel(SportRunningRecordActivityViewModel activityViewModel) {
        this.activityViewModel = activityViewModel;
    }

    public void setMapViewModel(MapViewModel mapViewModel) {
        this.mapViewModel = mapViewModel;
    }
}
