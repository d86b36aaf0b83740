package com.renleren.lpdz.data.bean;

/**
 * One page of the order pager: tab title, fragment class and the order status it lists.
 * Not a network bean.
 */
public class FragmentInfoBean {

    private String title;
    private Class<?> fragment;
    private int states;

    public FragmentInfoBean(String title, Class<?> fragment, int states) {
        this.title = title;
        this.fragment = fragment;
        this.states = states;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getFragment() {
        return fragment;
    }

    public int getStates() {
        return states;
    }
}
