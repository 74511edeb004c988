package com.dorsania.khttp.cache;

/**
 * 1:默认的缓存模式
 * <p>
 * 2:不使用缓存
 * <p>
 * 3:请求网络失败后，读取缓存
 * <p>
 * 4:没有缓存时才请求网络
 * <p>
 * 5:先使用缓存，不管是否存在，仍然请求网络
 */
public enum CacheMode {
    /**
     * The constants follow the numbered list above, so each ordinal is one less than its number.
     */
    DEFAULT,
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE,
    IF_NONE_CACHE_REQUEST,
    FIRST_CACHE_THEN_REQUEST,
}
