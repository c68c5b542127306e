package com.valdato.zeri;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.valdato.zeri";
    public static final String FLAVOR = "pro";
    public static final int VERSION_CODE = 238;
    public static final String VERSION_NAME = "2.2.8";
    public static final String BASE_THREE_URL = "https://w.service.example/";
    public static final String BASE_URL = "https://app.service.example/api/";
    public static final String BASE_WRAP = "https://wrap.service.example/";
    public static final String URL_PRIVACY_POLICY = "https://app.service.example/api/zr/legal/privacy";
    public static final String URL_USER_AGREEMENT = "https://app.service.example/api/zr/legal/agreement";
    public static final String API_URL = "https://api.backend.example/zeriapi/";
    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
}
