// Stand-in for citypicker (liji.library.dev:citypickerview), which no registry serves: one district of the picker's list.
package com.lljjcoder.bean;

public class DistrictBean {
    private String name;

    public DistrictBean() {
    }

    public DistrictBean(String name) {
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
