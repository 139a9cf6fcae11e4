package com.zenvatec.World.v;

/**
 * One field of a POST form: its name and its value.
 */
public class ParamClass {
    String name;
    String value;

    public ParamClass(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
