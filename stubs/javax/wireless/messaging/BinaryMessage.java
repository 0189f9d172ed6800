// Stand-in for javax.wireless.messaging.BinaryMessage (JSR-120 Wireless Messaging API).
// Only the members this project calls.
package javax.wireless.messaging;

public interface BinaryMessage extends Message {

	byte[] getPayloadData();
}
