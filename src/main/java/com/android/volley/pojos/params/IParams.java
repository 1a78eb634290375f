/*
 * Base of every request description: a subclass names the host, action, method and result class,
 * and its own fields become the values that getParams collects by reflection. The tag rides along
 * with the request, and the ext flags and isCache return false unless a subclass overrides them.
 */
package com.android.volley.pojos.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.result.IResult;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: the address is getHost() + getAction(), the public and private fields of the
 * subclasses not marked @JsonIgnore are its values, and the answer is parsed into getResultClass().
 */
public abstract class IParams {

    /**
     * Declared on IParams itself, so getParams, which stops below IParams, never sends it.
     */
    private String tag;

    public abstract String getAction();

    public abstract Class<? extends IResult> getResultClass();

    public abstract String getHost();

    public abstract int getMethod();

    /**
     * A mark of the caller's, echoed by the answer's getTag(); not sent.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public boolean getExtFlag() {
        return false;
    }

    public boolean getExtFlag2() {
        return false;
    }

    public boolean isCache() {
        return false;
    }

    /**
     * The values of the request by field name; null fields are left out.
     */
    public Map<String, String> getParams() {
        // A LinkedHashMap keeps the order in which fields were found: the concrete class's fields
        // first, then each superclass's. Within one class, getDeclaredFields gives no guaranteed
        // order.
        Map<String, String> values = new LinkedHashMap<>();
        for (Class<?> c = getClass(); c != null && c != IParams.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Statics, compiler-made fields and @JsonIgnore fields are skipped. A name that is
                // already taken means a subclass field hides a superclass field of the same name,
                // and the subclass value wins.
                if (Modifier.isStatic(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(JsonIgnore.class) || values.containsKey(field.getName())) {
                    continue;
                }
                try {
                    // Private subclass fields need this before get can read them.
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        // String.valueOf gives, for example, "8" for an int field holding 8.
                        values.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    // The checked exception is rethrown unchecked, so callers need no try block.
                    throw new IllegalStateException(e);
                }
            }
        }
        return values;
    }
}
