/*
 * Base class whose toJson uses a default Gson to serialise the fields of the actual subclass
 * instance into a JSON string.
 */
package com.ralvevex.classroom.account;

import com.google.gson.GsonBuilder;

/**
 * 可通过Gson转化为Json字符串的基类
 */

public class BaseJsonObject {
    /**
     * 通过Gson反射转化为Json字符串
     * @return  string
     */
    public String toJson()
    {
        return  new GsonBuilder().create().toJson(this);
    }
}
