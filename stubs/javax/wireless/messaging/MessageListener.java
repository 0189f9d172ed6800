// Stand-in for javax.wireless.messaging.MessageListener (JSR-120 Wireless Messaging API).
// Only the members this project calls.
package javax.wireless.messaging;

public interface MessageListener {

	void notifyIncomingMessage(MessageConnection conn);
}
