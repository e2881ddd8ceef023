/*
 * Collects the string constants shared by the network calls: JSON key names, server endpoint
 * addresses, and arrays listing which keys each request sends or each response returns. Every
 * outgoing key list is data, sha and companyKey, except testlist, which drops sha. Every result
 * list starts with RESULT_CODE and RESULT.
 */
package com.norsator.istar;

/**
 * Package-private and holding only static final members, so it is reachable from this package
 * alone and needs no instance.
 */
class Parameters {
    static final String DATA = "data";
    static final String SHA = "sha";

    /**
     * Key names are case-sensitive and mixed in style. Most are camelCase, while RESULT,
     * RESULT_CODE, WELCOME_MSG, ORDER_ID_870 and PAYKEY are upper case, so values must be copied
     * exactly.
     */
    static final String DEVICE_ID = "deviceId";
    static final String RESULT = "RESULT";
    static final String IMEI = "imei";
    static final String GAME = "game";
    static final String COMPANYKEY = "companyKey";
    static final String WELCOME_MSG = "WELCOME_MSG";
    static final String USER_ID = "userId";
    static final String RESULT_CODE = "RESULT_CODE";
    static final String ROLE_NAME = "roleName";
    static final String ROLE_LEVEL = "roleLevel";
    static final String ROLE_ID = "roleId";
    static final String REG_TIME = "regTime";
    static final String GAME_SERVER = "gameServer";
    static final String GAME_ACCOUNT = "gameAccount";
    static final String GAME_VERSION = "gameVersion";
    static final String NETWORK_TYPE = "network";
    static final String DEVICE_MODEL = "deviceModel";
    static final String DEVICE_VERSION = "deviceVersion";
    static final String SDK_VERSION = "sdkVersion";
    static final String SCREENSIZE = "screenSize";
    static final String DEVICE_TYPE = "deviceType";
    static final String PACKAGE_NAME = "packageName";
    static final String PACKAGE_VERSION = "packageVersion";
    static final String ANDROIDID = "androidId";
    static final String BUILD_SERIAL = "buildSerial";
    static final String GOOGLE_ACCOUNT = "googleAccount";
    static final String STOREDID = "storedId";
    static final String PAYMENTDATA = "paymentData";
    static final String PAYMENTID = "paymentId";
    static final String PAYMENTSUBID = "paymentSubId";
    static final String ORDER_ID_870 = "ORDER_ID_870";
    static final String PAYKEY= "PAYKEY";
    static final String ITEMID="itemId";

    static final String test= "http://test.devhost.example/api/encryptTest";
    static final String URLspInsertDeviceStart= "https://logs.sdkhost.example/api/game/deviceStart";
    /**
     * Same address as URLspInsertRoleLevelUp, so both constants reach the same level-up endpoint.
     */
    static final String URLspInsertGameRole= "https://logs.sdkhost.example/api/log/gameRoleLevelUp";
    static final String URLspInsertGameRoleLogin= "https://logs.sdkhost.example/api/log/gameRoleLogin";
    static final String URLspInsertRoleLevelUp= "https://logs.sdkhost.example/api/log/gameRoleLevelUp";
    static final String URLHeartBeat= "https://logs.sdkhost.example/api/log/heartBeat";
    static final String URLBuyProduct4399= "https://logs.sdkhost.example/api/order/getStored";
    static final String URLSendResult= "https://logs.sdkhost.example/api/order/setPaid";

    /**
     * Each array keeps its keys in a fixed order, and any code that pairs these names with values
     * by index depends on that order.
     */
    static final String[] spInsertDeviceStart = new String[]{DATA,SHA,COMPANYKEY};
    static final String[] spInsertGameRole= new String[]{DATA,SHA,COMPANYKEY};
    static final String[] spInsertGameRoleLogin= new String[]{DATA,SHA,COMPANYKEY};
    static final String[] spInsertRoleLevelUp= new String[]{DATA,SHA,COMPANYKEY};
    static final String[] spInsertRoleLevelUpResult= new String[]{RESULT_CODE,RESULT};
    static final String[] spHeartBeat= new String[]{DATA,SHA,COMPANYKEY};
    static final String[] BuyProduct4399= new String[]{DATA,SHA,COMPANYKEY};
    /**
     * The only result list with extra fields: besides the code and result, it names PAYKEY and
     * ORDER_ID_870.
     */
    static final String[] BuyProduct4399Result= new String[]{RESULT_CODE,RESULT,PAYKEY,ORDER_ID_870};
    static final String[] SendResult= new String[]{DATA,SHA,COMPANYKEY};
    static final String[] SendResultResult= new String[]{RESULT_CODE,RESULT};

    static final String[] testlist=new String[]{DATA,COMPANYKEY};

}
