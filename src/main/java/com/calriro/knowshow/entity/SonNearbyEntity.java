/*
 * Read-only shape of a reply: an InfoBean status beside a list of entries with id, portrait, name,
 * int distance, sex and age, and status and aboutme strings. There are getters only, so unset ints
 * read 0 and unset strings read null.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class SonNearbyEntity {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private InfoBean info;
        private List<ContentBean> content;

        public InfoBean getInfo() {
            return info;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private int id;
            private String portrait;
            private String name;
            /**
             * An int, so any fractional part is lost and a missing distance reads 0, the same as
             * zero distance; HomePageEntity and PersonalEntity type the same name as Object and
             * String.
             */
            private int distance;
            private int sex;
            private int age;
            private String status;
            private String aboutme;

            public int getId() {
                return id;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getName() {
                return name;
            }

            public int getDistance() {
                return distance;
            }

            public int getSex() {
                return sex;
            }

            public int getAge() {
                return age;
            }

            public String getStatus() {
                return status;
            }

            public String getAboutme() {
                return aboutme;
            }
        }
    }
}
