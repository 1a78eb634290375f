package com.android.volley.pojos.result;

/**
 * The parsed answer of a request; each params class names its subclass.
 */
public class IResult {
}
