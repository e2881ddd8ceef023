package com.norsator.istar;

/**
 * One choice of a drop-down list: the value the code uses and the text the user sees.
 * ArrayAdapter shows toString(), so it returns the text.
 */
public class MySpinner {

	private String value;
	private String text;

	public MySpinner(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
