// Stand-in for javax.wireless.messaging.TextMessage (JSR-120 Wireless Messaging API).
// Only the members this project calls.
package javax.wireless.messaging;

public interface TextMessage extends Message {

	String getPayloadText();

	void setPayloadText(String text);
}
