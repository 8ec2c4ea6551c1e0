/*
 * Toggles the select flag of the tapped cloud item in ClearDataActivity's adapter and redraws the
 * list so the row shows it.
 */
package clear;

import android.view.View;
import android.widget.AdapterView;

import com.transsion.xuanniao.account.center.view.ClearDataActivity;
import com.transsion.xuanniao.account.model.data.CloudItem;

/** A tap on a cloud item ticks or unticks it for removal. */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final ClearDataActivity activity;

    public ItemClickListener(ClearDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is changed in place, so the adapter's own data now holds the new flag.
        CloudItem item = activity.adapter.getItem(position);
        item.select = !item.select;
        // The whole list is redrawn so the tapped row's tick matches its flag.
        activity.adapter.notifyDataSetChanged();
    }
}
