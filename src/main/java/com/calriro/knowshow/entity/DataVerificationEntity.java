/*
 * Reply shape for a verification result: a response with an info part and a single content object,
 * not a list. The content carries the account's state, id, phone, name and portrait, plus two
 * separate strings, token and usertoken. A field never filled stays 0 or null, so an int of 0
 * cannot be told apart from an absent one.
 */
package com.calriro.knowshow.entity;

public class DataVerificationEntity {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private InfoBean info;
        private ContentBean content;

        public InfoBean getInfo() {
            return info;
        }

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean {
            private int state;
            private String token;
            private String phone;
            private String usertoken;
            private int id;
            private String name;
            private String portrait;
            private int sex;
            private int age;
            /**
             * birthday is kept as raw text beside the int age, and nothing here checks that the
             * two agree.
             */
            private String birthday;

            public int getState() {
                return state;
            }

            public String getToken() {
                return token;
            }

            public String getPhone() {
                return phone;
            }

            public String getUsertoken() {
                return usertoken;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPortrait() {
                return portrait;
            }

            public int getSex() {
                return sex;
            }

            public int getAge() {
                return age;
            }

            public String getBirthday() {
                return birthday;
            }
        }
    }
}
