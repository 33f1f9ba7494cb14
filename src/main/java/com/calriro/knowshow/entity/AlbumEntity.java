/*
 * Read-only shape of a reply whose response object holds a list of album items. Each field keeps
 * its reply name as written, such as goldprice and creattime. A field never filled stays 0 for the
 * ints and null for the strings and the list, so 0 cannot be told apart from an absent number.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class AlbumEntity {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private List<ContentBean> content;

        /**
         * This is null if never filled, so check it before iterating.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private int id;
            private String cover;
            private String name;
            private int goldprice;
            private String path;
            private String about;
            private String creattime;
            private int state;

            public int getId() {
                return id;
            }

            public String getCover() {
                return cover;
            }

            public String getName() {
                return name;
            }

            public int getGoldprice() {
                return goldprice;
            }

            public String getPath() {
                return path;
            }

            public String getAbout() {
                return about;
            }

            public String getCreattime() {
                return creattime;
            }

            public int getState() {
                return state;
            }
        }
    }
}
