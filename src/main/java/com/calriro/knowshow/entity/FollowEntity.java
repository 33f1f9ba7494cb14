/*
 * Read-only shape of a reply listing people. response holds content, a list whose entries each
 * have an id, portrait and name strings, a status, and int sex and relation values. There are
 * getters only, so every field keeps its default (null or 0) until something writes it directly,
 * for example a parser that matches field names.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class FollowEntity {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private int id;
            private String portrait;
            private String name;
            private String status;
            private int sex;
            private int relation;

            public int getId() {
                return id;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }

            public int getSex() {
                return sex;
            }

            public int getRelation() {
                return relation;
            }
        }
    }
}
