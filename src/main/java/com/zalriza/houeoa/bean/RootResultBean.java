/*
 * Generic holder for a code, a message and a result of type T; no accessors are declared.
 */
package com.zalriza.houeoa.bean;

public class RootResultBean <T> {
    private String code;
    private String message;
    private T result;
}
