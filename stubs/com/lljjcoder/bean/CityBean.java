// Stand-in for citypicker (liji.library.dev:citypickerview), which no registry serves: one city of the picker's list.
package com.lljjcoder.bean;

public class CityBean {
    private String name;

    public CityBean() {
    }

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
