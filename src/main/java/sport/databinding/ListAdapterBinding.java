/*
 * Abstract data binding for the motion-list header row that carries a MonthSectionItem variable;
 * inflate inflates the sport_item_motion_list_header layout and returns the concrete
 * SportDateItemBinding, which implements setAdapter.
 */
package sport.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.view.adapter.MonthSectionItem;

public abstract class ListAdapterBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    public MonthSectionItem adapter;

    public ListAdapterBinding(View view, Object component) {
        super(0, view, component);
    }

    public abstract void setAdapter(MonthSectionItem monthSectionItem);

    public static ListAdapterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        return new SportDateItemBinding(inflater.inflate(com.transsion.module.sport.R.layout.sport_item_motion_list_header, parent, attach), null);
    }
}
