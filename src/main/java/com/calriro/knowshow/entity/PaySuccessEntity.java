/*
 * Reply with an InfoBean status and a content that is a bare int, not an object, so an absent
 * content reads 0.
 */
package com.calriro.knowshow.entity;

public class PaySuccessEntity {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private InfoBean info;
        private int content;

        public InfoBean getInfo() {
            return info;
        }

        public int getContent() {
            return content;
        }
    }
}
