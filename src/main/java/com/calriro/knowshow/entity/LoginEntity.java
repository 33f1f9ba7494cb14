/*
 * Reply carrying an InfoBean status and a content object with one String code, unlike the int code
 * of InfoBean.
 */
package com.calriro.knowshow.entity;

public class LoginEntity {

    /**
     * Static, so a single value is shared by every LoginEntity across the whole process; assigning
     * it through the class or any instance replaces it everywhere.
     */
    public static DataVerificationEntity data;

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
            private String code;

            public String getCode() {
                return code;
            }
        }
    }
}
