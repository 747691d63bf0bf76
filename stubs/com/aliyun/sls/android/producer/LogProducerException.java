// Stand-in for Aliyun SLS log producer: thrown when a producer is set up wrongly.
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
