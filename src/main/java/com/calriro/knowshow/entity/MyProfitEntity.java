/*
 * Reply whose content is one object holding a list of rows plus four int totals. Each row is a
 * name, a creattime string and an int gold. There are getters only, so unset ints read 0 and the
 * list reads null.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class MyProfitEntity {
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
            private List<ListBean> list;
            /**
             * Plain ints that cannot hold values above 2147483647; none of the totals is computed
             * from the rows here, because each arrives as its own field.
             */
            private int incomeprice;
            private int incomegold;
            private int allincomegold;
            private int todayincomegold;

            public List<ListBean> getList() {
                return list;
            }

            public int getIncomeprice() {
                return incomeprice;
            }

            public int getIncomegold() {
                return incomegold;
            }

            public int getAllincomegold() {
                return allincomegold;
            }

            public int getTodayincomegold() {
                return todayincomegold;
            }

            public static class ListBean {
                private String name;
                private String creattime;
                /**
                 * Per-row gold; summing the rows is left to callers, and the sum need not equal
                 * any total above.
                 */
                private int gold;

                public String getName() {
                    return name;
                }

                public String getCreattime() {
                    return creattime;
                }

                public int getGold() {
                    return gold;
                }
            }
        }
    }
}
