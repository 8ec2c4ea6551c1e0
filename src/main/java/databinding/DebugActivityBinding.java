package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.transsion.healthlife.lite.R;
import com.transsion.healthlife.viewmodel.DebugActivityViewModel;

/**
 * Hand-made binding of the debug screen {@code debug_activity}. With a lifecycle owner and the view
 * model set, tvContent shows the view model's notes and tvBranch its branch text.
 */
public final class DebugActivityBinding implements ViewBinding {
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
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static DebugActivityBinding inflate(LayoutInflater inflater) {
        return new DebugActivityBinding(inflater.inflate(R.layout.debug_activity, null, false));
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
        bind();
    }

    public DebugActivityViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(DebugActivityViewModel model) {
        viewModel = model;
        bind();
    }

    private void bind() {
        if (lifecycleOwner == null || viewModel == null) {
            return;
        }
        viewModel.getNotesText().observe(lifecycleOwner, tvContent::setText);
        viewModel.getBranchText().observe(lifecycleOwner, tvBranch::setText);
    }
}
