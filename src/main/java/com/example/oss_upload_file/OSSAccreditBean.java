package com.example.oss_upload_file;

/**
 * The OSS grant answer (read with Gson): data holds the temporary STS credentials, the endpoint
 * and the bucket to upload to.
 */
public class OSSAccreditBean {
    /**
     * Stays null when the answer carries no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson binds by field name, so these snake_case names must equal the JSON keys; a renamed
         * field reads as null.
         */
        private String access_key_id;
        private String access_key_secret;
        private String security_token;
        private String endpoint;
        private String bucket;

        public String getAccess_key_id() {
            return access_key_id;
        }

        public String getAccess_key_secret() {
            return access_key_secret;
        }

        public String getSecurity_token() {
            return security_token;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getBucket() {
            return bucket;
        }
    }
}
