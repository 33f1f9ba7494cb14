/*
 * Models a list of consumption records: a response holding an info status block and a list of
 * per-record entries, each a plain bean with a setter and getter for every field. The nested
 * classes are non-static inner classes, so each InfoEntity or ContentEntity created with new needs
 * an enclosing ResponseEntity, which in turn needs an outer RecordsConsumptionEntity. No field has
 * an initial value, so reference fields start as null and numeric ones as 0 until a setter runs.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class RecordsConsumptionEntity extends AllEntity{

    /**
     * Stays null until setResponse is called, so callers of getResponse must handle that case.
     */
    private ResponseEntity response;

    public void setResponse(ResponseEntity response) {
        this.response = response;
    }

    public ResponseEntity getResponse() {
        return response;
    }

    /**
     * Non-static, so each instance carries a hidden reference to the outer record object.
     */
    public class ResponseEntity {

        /**
         * Status block for the whole list; like content, it is null until set.
         */
        private InfoEntity info;
        /**
         * Held by reference: getContent hands back the same list, so a caller's changes show up
         * here; an empty list and null are both possible and distinct.
         */
        private List<ContentEntity> content;

        public void setInfo(InfoEntity info) {
            this.info = info;
        }

        public void setContent(List<ContentEntity> content) {
            this.content = content;
        }

        public InfoEntity getInfo() {
            return info;
        }

        public List<ContentEntity> getContent() {
            return content;
        }

        public class InfoEntity {

            /**
             * Starts at 0 when never set, so an unset code cannot be told apart from a real 0.
             */
            private int code;
            private String msg;

            public void setCode(int code) {
                this.code = code;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public int getCode() {
                return code;
            }

            public String getMsg() {
                return msg;
            }
        }

        /**
         * One record per list entry; every field is independent, and nothing is checked or
         * converted on set.
         */
        public class ContentEntity {

            private int id;
            private int userid;
            private String imagesid;
            private int type;
            /**
             * gold is kept as an int while price is a String, so any arithmetic across them needs
             * a parse step by the caller.
             */
            private int gold;
            private String price;
            private String usertoken;
            private int state;
            /**
             * Stored as raw text; no date parsing happens here.
             */
            private String creattime;
            private String orderid;
            private String platform;
            private String name;
            private String age;
            private String sex;
            private int num;
            private String other;
            /**
             * page and pagesize are stored on each entry, not on the list, so every record carries
             * its own copy.
             */
            private int page;
            private int pagesize;
            private String cover;
            /**
             * name1 is a separate field from name; setting one never changes the other.
             */
            private String name1;

            public void setId(int id) {
                this.id = id;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public void setImagesid(String imagesid) {
                this.imagesid = imagesid;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setUsertoken(String usertoken) {
                this.usertoken = usertoken;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setCreattime(String creattime) {
                this.creattime = creattime;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setOther(String other) {
                this.other = other;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setPagesize(int pagesize) {
                this.pagesize = pagesize;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setName1(String name1) {
                this.name1 = name1;
            }

            public int getId() {
                return id;
            }

            public int getUserid() {
                return userid;
            }

            public String getImagesid() {
                return imagesid;
            }

            public int getType() {
                return type;
            }

            public int getGold() {
                return gold;
            }

            public String getPrice() {
                return price;
            }

            public String getUsertoken() {
                return usertoken;
            }

            public int getState() {
                return state;
            }

            public String getCreattime() {
                return creattime;
            }

            public String getOrderid() {
                return orderid;
            }

            public String getPlatform() {
                return platform;
            }

            public String getName() {
                return name;
            }

            public String getAge() {
                return age;
            }

            public String getSex() {
                return sex;
            }

            public int getNum() {
                return num;
            }

            public String getOther() {
                return other;
            }

            public int getPage() {
                return page;
            }

            public int getPagesize() {
                return pagesize;
            }

            public String getCover() {
                return cover;
            }

            public String getName1() {
                return name1;
            }
        }
    }
}
