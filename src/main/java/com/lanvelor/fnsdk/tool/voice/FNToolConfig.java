/*
 * Holds static, non-final String settings for the voice tool, which any code may reassign at
 * runtime.
 */
package com.lanvelor.fnsdk.tool.voice;

public class FNToolConfig {
    public static String fn_pluginId = "20";
    public static String fn_pluginTag = "voice";
    public static String oauthKey = "YOUR_OAUTH_KEY";
    public static String gameTag = "YOUR_GAME_TAG";
}
