package com.ixtenix.talkingtomcamp.firebase;

/**
 * The Firebase project settings the engine hands to FirebaseChat.init.
 */
public class FirebaseCredentials {
    public String applicationId;
    public String apiKey;
    public String databaseUrl;
    public String projectId;
    public String storageBucket;
    public String gcmSenderId;
}
