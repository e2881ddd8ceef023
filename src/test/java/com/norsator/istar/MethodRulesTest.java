/*
 * Runs fixed account and password rows through Method's login and register checks, asserting the
 * code each returns.
 */
package com.norsator.istar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The input rules of the login, register and binding dialogs: password 6~12 letters or digits. */
public class MethodRulesTest {
	@Test
	public void loginAndRegisterChecks() {
		// Rows are account, password, code: 1 empty account, 2 empty password, 3 bad password, 4
		// accepted.
		String[][] login = {{"", "secret1", "1"}, {"bob1", "", "2"}, {"bob1", "abcde", "3"}, {"bob1", "abcdef", "4"},
				{"bob@mail.com", "abcdef123456", "4"}, {"bob1", "abcdef1234567", "3"}, {"bob1", "abc!def", "3"}};
		for (String[] c : login) {
			assertEquals(c[0] + "/" + c[1], c[2], new Method(c[0], c[1], null).check_login());
		}
		// Confirm column: empty gives 4, mismatch 5; bob@mail gives 1.
		String[][] regist = {{"", "secret1", "secret1", "1"}, {"bob@mail", "secret1", "secret1", "1"},
				{"bob1", "", "", "2"}, {"bob1", "abcde", "abcde", "3"}, {"bob1", "abcdef1234567", "", "3"},
				{"bob1", "secret1", "", "4"}, {"bob1", "secret1", "secret2", "5"}, {"bob1", "abcdef123456", "abcdef123456", "6"}};
		for (String[] c : regist) {
			assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], new Method(c[0], c[1], c[2]).check_regist());
		}
		// The statics hold the last, accepted registration.
		assertEquals("bob1", Method.email);
		assertEquals("abcdef123456", Method.check_password);
	}
}
