/*
 * Parses a JSON array string into a List of OneKmRecord with Gson, and returns null for null input
 * or on any parse exception.
 */
package com.transsion.common.db.entity;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public final class OneKmRecordConvert extends ListConvert<OneKmRecord> {
    @Override
    public final List<OneKmRecord> stringToObject(String json) {
        if (json == null) {
            return null;
        }
        Type type = new com.google.gson.reflect.TypeToken<List<OneKmRecord>>() {}.getType();
        Object obj = (List) null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(json, type);
        } catch (Exception e) {
            // Returns the same null that null input gives, so a caller cannot tell a parse failure
            // from missing data.
            return null;
        }
        return (List) obj;
    }
}
