package com.transsion.xuanniao.account.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.transsion.xuanniao.account.model.data.CountryData;

import java.util.ArrayList;
import java.util.List;

import app.theme.ThemedBaseActivity;

/**
 * Country picker: lists the countries with their dialing codes; a tap returns "key_cc" (code
 * without "+") and "key_name_en" with RESULT_OK.
 */
public class CountrySelectActivity extends ThemedBaseActivity {
    public List<CountryData.Country> countries;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countries = CountryData.makeCountryData(this).countries;
        String selected = getIntent().getStringExtra("countryCode");
        List<String> rows = new ArrayList<>();
        for (CountryData.Country country : countries) {
            country.isSelected = country.cc.equals(selected);
            rows.add(country.name + "  +" + country.cc);
        }
        listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CountryData.Country country = countries.get(position);
            Intent data = new Intent();
            data.putExtra("key_cc", country.cc);
            data.putExtra("key_name_en", country.nameEn);
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(listView);
    }
}
