// Stand-in for Aliyun SLS log producer: where logs would go. Kept as given; nothing is sent.
package com.aliyun.sls.android.producer;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogProducerConfig {
    final String endpoint;
    final String project;
    final String logstore;
    String topic;
    final Map<String, String> tags = new LinkedHashMap<>();
    /**
     * The drop settings and credentials below are only stored and never applied, so no log is
     * dropped or refused as unauthorized, unlike with the real producer.
     */
    int dropDelayLog;
    int dropUnauthorizedLog;
    String accessKeyId;
    String accessKeySecret;
    String securityToken;

    public LogProducerConfig(Context context, String endpoint, String project, String logstore)
            throws LogProducerException {
        if (isEmpty(endpoint) || isEmpty(project) || isEmpty(logstore)) {
            throw new LogProducerException("endpoint, project and logstore are required");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    public void setDropDelayLog(int drop) {
        dropDelayLog = drop;
    }

    public void setDropUnauthorizedLog(int drop) {
        dropUnauthorizedLog = drop;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
