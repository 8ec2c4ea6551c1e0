/*
 * Declares the base binding for the voice setting screen. It holds two frame layouts, the voice
 * and vibration switches, the included title bar binding and the view model that the subclass
 * binds. inflate builds the screen from its layout with a null parent and no component, and
 * returns the implementation class.
 */
package sport.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.viewmodel.SportVoiceSettingViewModel;

public abstract class VoiceSettingBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final FrameLayout vibrationLayout;
    public final FrameLayout voiceLayout;
    public final Switch voiceSwitch;
    public final Switch vibrationSwitch;
    public final TitleBarBinding titleBar;
    public SportVoiceSettingViewModel mViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public VoiceSettingBinding(
            Object object,
            View root,
            FrameLayout flVibration,
            FrameLayout flVoice,
            Switch sp1,
            Switch sp2,
            TitleBarBinding titleBar) {
        // 5 is the number of observed local fields, which the subclass uses as ids 0 to 4.
        super(5, root, object);
        this.vibrationLayout = flVibration;
        this.voiceLayout = flVoice;
        // sp1 is stored as the voice switch and sp2 as the vibration switch.
        this.voiceSwitch = sp1;
        this.vibrationSwitch = sp2;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(SportVoiceSettingViewModel viewModel);

    public SportVoiceSettingViewModel getViewModel() {
        return mViewModel;
    }

    public static VoiceSettingBinding inflate(android.view.LayoutInflater inflater) {
        return new VoiceSettingBindingImpl(inflater.inflate(com.transsion.module.sport.R.layout.sport_activity_voice_setting, null, false), null);
    }
}
