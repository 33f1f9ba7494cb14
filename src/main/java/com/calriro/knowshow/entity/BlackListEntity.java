/*
 * Reply shape for the block list: a response holding a list of entries, each with an int id, a
 * portrait string and a name. A field never filled stays 0 or null.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class BlackListEntity {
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

            public int getId() {
                return id;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getName() {
                return name;
            }
        }
    }
}
