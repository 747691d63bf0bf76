/*
 * Holds a request path and a default timeout of thirty seconds for the HTTP library.
 */
package com.example.httplibrary.constans;

import java.util.concurrent.TimeUnit;

public class Constans {
    /**
     * get 文章分类信息
     */
     public final static String LOGIN = "wxarticle/chapters/json";



    public final static int TIME_OUT_DEFAULT = 30;
    public final static TimeUnit TIME_UNIT_DEFAULT = TimeUnit.SECONDS;
}
