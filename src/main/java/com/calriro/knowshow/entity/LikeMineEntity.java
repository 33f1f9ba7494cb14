/*
 * Read-only shape of a reply listing people under response and then content, each with id,
 * portrait, name, int sex and age, and a constellation string. It shares id, portrait, name and
 * sex with FollowEntity's entries but adds age and constellation. There are getters only, so ints
 * read 0 and strings null when never set.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class LikeMineEntity {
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
            private int sex;
            private int age;
            private String constellation;

            public int getId() {
                return id;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getName() {
                return name;
            }

            public int getSex() {
                return sex;
            }

            public int getAge() {
                return age;
            }

            public String getConstellation() {
                return constellation;
            }
        }
    }
}
