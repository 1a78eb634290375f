/*
 * Root type for parsed answers, holding only the request's tag.
 */
package com.android.volley.pojos.result;

/**
 * The parsed answer of a request; each params class names its subclass.
 */
public class IResult {

    /**
     * Transient, so serializers that honour the modifier skip it.
     */
    private transient String tag;

    /**
     * The tag of the request this answers.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
