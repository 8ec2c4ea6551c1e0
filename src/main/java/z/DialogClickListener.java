/*
 * An adapter over a list of strings in which each row is the platform's one-line list item showing
 * the string at its position. Item ids are the positions themselves, and a recycled row is reused
 * instead of being inflated again.
 */
package z;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The rows of an options menu: one line of text each. */
public final class DialogClickListener extends BaseAdapter {
    public final Context context;
    public final List<String> options;

    public DialogClickListener(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast as it is, so it must be a TextView row from this adapter.
        // Inflating against parent with false gives the row the parent's layout params without
        // attaching it.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(options.get(position));
        return row;
    }
}
