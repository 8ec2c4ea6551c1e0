/*
 * Declares the watch-detail binding: an image, an included title bar binding and two ViewStubProxy
 * wrappers, named for mountain and common content, whose layouts exist only after the stubs
 * inflate. WatchDetailBinding implements setWatchDetailViewModel by storing the model in
 * mWatchDetailViewModel, which is the field getWatchDetailViewModel returns. inflate builds
 * sport_fragment_watch_detail detached and with a null component, then wraps it in
 * WatchDetailBinding.
 */
package sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.transsion.module.sport.R;
import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel;

public abstract class AbstractWatchDetailBinding extends ViewDataBinding {

    public static final int NO_ID = 0;
    public SportWatchDetailViewModel mWatchDetailViewModel;
    public final ImageView imageView;
    public final TitleBarBinding titleBar;
    public final ViewStubProxy mountainStub;
    public final ViewStubProxy commonStub;

    public AbstractWatchDetailBinding(Object bindingComponent, View root, ImageView imageView, TitleBarBinding titleBar, ViewStubProxy mountainStub, ViewStubProxy commonStub) {
        super(1, root, bindingComponent);
        this.imageView = imageView;
        this.titleBar = titleBar;
        this.mountainStub = mountainStub;
        this.commonStub = commonStub;
    }
    public abstract void setWatchDetailViewModel(SportWatchDetailViewModel WatchDetailViewModel);

    public SportWatchDetailViewModel getWatchDetailViewModel() {
        return mWatchDetailViewModel;
    }

    /**
     * Passing a null binding component makes WatchDetailBinding's constructor map views and
     * request its first full bind straight away.
     */
    public static AbstractWatchDetailBinding inflate(LayoutInflater inflater) {
        return new WatchDetailBinding(inflater.inflate(R.layout.sport_fragment_watch_detail, null, false), null);
    }
}
