package app.scan;

/**
 * A message for the user: its type (value = ordinal + 1 of info, error, warning, success), its
 * text, an error kind (0 for none) and the error's details.
 */
public class MessageEvent {

	public final int type;
	public final String text;
	public final int errorKind;
	public final Object details;

	public MessageEvent(int type, String text, int errorKind, Object details) {
		this.type = type;
		this.text = text;
		this.errorKind = errorKind;
		this.details = details;
	}
}
