/*
 * Read-only shape of a reply with an InfoBean status and a list of entries, each with id,
 * portrait, name, int sex, an address string and ints num and ispay. Status and list are siblings
 * under response, so the list can be null while the status is set. There are getters only, so
 * unset fields read null or 0.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class RecommendEntity {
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
            private int sex;
            private String address;
            /**
             * num and ispay are plain ints, so a missing value reads 0, the same as a sent 0.
             */
            private int num;
            private int ispay;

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

            public String getAddress() {
                return address;
            }

            public int getNum() {
                return num;
            }

            public int getIspay() {
                return ispay;
            }
        }
    }
}
