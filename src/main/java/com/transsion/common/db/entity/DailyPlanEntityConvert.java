/*
 * Turns a JSON array string back into a List of DailyPlanEntity with Gson, and returns null for
 * null input or when parsing throws.
 */
package com.transsion.common.db.entity;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public final class DailyPlanEntityConvert extends ListConvert<DailyPlanEntity> {
    @Override
    public final List<DailyPlanEntity> stringToObject(String json) {
        if (json == null) {
            return null;
        }
        // The anonymous TypeToken keeps the element type, so Gson builds DailyPlanEntity objects
        // rather than generic maps.
        Type type = new com.google.gson.reflect.TypeToken<List<DailyPlanEntity>>() {}.getType();
        Object obj = (List) null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(json, type);
        } catch (Exception e) {
        }
        return (List) obj;
    }
}
