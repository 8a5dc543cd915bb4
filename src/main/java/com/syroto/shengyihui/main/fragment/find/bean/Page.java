package com.syroto.shengyihui.main.fragment.find.bean;

import java.util.List;

/**
 * One page of a paged list: {startPage, countPage, totalCount, data}. The callers stop loading
 * more once startPage reaches countPage.
 */
public class Page<T> {

    private int startPage;
    private int countPage;
    private int totalCount;
    private List<T> data;

    public int getStartPage() {
        return startPage;
    }

    public int getCountPage() {
        return countPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<T> getData() {
        return data;
    }
}
