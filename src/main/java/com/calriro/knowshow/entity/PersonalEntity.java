/*
 * Read-only shape of a profile reply. response holds an InfoBean status and one content object,
 * which in turn holds a single usermess record and a userworkslist list. The usermess record
 * gathers identity, profile text, flag ints and four counters; each userworkslist entry describes
 * one work with cover, path and an int goldprice. There are getters only and no setters or
 * constructors, so every field keeps null or 0 until something writes it directly, for example a
 * parser that matches field names.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class PersonalEntity {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * The status sits beside content, not inside it, so a reply can carry a status while
         * content stays null.
         */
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
             * A single object, not a list, so there is one record per reply.
             */
            private UsermessBean usermess;
            /**
             * Null rather than empty when never set, so guard it before iterating.
             */
            private List<UserworkslistBean> userworkslist;

            public UsermessBean getUsermess() {
                return usermess;
            }

            public List<UserworkslistBean> getUserworkslist() {
                return userworkslist;
            }

            public static class UsermessBean {
                /**
                 * id and userid are separate ints, and nothing here links one to the other.
                 */
                private int id;
                private int userid;
                private String name;
                private String portrait;
                private int sex;
                private int age;
                /**
                 * birthday is a String and age an int, each its own field; nothing here derives
                 * one from the other.
                 */
                private String birthday;
                private String address;
                /**
                 * A String here, while SonNearbyEntity keeps distance as an int and HomePageEntity
                 * as an Object, so values cannot move between these classes without conversion.
                 */
                private String distance;
                private String status;
                private String constellation;
                private String aboutme;
                /**
                 * imageslist is a single String, as in HomePageEntity entries.
                 */
                private String imageslist;
                /**
                 * certifyname, ispay, isprivilege, islike and isfollow are plain ints, so a
                 * missing value reads 0, the same as a sent 0.
                 */
                private int certifyname;
                private int ispay;
                private String ispayEfftime;
                private int isprivilege;
                private String isprivilegeEfftime;
                private int islike;
                private int isfollow;
                /**
                 * Four counters held as ints, each delivered as its own field rather than counted
                 * from any list in this reply.
                 */
                private int follownum;
                private int fansnum;
                private int likemenum;
                private int ilikenum;

                public int getId() {
                    return id;
                }

                public int getUserid() {
                    return userid;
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

                public String getAddress() {
                    return address;
                }

                public String getDistance() {
                    return distance;
                }

                public String getStatus() {
                    return status;
                }

                public String getConstellation() {
                    return constellation;
                }

                public String getAboutme() {
                    return aboutme;
                }

                public String getImageslist() {
                    return imageslist;
                }

                public int getCertifyname() {
                    return certifyname;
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

                public int getIslike() {
                    return islike;
                }

                public int getIsfollow() {
                    return isfollow;
                }

                public int getFollownum() {
                    return follownum;
                }

                public int getFansnum() {
                    return fansnum;
                }

                public int getLikemenum() {
                    return likemenum;
                }

                public int getIlikenum() {
                    return ilikenum;
                }
            }

            /**
             * One entry per work, with the same fields as PuechasedPictureEntity entries plus
             * userid.
             */
            public static class UserworkslistBean {
                private int id;
                private int userid;
                private String name;
                private String cover;
                private String path;
                private String about;
                private String creattime;
                /**
                 * A whole-number int with no fractional part, unlike WalletEntity's double price.
                 */
                private int goldprice;
                /**
                 * name1 is a separate String beside name, and neither getter falls back to the
                 * other.
                 */
                private String name1;

                public int getId() {
                    return id;
                }

                public int getUserid() {
                    return userid;
                }

                public String getName() {
                    return name;
                }

                public String getCover() {
                    return cover;
                }

                public String getPath() {
                    return path;
                }

                public String getAbout() {
                    return about;
                }

                public String getCreattime() {
                    return creattime;
                }

                public int getGoldprice() {
                    return goldprice;
                }

                public String getName1() {
                    return name1;
                }
            }
        }
    }
}
