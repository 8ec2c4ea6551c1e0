/*
 * Abstract base for the record tracker page binding: it holds the included detail and tip
 * bindings, the map with its container, background and loading views, and three view models, while
 * MapDetailBinding fills these in and implements the setters. inflate returns that concrete class.
 */
package sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.view.widget.MapView;
import com.transsion.module.sport.view.widget.ViewPager2Container;
import com.transsion.module.sport.viewmodel.MapViewModel;
import com.transsion.module.sport.viewmodel.SportActivityShareViewModel;
import com.transsion.module.sport.viewmodel.SportRunDetailViewModel;
import com.transsion.widgetslib.view.OSLoadingView;

public abstract class MapLayoutBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    public final SportDetailBinding mapDataDetail;

    public final MapView map;

    /**
     * The view model fields are public and not final; the subclass setters assign them before
     * requesting a rebind.
     */
    public SportRunDetailViewModel runDetailViewModel;

    public MapViewModel mapViewModel;

    public SportActivityShareViewModel shareViewModel;

    public final OSLoadingView loadingView;

    public final ImageView mapBackground;

    public final MapTipBinding mapTipLayout;

    public final ViewPager2Container flMap;

    public MapLayoutBinding(Object component, View view, SportDetailBinding sportDetailBinding, ViewPager2Container viewPager2Container, OSLoadingView oSLoadingView, MapView mapView, ImageView imageView, MapTipBinding mapTipBinding) {
        // Three local fields are observed by the subclass: the tip binding, the detail binding and
        // the combined LiveData, slots 0 to 2 in its onFieldChange.
        super(component, view, 3);
        this.mapDataDetail = sportDetailBinding;
        this.flMap = viewPager2Container;
        this.loadingView = oSLoadingView;
        this.map = mapView;
        this.mapBackground = imageView;
        this.mapTipLayout = mapTipBinding;
    }

    public abstract void setMapViewModel(MapViewModel mapViewModel);

    public abstract void setRunDetailViewModel(SportRunDetailViewModel sportRunDetailViewModel);

    public abstract void setShareViewModel(SportActivityShareViewModel sportActivityShareViewModel);

    /** Inflates sport_fragment_detail_tracker, the record detail's tracker page. */
    public static MapLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The component argument is null, so no custom DataBindingComponent is used.
        return new MapDetailBinding(inflater.inflate(com.transsion.module.sport.R.layout.sport_fragment_detail_tracker, parent, attach), null);
    }
}
