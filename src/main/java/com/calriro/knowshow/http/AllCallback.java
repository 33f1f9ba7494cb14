package com.calriro.knowshow.http;

/**
 * The callback HttpUtils takes: a MyCallback that parses the reply into the given class.
 */
public abstract class AllCallback<T> extends MyCallback<T> {

    public AllCallback(Class entityClass) {
        super(entityClass);
    }
}
