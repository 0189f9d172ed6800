// Stand-in for javax.wireless.messaging.Message of the J2ME Wireless Messaging API (JSR-120),
// which no reachable library provides. Only the members this project calls.
package javax.wireless.messaging;

public interface Message {

	String getAddress();

	void setAddress(String address);
}
