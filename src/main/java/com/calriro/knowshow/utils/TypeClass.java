/*
 * Holds the constant keys and codes the app shares: intent extra names, preference keys, request
 * codes, and the numeric codes for search, follow, rank, load, data, delete, expense, member and
 * line states. The nested classes only group these values, so callers reach them as
 * TypeClass.X.NAME. The one piece of logic is LineStatus.getLine, which folds the eight line
 * states into three levels. Fields declared without final are ordinary static variables that any
 * code can reassign, unlike the final ones.
 */
package com.calriro.knowshow.utils;

import android.os.Environment;

/**
 * Function: 这里面存的是各种内容的ID
 */
public class TypeClass {
    /**
     * A String, not an int, so comparisons must use equals rather than ==.
     */
    public static final String OFFICIAL_CONVERSATION_ID="-2";

    /**
     * These ints are not final, so they are not compile-time constants and cannot serve as switch
     * case labels.
     */
    public static class SearchType{
        public static int searchByText = 0;
        public static int searchByTag = 1;

    }



    /**
     * Most values repeat their field name, but EXTRA_BUNDLE_VOICE_ROOM and CHAT_USER do not, so
     * readers of an extra must use the constant rather than retyping the field name as text.
     */
    public static class ExtraName {
        public static final String FRAGMENT_TYPE = "FRAGMENT_TYPE";
        public static final String FRAGMENT_TITLE = "FRAGMENT_TITLE";
        public static final String DATA_EXTRA = "DATA_EXTRA";
        public static final String ACC_ID = "ACC_ID";
        public static final String DISPLAY_ACC_ID = "DISPLAY_ACC_ID";
        public static final String ROOMId = "ROOMId";
        public static final String IS_VOICE_INTOCALL = "IS_VOICE_INTOCALL";
        public static final String IS_ANCHOR_CALL = "IS_ANCHOR_CALL";
        public static final String CALL_BEAN = "CALL_BEAN";
        public static final String RECEIVE_CALL_BEAN = "RECEIVE_CALL_BEAN";
        public static final String DATA_TYPE = "DATA_TYPE";
        public static final String RANK_TYPE = "RANK_TYPE";  // 进入排行榜的类型
        public static final String USER_BEAN = "USER_BEAN";

        public static final String URL = "URL";
        public static final String PAGE_TYPE = "PAGE_TYPE";
        public static final String FROM_PUSH = "FROM_PUSH";

        public static final String EXTRA_BUNDLE_VOICE_ROOM = "VioceRoomBean";
        public static final String ACTIVITY_URL = "ACTIVITY_URL";
        public static final String ACTIVITY_TITLE = "ACTIVITY_TITLE";

        /**
         * Not final, unlike its neighbours, so its value can be changed at run time.
         */
        public static String VoiceTalkType = "VoiceTalkType";

        public static final String BUNDLE_EXTRA_ACCOUNT_ID = "BUNDLE_EXTRA_ACCOUNT_ID";
        public static final String CHAT_USER = "CHATUSER";
        public static final String BLUR_SELF = "BLUR_SELF";

    }

    /**
     * isGoodPhone stores under a key whose letter case differs from the field name, and the
     * ISSCORING* keys repeat values that ScoringWhere also defines.
     */
    public static class SPName{
        public static String af_status = "af_status";
        public static String media_source = "media_source";
        public static String campaign = "campaign";

        public static final String TEN_CLOCK_PUSH_KEY = "TEN_CLOCK_PUSH_KEY";
        public static String IdfaSTR = "IdfaSTR";
        public static final String TEN_CLOCK_PUSH = "TEN_CLOCK_PUSH";
        public static String VideoshowGuide = "VideoshowGuide";
        public static String LikeVideoShowDialogNotShow = "LikeVideoShowDialogNotShow";
        public static String isHaveTryPlay = "isHaveTryPlay";
        public static String isHaveLogin = "isHaveLogin";
        public static String isFirstInstallAndOpen = "isFirstInstallAndOpen";
        public static String isGoodPhone = "IsgoodPhone";
        public static String ISSCORINGFOLLOW = "isScoringNewFollow";
        public static String ISSCORING = "isScoringNew";
        public static String ISSCORINGCOMMENTLIKE = "ISSCORINGCOMMENTLIKE";
        public static String ISSCORING_MESSAGE = "ISSCORING_MESSAGE";

        public static final String isFirstToshowTimeLimite = "isFirstToshowTimeLimite";
        public static final String SP_FIRST_BUY_TIME = "first_buy_time"; //第一次调用购买流程的时间
    }

    //评分入口为关注
    public static class ScoringWhere{
        /**
         * Same strings as the matching SPName fields, so reading or writing through either class
         * touches the same stored entry.
         */
        public static String ISSCORINGFOLLOW = "isScoringNewFollow";
        public static String ISSCORINGCOMMENTLIKE = "ISSCORINGCOMMENTLIKE";
        public static int Follow = 1;
    }
    public static class WebPageType{
        public static final int TYPE_NEW_STAR = 0;
        public static final int TYPE_ACTIVITY = 1;
    }
    public static class Photo{
        /**
         * Computed once, when Photo is first loaded, by appending a subfolder to the external
         * storage root; the path does not change after that.
         */
        public static String COMPRESSIONIMAGEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/22m_tiny";
    }


    /**
     * A non-static inner class can still hold static final int constants, so these are read as
     * TypeClass.FollowType.FOLLOWING with no instance needed.
     */
    public class FollowType {
        public static final int FOLLOWING = 0;//关注
        public static final int FOLLOWER = 1;//被关注
    }

    /**
     * The codes are not declared in numeric order (TYPE_VSHOW is 3), but all six values from 1 to
     * 6 are distinct.
     */
    public class ExpendsType {
        public final static int TYPE_CALL_COMMON = 1; //普通视频通话
        public final static int TYPE_IM_CHAT = 2;//IM消息
        public final static int TYPE_VOICE_ROOM = 4;//语音房间
        public final static int TYPE_CALL_FROM_VOICE_ROOM = 5;//从语音房间出发，拨打视频电话
        public final static int TYPE_VSHOW = 3;  //视频购买
        public final static int TYPE_GIFT_COST = 6; //普通礼物消费

    }

    public class RankDataType {
        public final static int WEEK = 1;//榜单类型日期
        public final static int MOTH = 2;//榜单类型日期
        public final static int DAY = 3;//榜单类型日期
    }

    public class RankType {
        public final static int HOTTEST = 0;//榜单类型
        public final static int DELUXE = 1;//榜单类型
        public final static int INTIMACY = 2;//榜单类型
    }


    public class LaodType {
        public final static int REFRESH = 1;//刷新
        public final static int LOADMORE = 2;//加载更多
    }

    /**
     * Each code is a different number, so results returned to one screen can be told apart by
     * request code.
     */
    public class IntentCode {
        public static final int USERINOACTIVITY = 199;//结束当前用户的activity
        public static final int VIDEOSHOWACTIVITY = 200;//结束当前视频播放activity
        public static final int CAMERAREQUESTCODE = 1020;
        public static final int PHOTOREQUESTCODE = 1994;
    }

    public class DataType {
        public final static int NEW = 1;//最新
        public final static int Hot = 2;//最热
        public final static int ACTIVE = 3;//关注
        public final static int NEARBY = 4;
        public final static int My=5;
    }
    public class DeleteType {
        public final static int Dynamic = 1;//动态
        public final static int Commment = 2;//评论
    }

    public class MemberStatus {
        public final static int JOIN = 1;//进入
        public final static int LEAVE = 2;//离开
        public final static int UPMIC = 3;//上麦
        public final static int DOWNMIC = 4;//下麦
        public final static int MUTE = 5;//坐在上  禁麦
        public final static int CLOSEMIC = 6;//闭麦
    }

    /**
     * Codes 1 to 8 describe whether a line is idle, set to do-not-disturb, or busy calling or
     * chatting, and which earlier state the busy state began from.
     */
    public static class LineStatus{
        public static  final int LINE_STATUS_IDLE = 1; //空闲中
        public static  final int LINE_STATUS_DONOT_DISTURB = 2;//请勿打扰
        public static  final int LINE_STATUS_BUSY_USER_CALLING = 3; //用户呼叫中
        public static  final int LINE_STATUS_BUSY_USER_CHATTING = 4; //用户通话中
        public static  final int LINE_STATUS_BUSY_ANCHOR_CALLING_FROM_IDLE = 5; // 空闲中呼叫
        public static  final int LINE_STATUS_BUSY_ANCHOR_CALLING_FROM_DONT_DISTURB = 6; //请勿打扰中呼叫
        public static  final int LINE_STATUS_BUSY_ANCHOR_CHATTING_FROM_IDLE = 7; //空闲中通话
        public static  final int LINE_STATUS_BUSY_ANCHOR_CHATTING_FROM_DONT_DISTURB = 8; //请勿打扰中通话

        /**
         * Returns a level from 0 to 2, not a resource id. Statuses 1 and 5 give 0, statuses 2 and
         * 6 give 1, and everything else gives 2, including 3, 4, 7, 8 and any unknown value. For
         * example, getLine(6) returns 1 and getLine(7) returns 2.
         */
        public static int getLine(int status){
            int level = 0;
            switch (status) {
                case LINE_STATUS_IDLE://空闲
                    level = 0;
                    break;
                case LINE_STATUS_BUSY_ANCHOR_CALLING_FROM_IDLE: //空闲中呼叫
                    level = 0;
                    break;
                case LINE_STATUS_DONOT_DISTURB://请勿打扰
                    level = 1;
                    break;
                case LINE_STATUS_BUSY_ANCHOR_CALLING_FROM_DONT_DISTURB://请勿打扰中呼叫
                    level = 1;
                    break;
                default://其他
                    level = 2;
                    break;
            }
            // Logs every call under the tag "imagelevel", whatever the result.
            LogUtilKt.log("imagelevel",""+level);
            return level;
        }
    }
}
