/*
 * Shows the cloud items, one multiple-choice row each, using every item's select flag as its tick;
 * getSelected collects the ticked items into an array. The adapter keeps the caller's list itself,
 * so select flags changed on its items show on the next getView and count in getSelected.
 */
package app.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.transsion.xuanniao.account.model.data.CloudItem;

import java.util.ArrayList;

/** The cloud items of the clear-data step, each with its tick. */
public final class CloudItemAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<CloudItem> items;

    public CloudItemAdapter(Context context, ArrayList<CloudItem> items) {
        this.context = context;
        this.items = items;
    }

    /** The ticked items. */
    public CloudItem[] getSelected() {
        ArrayList<CloudItem> selected = new ArrayList<>();
        // A null list gives an empty array, just as getCount gives 0.
        if (items != null) {
            for (CloudItem item : items) {
                if (item.select) {
                    selected.add(item);
                }
            }
        }
        return selected.toArray(new CloudItem[0]);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CloudItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when it is a CheckedTextView; otherwise it inflates the
        // platform's multiple-choice row.
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        CloudItem item = getItem(position);
        // The names are resources of the cloud app; one that is not here shows its category.
        CharSequence name;
        try {
            // getText throws for a resource id this app does not have, and the catch then shows
            // the category as text instead.
            name = context.getText(item.resId);
        } catch (Exception e) {
            name = String.valueOf(item.category);
        }
        view.setText(name);
        // The tick is redrawn from the item every time, because recycled rows carry the tick of
        // their previous item.
        view.setChecked(item.select);
        return view;
    }
}
