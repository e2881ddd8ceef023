// Stand-in for the FN SDK core: base of a channel's language class, holding the SDK's language settings.
package com.lanvelor.fnsdk.lang;

public abstract class SsjjFNLang {
	public static boolean isHW;
	public static String URL_UDP;
	public static String URL_SHARE;
	public static String URL_FNS;
	public static String URL_FNSS;
	public static String URL_FXD;
	public static String URL_FXD_TEST;
	public static String URL_API;
	public static String URL_INIT_INFO;

	public abstract void afterInit();

	/** Makes an instance of the class (its constructor sets the fields) and calls afterInit. */
	public static void setLang(Class<? extends SsjjFNLang> clazz) {
		try {
			SsjjFNLang lang = clazz.getDeclaredConstructor().newInstance();
			lang.afterInit();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
