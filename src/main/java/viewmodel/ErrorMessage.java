package viewmodel;

import app.scan.MessageEvent;

/**
 * A message posted by a screen: level is the message type, code the error kind, value the details.
 */
public class ErrorMessage extends MessageEvent {

	public ErrorMessage(int level, String text, int code, Object value) {
		super(level, text, code, value);
	}
}
