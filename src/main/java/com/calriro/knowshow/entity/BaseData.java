/*
 * Serializable wrapper whose only payload is a public response field, which toString also prints.
 */
package com.calriro.knowshow.entity;

import java.io.Serializable;

public class BaseData implements Serializable {

    private static final long serialVersionUID = 1L;

    public ResponseBean response;

    @Override
    public String toString() {
        return "BaseData{" +
                "response=" + response +
                '}';
    }
}
