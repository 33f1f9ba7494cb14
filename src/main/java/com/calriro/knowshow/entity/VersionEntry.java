/*
 * Reply with an InfoBean status and a content object holding version and name strings.
 */
package com.calriro.knowshow.entity;

public class VersionEntry {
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
            /**
             * version is text, so comparing two versions as Strings orders them by characters, and
             * "10" sorts before "9".
             */
            private String version;
            private String name;

            public String getVersion() {
                return version;
            }

            public String getName() {
                return name;
            }
        }
    }
}
