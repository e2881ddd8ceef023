/*
 * Maps numeric server result codes to short text messages. setLog builds the table once; getLog
 * returns the message for a code or a fallback text.
 */
package com.norsator.istar;

import java.util.HashMap;
import java.util.Map;

public class ResultLogFinder {
    public static Map<Integer,String> map = null;
    public static Map<Integer,String> map_en = null;

    /**
     * Builds the table only while map is null, so later calls keep the first table.
     */
    protected static void setLog(){
        if(map == null){
            System.out.println("00123:"+DataStorage.languagecontry);
            map = new HashMap<Integer, String>();
            map.put(-1000, "account or password error");
            map.put(-1001, "account has been used");
            map.put(-1002, "password confirm error");
            map.put(-1003, "game、game_server");
            map.put(-1004, "authToekn");
            map.put(-1005, "company key error");
            map.put(-1006, "userId");
            map.put(-1999, "parameter lack");
            map.put(-1201, "tmp bind - user owned game accoun");
            map.put(-1202, "tmp user havn't game account");
            map.put(-1301, "activity condition not met");
            map.put(-2000, "paymentId or paymentSubId");
            map.put(-2001, "itemId");
            map.put(-2002, "storedId is pay");
            map.put(-2005, "game role error");
            map.put(-3003, "stored is paid");
            map.put(-3011, "payment order duplicate");
            map.put(-3012, "paid item error");
            map.put(-4000, "入點錯誤");
            map.put(-4011, "金留驗證錯誤");
        }
    }
    /**
     * Needs setLog to have run first. Example: -1001 gives "account has been used"; an unlisted
     * code such as -5 gives "-5" followed by the fixed unknown-error text.
     */
    public static String getLog(int key){
        //取得錯誤碼對應的訊息
        return map.containsKey(key)?map.get(key):key + "未知的系統錯誤";

    }
}
