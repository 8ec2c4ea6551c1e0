// Stands in for the maker's api-invoke SDK type mapping: converts a value of a named type.
package com.transsion.apiinvoke.common.router;

public final class TypeMapping {
    private TypeMapping() {
    }

    public interface Convert {
        Object convert(Object value);
    }
}
