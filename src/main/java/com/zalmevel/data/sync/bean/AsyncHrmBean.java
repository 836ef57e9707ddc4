/*
 * Serializable holder that pairs an untyped List<Object> with one value of type T; it only stores
 * and returns what the setters receive, and toString prints both.
 */
package com.zalmevel.data.sync.bean;

import java.io.Serializable;
import java.util.List;

public class AsyncHrmBean<T> implements Serializable {
    private List<Object> list;
    private T hrmBean;

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    public T getHrmBean() {
        return hrmBean;
    }

    public void setHrmBean(T hrmBean) {
        this.hrmBean = hrmBean;
    }

    @Override
    public String toString() {
        return "AsyncHrmBean{" +
                "list=" + list +
                ", hrmBean=" + hrmBean +
                '}';
    }
}
