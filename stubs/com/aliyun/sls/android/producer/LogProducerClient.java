// Stand-in for Aliyun SLS log producer: keeps the logs in memory (no network) and reports each one
// to the callback as handled, with the size of its contents.
package com.aliyun.sls.android.producer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final List<Log> logs = new ArrayList<>();

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is required");
        }
        this.config = config;
        this.callback = callback;
    }

    /**
     * Unlike the real client, addLog returns no result, and the callback fires at once inside this
     * call, with a random request id and a compressed size equal to the raw size.
     */
    public void addLog(Log log) {
        LogProducerResult result = log == null ? LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID
                : LogProducerResult.LOG_PRODUCER_OK;
        int size = 0;
        if (log != null) {
            synchronized (logs) {
                logs.add(log);
            }
            for (Map.Entry<String, String> e : log.contents.entrySet()) {
                size += e.getKey().getBytes(StandardCharsets.UTF_8).length;
                size += e.getValue() == null ? 0 : e.getValue().getBytes(StandardCharsets.UTF_8).length;
            }
        }
        if (callback != null) {
            callback.onCall(result.code(), UUID.randomUUID().toString(),
                    log == null ? "log is null" : "", size, size);
        }
    }
}
