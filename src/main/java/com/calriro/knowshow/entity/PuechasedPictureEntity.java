/*
 * Read-only shape of a reply listing works under response and then content, each with id, name,
 * cover, path, about, creattime, an int goldprice and name1. The entries match PersonalEntity's
 * userworkslist entries minus userid, but the two are separate types, so one cannot be passed
 * where the other is expected.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class PuechasedPictureEntity {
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
            private String name;
            private String cover;
            private String path;
            private String about;
            private String creattime;
            /**
             * Whole units only; an unset value reads 0 and cannot be told apart from a real 0.
             */
            private int goldprice;
            private String name1;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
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

            public int getGoldprice() {
                return goldprice;
            }

            public String getName1() {
                return name1;
            }
        }
    }
}
