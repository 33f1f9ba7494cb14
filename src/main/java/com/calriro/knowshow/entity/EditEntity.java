/*
 * Reply shape whose content is typed as Object, so only info gets a class of its own.
 */
package com.calriro.knowshow.entity;

public class EditEntity {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private InfoBean info;
        private Object content;

        public InfoBean getInfo() {
            return info;
        }

        public Object getContent() {
            return content;
        }
    }
}
