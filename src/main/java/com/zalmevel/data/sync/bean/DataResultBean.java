/*
 * Mutable holder for a Long, an Integer and a two-level map whose outer key is a Long and whose
 * values are string-to-string maps. The setters store the references they are given, and
 * getHashMap returns that same map, so changes made through it show up in the bean.
 */
package com.zalmevel.data.sync.bean;

import java.util.HashMap;

public class DataResultBean {
    private Long maxId;
    private Integer dsIdx;
    private HashMap<Long, HashMap<String, String>> hashMap;


    public Long getMaxId() {
        return maxId;
    }

    public void setMaxId(Long maxId) {
        this.maxId = maxId;
    }

    public Integer getDsIdx() {
        return dsIdx;
    }

    public void setDsIdx(Integer dsIdx) {
        this.dsIdx = dsIdx;
    }

    public HashMap<Long, HashMap<String, String>> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<Long, HashMap<String, String>> hashMap) {
        this.hashMap = hashMap;
    }

    @Override
    public String toString() {
        return "DataResultBean{" +
                "maxId=" + maxId +
                ", dsIdx=" + dsIdx +
                ", hashMap=" + hashMap +
                '}';
    }
}
