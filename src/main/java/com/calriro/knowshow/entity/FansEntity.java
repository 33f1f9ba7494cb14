/*
 * Reply shape for a list of entries, each with an entry id and a separate userid, a name, a status
 * text and a portrait. relation and sex are ints, and a field never filled stays 0 or null.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class FansEntity {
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
            /**
             * userid is a second int beside id, so code that shows or opens a user must pick the
             * one it needs.
             */
            private int userid;
            private String name;
            private String status;
            private String portrait;
            private int relation;
            private int sex;

            public int getId() {
                return id;
            }

            public int getUserid() {
                return userid;
            }

            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }

            public String getPortrait() {
                return portrait;
            }

            public int getRelation() {
                return relation;
            }

            public int getSex() {
                return sex;
            }
        }
    }
}
