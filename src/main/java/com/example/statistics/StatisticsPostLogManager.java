/*
 * Wraps the log producer library that sends analytics rows to a remote log store. initProducer
 * builds the config and client once, updateAccessKey applies credentials to that config, and
 * addLog turns a StatisticsData into a log entry and queues it. The calls are used in that order
 * by postAddLog; calling addLog before initProducer drops the entry.
 */
package com.example.statistics;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.example.application.MyApplication;
import com.example.utils.LogUtil;

public class StatisticsPostLogManager {

    private LogProducerClient client;
    private LogProducerConfig config;

    private static StatisticsPostLogManager instance;

    private StatisticsPostLogManager() {
    }

    /**
     * Lazily creates the one shared instance on the first call.
     */
    public static StatisticsPostLogManager getInstance() {
        if (instance == null) {
            instance = new StatisticsPostLogManager();
        }
        return instance;
    }

    public void initProducer() {
        // Prevents building a second producer, so the endpoint and project settings stay fixed
        // after the first call.
        if (config == null && client == null) {
            try {
                config = new LogProducerConfig(MyApplication.getContext(), "https://cn-beijing.log.aliyuncs.com", "log-track-100", "track");
                config.setTopic("example_topic");
                config.addTag("example", "example_tag");
                config.setDropDelayLog(0);
                config.setDropUnauthorizedLog(0);
                LogProducerCallback callback = new LogProducerCallback() {
                    @Override
                    public void onCall(int resultCodeInt, String requestId, String errorMessage, int rawSize, int compressedSize) {
                        // The raw code is logged and mapped to a result value. The unauthorized
                        // and invalid-parameter branches take no action.
                        LogUtil.e("devlog11_resultCode", "" + resultCodeInt);
                        LogProducerResult result = LogProducerResult.fromInt(resultCodeInt);
                        if (result == LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED){

                        }else if (result == LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID){

                        }
                    }
                };
                client = new LogProducerClient(config, callback);
            } catch (LogProducerException e) {
            }
        }
    }
    //更新密钥
    public void updateAccessKey(String accessKeyId, String accessKeySecret, String securityToken) {
        // Ignored until initProducer has created the config.
        if (config != null) {
            // A null or empty token means plain key credentials. Otherwise the key pair and token
            // are set together through resetSecurityToken.
            if (securityToken == null || securityToken.isEmpty()) {
                config.setAccessKeyId(accessKeyId);
                config.setAccessKeySecret(accessKeySecret);
            } else {
                config.resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
            }
        }
    }
    //生产log日志
    public void addLog(StatisticsData data){
        Log log = new Log();
        // The keys match the table's column names, so each stored row maps to one log entry with
        // the same field names.
        log.putContent("uid", data.getUid());
        log.putContent("current_module", data.getCurrent_module());
        log.putContent("source_page", data.getSource_page());
        log.putContent("current_page", data.getCurrent_page());
        log.putContent("click_event", data.getClick_event());
        log.putContent("duration_of_stay", data.getDuration_of_stay());
        log.putContent("created_at", data.getCreated_at());
        log.putContent("version", data.getVersion());
        log.putContent("tj_version", data.getTj_version());
        log.putContent("model", data.getModel());
        //提交至服务器
        if (client != null){
            // Entries are dropped when the client was never built, for example if the producer
            // constructor threw.
            client.addLog(log);
        }

    }
}
