/*
 * Serializable holder that pairs a value with a declared Class and an optional name. create
 * returns a value that is already a TypeValuePair unchanged, and otherwise falls back to the
 * value's runtime class when no type is given. createNoNull and createTypeMapping take the type
 * from the value, and empty() leaves both type and value null. isPrimitive counts String,
 * primitive types and wrapper classes as primitive.
 */
package com.transsion.apiinvoke.invoke;

import java.io.Serializable;

@SuppressWarnings({"WeakerAccess", "unused", "SpellCheckingInspection"})
public class TypeValuePair<T> implements Serializable {
    private static final long serialVersionUID = 5051827069177500136L;
    private Class type;
    private T value = null;
    private String name = "";

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public Class<?> getValueType() {
        return type;
    }

    public boolean isPrimitive() {
        // With no type and no value the answer is false; with no type it falls back to the value's
        // runtime class.
        if (type == null) {
            if (value == null) {
                return false;
            } else {
                return isPrimitive(value.getClass());
            }
        }
        return isPrimitive(type);
    }

    private static boolean isPrimitive(Class<?> type) {
        if (type.equals(String.class)) {
            return true;
        }
        if (type.isPrimitive()) {
            return true;
        } else {
            try {
                // Wrappers expose a static TYPE field holding their primitive class: Integer.class
                // gives int.class and so true. A class without that field throws, and the catch
                // turns that into false.
                return ((Class<?>) type.getField("TYPE").get(null)).isPrimitive();
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static <T> TypeValuePair<T> create(final Class type, final T value) {
        return create(type, value, "");
    }

    public static <T> TypeValuePair<T> create(Class type, T value, String name) {
        if (value instanceof TypeValuePair) {
            // The existing pair is returned as is, so the given type and name are ignored.
            return (TypeValuePair) value;
        }
        TypeValuePair<T> typeValuePair = new TypeValuePair<>();
        typeValuePair.type = type;
        if (type == null) {
            // A null type together with a null value throws NullPointerException here.
            typeValuePair.type = value.getClass();
        }
        if (value != null) {
            typeValuePair.value = value;
        }
        if (name != null) {
            typeValuePair.name = name;
        }
        return typeValuePair;
    }

    public static <T> TypeValuePair<T> createNoNull(T value) {
        // A null value throws NullPointerException; createTypeMapping handles null by returning
        // empty().
        return create(value.getClass(), value, "");
    }

    public static <T> TypeValuePair<T> createTypeMapping(T value) {
        if (value == null) {
            return empty();
        }
        return create(value.getClass(), value);
    }

    public static <T> TypeValuePair<T> empty() {
        return new TypeValuePair<>();
    }

    private static boolean isAssignableFrom(Class<?> subtype, Class<?> supertype) {
        // A null on either side gives false rather than throwing.
        if (subtype == null || supertype == null) {
            return false;
        }
        return supertype.isAssignableFrom(subtype);
    }

    @Override
    public String toString() {
        return "TypeValuePair{" +
                "type='" + type + '\'' +
                ", value=" + value +
                ", name='" + name + '\'' +
                '}';
    }
}
