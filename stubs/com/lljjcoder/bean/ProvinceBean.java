// Stand-in for citypicker (liji.library.dev:citypickerview), which no registry serves: one province of the picker's list.
package com.lljjcoder.bean;

public class ProvinceBean {
    private String name;

    public ProvinceBean() {
    }

    public ProvinceBean(String name) {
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
