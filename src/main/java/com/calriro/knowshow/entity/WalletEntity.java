/*
 * Reply listing entries under response and then content, each pairing a double price with a name
 * and an int gold.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class WalletEntity {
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
            /**
             * A double, so decimal prices are held as binary fractions, and 0.1 plus 0.2 does not
             * give exactly 0.3.
             */
            private double price;
            private String name;
            private int gold;

            public double getPrice() {
                return price;
            }

            public String getName() {
                return name;
            }

            public int getGold() {
                return gold;
            }
        }
    }
}
