/*
 * Read-only shape of a reply: an InfoBean status plus a list of entries that carry only a name,
 * reached through response and then content.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class FeedBackTitle {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private InfoBean info;
        /**
         * Stays null unless something writes it, so check it before iterating.
         */
        private List<ContentBean> content;

        public InfoBean getInfo() {
            return info;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
