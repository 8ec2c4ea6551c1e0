/*
 * Describes one callable API method: package, API name, method name, return type and parameter
 * list, plus a lazily created map from type names to TypeMapping.Convert entries. Identity rests
 * on packageName, apiName and apiMethod alone, so returnType, requestParameter and the mappings
 * never affect equals or hashCode.
 */
package com.transsion.apiinvoke.common.router;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class APIMethodEntity implements Serializable {
    private static final long serialVersionUID = 2039301988460371727L;
    public String packageName;
    public String apiName;
    public String apiMethod;
    public String returnType;
    public ApiParameter[] requestParameter;
    /**
     * Stays null until the first addTypeMapping call, which is why removeTypeMapping checks for
     * null before removing.
     */
    private Map<String, TypeMapping.Convert> mappings;

    public void addTypeMapping(String type, TypeMapping.Convert c) {
        if (mappings == null) {
            mappings = new HashMap<>();
        }
        mappings.put(type, c);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        APIMethodEntity that = (APIMethodEntity) o;
        // Entities that differ only in return type or parameters compare equal and hash alike, so
        // in a hash-based collection the later one collides with the earlier one.
        return Objects.equals(packageName, that.packageName) &&
                Objects.equals(apiName, that.apiName) &&
                Objects.equals(apiMethod, that.apiMethod);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, apiName, apiMethod);
    }

    public void removeTypeMapping(String type) {
        if (mappings != null) {
            mappings.remove(type);
        }
    }

    @Override
    public String toString() {
        return "APIMethodEntity{" +
                "packageName='" + packageName + '\'' +
                ", apiName='" + apiName + '\'' +
                ", apiMethod='" + apiMethod + '\'' +
                '}';
    }
}
