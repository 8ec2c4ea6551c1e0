/*
 * Looks up every debug-screen control by id once, then wires them to a DebugActivityViewModel in
 * bind when both a lifecycle owner and the view model are present. LiveData from the view model
 * drives the branch, notes, step, device, log-status and network texts and the device-log switch.
 * The switch and thirteen buttons send actions back. The two setters can be called in either
 * order, because each stores its value and then calls bind, which does nothing until the other
 * value is also set. Button clicks reach DebugClickListener with this binding as host and one
 * numeric callback id per button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import app.debug.DebugClickListener;

import com.transsion.healthlife.lite.R;
import com.transsion.healthlife.viewmodel.DebugActivityViewModel;

/**
 * Hand-made binding of the debug screen {@code debug_activity}. With a lifecycle owner and the view
 * model set, the texts show the view model's notes, branch, steps, devices and toggle states, and the
 * step, device, device-log, notification, cloud-data and toggle controls call the view model; the
 * buttons go through {@link DebugClickListener} with their callback ids, as the generated binding's.
 */
public final class DebugActivityBinding implements ViewBinding, DebugClickListener.DebugHost {
    private final ScrollView rootView;

    public final TextView tvBranch;
    public final Button btnDebug;
    public final Button btnPlan;
    public final Button btnPlanMore;
    public final EditText etValue;
    public final Button btnDebugMore;
    public final RadioGroup switchMode;
    public final RadioGroup switchMap;
    public final EditText etThreeCircleGoal;
    public final Button btnInput;
    public final Button btnReset;
    public final EditText etPlanDays;
    public final Button btnSyncPlan;
    public final Button btnEdit;
    public final Button btnApp;
    public final TextView tvContent;
    public final Button btnPhoneSteps;
    public final TextView tvPhoneSteps;
    public final Button btnWatchSteps;
    public final TextView tvWatchSteps;
    public final Button btnSupportDevices;
    public final TextView tvSupportDevices;
    public final Switch switchDeviceLog;
    public final Button btnThreeCircleNotify;
    public final Button btnClearMenstrual;
    public final Button btnOkhttpLog;
    public final Button btnNetworkEnv;
    public final Button btnInsertSport;
    public final Button btnClearSport;
    public final Button btnXlog;
    public final Button btnSportLog;
    public final Button btnExerciseAlarm;
    public final Button btnStepNotify;

    /**
     * Both fields stay null until their setters run, and bind checks the two together before using
     * either.
     */
    private LifecycleOwner lifecycleOwner;
    private DebugActivityViewModel viewModel;

    private DebugActivityBinding(View root) {
        rootView = (ScrollView) root;
        tvBranch = root.findViewById(R.id.tv_branch);
        btnDebug = root.findViewById(R.id.btn_debug);
        btnPlan = root.findViewById(R.id.btn_plan);
        btnPlanMore = root.findViewById(R.id.btn_plan_more);
        etValue = root.findViewById(R.id.et_value);
        btnDebugMore = root.findViewById(R.id.btn_debug_more);
        switchMode = root.findViewById(R.id.switch_mode);
        switchMap = root.findViewById(R.id.switch_map);
        etThreeCircleGoal = root.findViewById(R.id.et_three_circle_goal);
        btnInput = root.findViewById(R.id.btn_input);
        btnReset = root.findViewById(R.id.btn_reset);
        etPlanDays = root.findViewById(R.id.et_plan_days);
        btnSyncPlan = root.findViewById(R.id.btn_sync_plan);
        btnEdit = root.findViewById(R.id.btn_edit);
        btnApp = root.findViewById(R.id.btn_app);
        tvContent = root.findViewById(R.id.tv_content);
        btnPhoneSteps = root.findViewById(R.id.btn_phone_steps);
        tvPhoneSteps = root.findViewById(R.id.tv_phone_steps);
        btnWatchSteps = root.findViewById(R.id.btn_watch_steps);
        tvWatchSteps = root.findViewById(R.id.tv_watch_steps);
        btnSupportDevices = root.findViewById(R.id.btn_support_devices);
        tvSupportDevices = root.findViewById(R.id.tv_support_devices);
        switchDeviceLog = root.findViewById(R.id.switch_device_log);
        btnThreeCircleNotify = root.findViewById(R.id.btn_three_circle_notify);
        btnClearMenstrual = root.findViewById(R.id.btn_clear_menstrual);
        btnOkhttpLog = root.findViewById(R.id.btn_okhttp_log);
        btnNetworkEnv = root.findViewById(R.id.btn_network_env);
        btnInsertSport = root.findViewById(R.id.btn_insert_sport);
        btnClearSport = root.findViewById(R.id.btn_clear_sport);
        btnXlog = root.findViewById(R.id.btn_xlog);
        btnSportLog = root.findViewById(R.id.btn_sport_log);
        btnExerciseAlarm = root.findViewById(R.id.btn_exercise_alarm);
        btnStepNotify = root.findViewById(R.id.btn_step_notify);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the returned root carries no parent layout params until the host
     * attaches it.
     */
    public static DebugActivityBinding inflate(LayoutInflater inflater) {
        return new DebugActivityBinding(inflater.inflate(R.layout.debug_activity, null, false));
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Setting the owner after the view model triggers the wiring; setting it first only stores it.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
        bind();
    }

    public DebugActivityViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Replacing the model runs bind again, and observers added for the earlier model's LiveData
     * stay registered with the owner.
     */
    public void setViewModel(DebugActivityViewModel model) {
        viewModel = model;
        bind();
    }

    /**
     * Runs again on each later setter call once both fields are set. Every run adds a further
     * observer to each LiveData, while the listener setters replace the earlier listeners.
     */
    private void bind() {
        if (lifecycleOwner == null || viewModel == null) {
            return;
        }
        // Each observer is tied to lifecycleOwner, so it is removed when the owner is destroyed.
        // It gets values only while the owner is at least started, and a value already held is
        // delivered once that state is reached.
        viewModel.getNotesText().observe(lifecycleOwner, tvContent::setText);
        viewModel.getBranchText().observe(lifecycleOwner, tvBranch::setText);
        // The switch lambda captures this local copy, so the listener keeps calling the model that
        // was current when this run of bind happened.
        DebugActivityViewModel model = viewModel;
        model.getPhoneStepsText().observe(lifecycleOwner, tvPhoneSteps::setText);
        model.getWatchStepsText().observe(lifecycleOwner, tvWatchSteps::setText);
        model.getSupportDevicesText().observe(lifecycleOwner, tvSupportDevices::setText);
        model.getOkhttpLogStatusText().observe(lifecycleOwner, btnOkhttpLog::setText);
        model.getNetworkEnvText().observe(lifecycleOwner, btnNetworkEnv::setText);
        // Model values that change the switch's state also fire its OnCheckedChangeListener, so
        // they are passed back to pushMsgSwitch whenever that listener is already attached.
        model.getDeviceLogSwitch().observe(lifecycleOwner, switchDeviceLog::setChecked);
        model.getLogText().observe(lifecycleOwner, btnXlog::setText);
        switchDeviceLog.setOnCheckedChangeListener((b, checked) -> model.pushMsgSwitch(checked));
        // Each button gets its own listener carrying its callback id. Only the thirteen buttons
        // here receive one; none is set here for the other buttons.
        btnNetworkEnv.setOnClickListener(new DebugClickListener(this, 1));
        btnInsertSport.setOnClickListener(new DebugClickListener(this, 3));
        btnClearSport.setOnClickListener(new DebugClickListener(this, 4));
        btnClearMenstrual.setOnClickListener(new DebugClickListener(this, 5));
        btnOkhttpLog.setOnClickListener(new DebugClickListener(this, 6));
        btnSupportDevices.setOnClickListener(new DebugClickListener(this, 8));
        btnXlog.setOnClickListener(new DebugClickListener(this, 9));
        btnSportLog.setOnClickListener(new DebugClickListener(this, 10));
        btnPhoneSteps.setOnClickListener(new DebugClickListener(this, 11));
        btnWatchSteps.setOnClickListener(new DebugClickListener(this, 12));
        btnExerciseAlarm.setOnClickListener(new DebugClickListener(this, 13));
        btnThreeCircleNotify.setOnClickListener(new DebugClickListener(this, 14));
        btnStepNotify.setOnClickListener(new DebugClickListener(this, 15));
    }
}
