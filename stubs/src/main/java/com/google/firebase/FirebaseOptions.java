/*
 * Builder fills Firebase settings; unlike Firebase's, build checks nothing and returns the
 * builder's own object, which later setters still change.
 */
package com.google.firebase;

/**
 * Stand-in for Firebase's app settings and their builder (not served here).
 */
public class FirebaseOptions {
    private String applicationId;
    private String apiKey;
    private String databaseUrl;
    private String projectId;
    private String storageBucket;
    private String gcmSenderId;

    public static class Builder {
        private final FirebaseOptions options = new FirebaseOptions();

        public Builder setApplicationId(String applicationId) {
            options.applicationId = applicationId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            options.apiKey = apiKey;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            options.databaseUrl = databaseUrl;
            return this;
        }

        public Builder setProjectId(String projectId) {
            options.projectId = projectId;
            return this;
        }

        public Builder setStorageBucket(String storageBucket) {
            options.storageBucket = storageBucket;
            return this;
        }

        public Builder setGcmSenderId(String gcmSenderId) {
            options.gcmSenderId = gcmSenderId;
            return this;
        }

        public FirebaseOptions build() {
            return options;
        }
    }
}
