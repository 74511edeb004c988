package com.dorsania.utils.promise;

/**
 * First step of a KPromise chain: does its work and hands the value on with r.next.
 */
public interface Starter<T> {
    void onStart(Return<T> r);
}
