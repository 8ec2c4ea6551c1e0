/*
 * Loads the country list and marks the country whose cc equals the "countryCode" extra. It builds
 * the search row and the list in code, and re-filters on every change to the search text. filter
 * fills shown and the adapter in the same order, so a list position picks the matching country in
 * shown.
 */
package com.transsion.xuanniao.account.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.transsion.common.view.ViewClickDispatcher;
import com.transsion.xuanniao.account.model.data.CountryData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.theme.ThemedBaseActivity;

/**
 * Country picker: lists the countries with their dialing codes, narrowed by the search field (name
 * or code); a tap returns "key_cc" (code without "+") and "key_name_en" with RESULT_OK.
 */
public class CountrySelectActivity extends ThemedBaseActivity {
    public List<CountryData.Country> countries;
    /** The countries the search leaves, in list order. */
    public final List<CountryData.Country> shown = new ArrayList<>();
    public ListView listView;
    public EditText searchInput;
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countries = CountryData.makeCountryData(this).countries;
        String selected = getIntent().getStringExtra("countryCode");
        for (CountryData.Country country : countries) {
            // With no extra, equals(null) is false for every country, so none is marked.
            country.isSelected = country.cc.equals(selected);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout searchBar = new LinearLayout(this);
        searchInput = new EditText(this);
        searchInput.setSingleLine(true);
        searchBar.addView(searchInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        ImageView clear = new ImageView(this);
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Mode 7 (the dispatcher's last branch) empties the search field.
        clear.setOnClickListener(new ViewClickDispatcher(this, 7));
        searchBar.addView(clear);
        root.addView(searchBar);
        listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions match shown because filter adds to shown and to the adapter in one loop.
            CountryData.Country country = shown.get(position);
            Intent data = new Intent();
            data.putExtra("key_cc", country.cc);
            data.putExtra("key_name_en", country.nameEn);
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        // The empty query fills the list with every country before anything is typed.
        filter("");
    }

    /** Shows the countries whose name, English name or code contains [query]. */
    public void filter(String query) {
        // The query is trimmed and lower-cased with ROOT, so "  NIG " searches for "nig". The code
        // is compared as is, with no lower-casing.
        String q = query.trim().toLowerCase(Locale.ROOT);
        // Both lists are cleared together so they stay the same length and order.
        shown.clear();
        adapter.clear();
        for (CountryData.Country country : countries) {
            if (q.isEmpty() || country.name.toLowerCase(Locale.ROOT).contains(q)
                    || country.nameEn.toLowerCase(Locale.ROOT).contains(q) || country.cc.contains(q)) {
                shown.add(country);
                // Row text is the local name, two spaces and "+cc", for example "Nigeria  +234".
                adapter.add(country.name + "  +" + country.cc);
            }
        }
    }
}
