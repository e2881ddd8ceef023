package com.norsator.istar;

/**
 * Checks what the user typed in the login, register and binding dialogs. Each check returns a
 * code as a string: the error number the dialog shows, or the last number when all is right.
 * email and check_password keep the account and password of the last check, so the caller
 * can save them once the server has accepted them.
 */
public class Method {

	public static String email = "";
	public static String check_password = "";

	private String account;
	private String password;
	private String confirm;

	public Method(String account, String password, String confirm) {
		this.account = account;
		this.password = password;
		this.confirm = confirm;
	}

	/** "1" no account, "2" no password, "3" password not 6~12 letters or digits, "4" ok. */
	public String check_login() {
		email = account;
		check_password = password;
		if (account.equals("")) {
			return "1";
		}
		if (password.equals("")) {
			return "2";
		}
		if (!password.matches("[A-Za-z0-9]{6,12}")) {
			return "3";
		}
		return "4";
	}

	/**
	 * "1" account empty or not only letters and digits, "2" no password, "3" password not 6~12
	 * letters or digits, "4" no confirmation, "5" confirmation differs, "6" ok.
	 */
	public String check_regist() {
		email = account;
		check_password = password;
		if (account.equals("") || !account.matches("[A-Za-z0-9]+")) {
			return "1";
		}
		if (password.equals("")) {
			return "2";
		}
		if (!password.matches("[A-Za-z0-9]{6,12}")) {
			return "3";
		}
		if (confirm.equals("")) {
			return "4";
		}
		if (!confirm.equals(password)) {
			return "5";
		}
		return "6";
	}
}
