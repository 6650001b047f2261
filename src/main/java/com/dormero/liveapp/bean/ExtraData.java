/*
 * Chainable builder: the constructors and add put entries into a private map that build returns;
 * the map-taking constructor stores the caller's map itself, not a copy.
 */
package com.dormero.liveapp.bean;

import java.util.HashMap;

public class ExtraData extends HashMap {
    private HashMap<String,Object> map = new HashMap<>();

    public ExtraData(String key,Object value){
        map.put(key,value);
    }

    public ExtraData(HashMap<String,Object> map){
        this.map = map;
    }

    public ExtraData add(String key,Object value){
        map.put(key,value);
        return this;
    }

    public HashMap build(){
        return map;
    }
}
