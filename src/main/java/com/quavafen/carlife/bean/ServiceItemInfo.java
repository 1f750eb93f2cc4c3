package com.quavafen.carlife.bean;

/**
 * One function entry of a page; its name is the functionid of a function event.
 */
public class ServiceItemInfo {

    public String name;

    public ServiceItemInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
