// Stand-in for javax.wireless.messaging.MessageConnection (JSR-120 Wireless Messaging API).
// Only the members this project calls; Connection comes from microemu-cldc.
package javax.wireless.messaging;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

	Message newMessage(String type);

	Message newMessage(String type, String address);

	int numberOfSegments(Message msg);

	Message receive() throws IOException, InterruptedIOException;

	void send(Message msg) throws IOException, InterruptedIOException;

	void setMessageListener(MessageListener l) throws IOException;
}
