/*
 * Reply whose content object carries one String named data; nothing here interprets it, so its
 * format is up to the code that reads getData.
 */
package com.calriro.knowshow.entity;

public class OderEntity {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean {
            private String data;

            public String getData() {
                return data;
            }
        }
    }
}
