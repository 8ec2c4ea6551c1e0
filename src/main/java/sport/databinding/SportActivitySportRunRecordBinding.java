/*
 * Holds the live workout screen's fragment container: inflate builds the layout with no parent,
 * and the constructor finds the container by id instead of through mapBindings, then tags the root
 * with this binding so later lookups by that tag return it.
 */
package sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import databinding.NoVariablesBinding;

import com.transsion.module.sport.R;

/**
 * Binding of sport_activity_sport_run_record: the container the live workout screen swaps its
 * countdown, data and map pages in.
 */
public class SportActivitySportRunRecordBinding extends NoVariablesBinding {
    public final FrameLayout fragmentContainer;

    public SportActivitySportRunRecordBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
        fragmentContainer = root.findViewById(R.id.sport_run_record_fragment_container);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public static SportActivitySportRunRecordBinding inflate(LayoutInflater inflater) {
        return new SportActivitySportRunRecordBinding(
                inflater.inflate(R.layout.sport_activity_sport_run_record, null, false), null);
    }
}
