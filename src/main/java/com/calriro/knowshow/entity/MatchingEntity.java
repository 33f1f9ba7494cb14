/*
 * Read-only shape of a reply listing entries under response and then content, each with id, name,
 * portrait, creattime and two int flags with String companions. The ispay and isprivilege fields
 * and their Efftime strings repeat those in HomePageEntity entries. There are getters only, so
 * unset fields read null or 0.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class MatchingEntity {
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
            private String portrait;
            /**
             * Held as text, not a date type, so comparing two values orders them by characters
             * rather than by time.
             */
            private String creattime;
            private int ispay;
            private String ispayEfftime;
            private int isprivilege;
            private String isprivilegeEfftime;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getCreattime() {
                return creattime;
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
