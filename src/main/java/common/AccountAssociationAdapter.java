/*
 * Builds e-mail completions from the typed text and serves them as a list of TextViews. hasMatches
 * clears and rebuilds the list on every call and notifies the view. It must be called with the new
 * text before the list is shown.
 */
package common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** E-mail completions: the typed name with the common mail domains that match what follows '@'. */
public class AccountAssociationAdapter extends BaseAdapter {
    /**
     * Candidate domains, offered in this order.
     */
    private static final String[] DOMAINS = {"gmail.com", "yahoo.com", "outlook.com", "hotmail.com", "icloud.com"};
    private final Context context;
    private final List<String> items = new ArrayList<>();

    public AccountAssociationAdapter(Context context) {
        this.context = context;
    }

    /** Fills the completions for the text; true when there is at least one. */
    public boolean hasMatches(String text) {
        items.clear();
        // Null, empty, or text starting with '@' has no name part, so the list stays empty.
        if (text != null && !text.isEmpty() && !text.startsWith("@")) {
            int at = text.indexOf('@');
            String name = at < 0 ? text : text.substring(0, at);
            String typed = at < 0 ? "" : text.substring(at + 1);
            for (String domain : DOMAINS) {
                String item = name + "@" + domain;
                if (domain.startsWith(typed) && !item.equals(text)) {
                    items.add(item);
                }
            }
        }
        // Notifies even when the list is empty before and after, so the view redraws from the new
        // items.
        notifyDataSetChanged();
        return !items.isEmpty();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView. Otherwise a new one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp converted to pixels by screen density, e.g. 24 px at density 2.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(items.get(position));
        return view;
    }
}
