/*
 * Reply whose content is a single object, not a list, holding one int gold, which reads 0 when it
 * was never set.
 */
package com.calriro.knowshow.entity;

public class JBWalletEntity {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean {
            private int gold;

            public int getGold() {
                return gold;
            }
        }
    }
}
