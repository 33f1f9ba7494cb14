/*
 * Reply shape carrying only an InfoBean status under response, with no content part, so callers
 * can read just the code.
 */
package com.calriro.knowshow.entity;

public class ForgetEntity {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }
    }
}
