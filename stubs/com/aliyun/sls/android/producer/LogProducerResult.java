// Stand-in for Aliyun SLS log producer: outcome codes passed to LogProducerCallback.
package com.aliyun.sls.android.producer;

/**
 * The real enum also has network, quota and other error codes.
 */
public enum LogProducerResult {
    LOG_PRODUCER_OK(0),
    LOG_PRODUCER_PARAMETERS_INVALID(1),
    LOG_PRODUCER_SEND_UNAUTHORIZED(2);

    private final int code;

    LogProducerResult(int code) {
        this.code = code;
    }

    int code() {
        return code;
    }

    public static LogProducerResult fromInt(int code) {
        for (LogProducerResult result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        throw new IllegalArgumentException("unknown result code " + code);
    }
}
