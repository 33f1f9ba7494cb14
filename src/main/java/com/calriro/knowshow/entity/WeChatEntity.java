/*
 * Reply whose content is a single String rather than a nested object, so any structure inside it
 * is left to whoever reads it.
 */
package com.calriro.knowshow.entity;

public class WeChatEntity {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
