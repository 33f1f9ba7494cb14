/*
 * Read-only shape of a reply listing user entries, reached through response and then content. Each
 * entry mixes ints (id, sex, age, ispay, isprivilege) with strings, plus a distance typed as
 * Object. There are getters only, so fields keep null or 0 until something writes them directly,
 * for instance a parser that matches field names.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class HomePageEntity {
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
            private String address;
            /**
             * Typed Object, unlike the int distance of SonNearbyEntity and the String one of
             * PersonalEntity, so a caller must check its runtime type before using it as a number
             * or as text.
             */
            private Object distance;
            private int sex;
            private int age;
            private String status;
            /**
             * A single String rather than a List, so it arrives as one value.
             */
            private String imageslist;
            private int ispay;
            /**
             * Each flag int has a String companion field; the two are independent, and neither
             * getter converts between them.
             */
            private String ispayEfftime;
            private int isprivilege;
            private String isprivilegeEfftime;

            public int getId() {
                return id;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public Object getDistance() {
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

            public String getImageslist() {
                return imageslist;
            }

            public int getIspay() {
                return ispay;
            }

            public String getIspayEfftime() {
                return ispayEfftime;
            }

            public int getIsprivilege() {
                return isprivilege;
            }

            public String getIsprivilegeEfftime() {
                return isprivilegeEfftime;
            }
        }
    }
}
