/*
 * Default HTTP timeout: a value of ten, measured in seconds.
 */
package com.example.httplibrary;

import java.util.concurrent.TimeUnit;

public class HttpConstant {

    public static final int TIME_OUT = 10;
    public static final TimeUnit TIME_UNIT = TimeUnit.SECONDS;
}
