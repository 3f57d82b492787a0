/*
 * Settings for a PIN dot display: the PIN length and the character drawn for each dot. The
 * one-argument constructor leaves dotChar at the char zero value. toString reports showPass under
 * the name isShowPass and dotChar under the name value.
 */
package app.peltarix.model;

public class DotPassModel {

	private boolean showPass;
	private int pinLength;
	private char dotChar;

	public DotPassModel(int passLength) {
		this.pinLength = passLength;
	}

	public DotPassModel(int passLength,char dotChar) {
		this.pinLength = passLength;
		this.dotChar=dotChar;
	}

	public int getPinLength() {
		return pinLength;
	}

	public char getDotChar(){
		return dotChar;
	}

	public void setPinLength(int pinLength) {
		this.pinLength = pinLength;
	}

	@Override
	public String toString() {
		return "DotPassModel{" +
				"isShowPass=" + showPass +
				", value=" + dotChar +
				'}';
	}
}
