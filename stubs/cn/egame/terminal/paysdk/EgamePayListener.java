// Stand-in for cn.egame.terminal.paysdk.EgamePayListener, the result listener of the China Telecom
// "Egame" pay SDK, whose jar is not available. EgamePayYD reports each billing result through it.
package cn.egame.terminal.paysdk;

public interface EgamePayListener {

	void paySuccess(String productCode);

	void payFailed(String productCode, int errorCode);

	void payCancel(String productCode);
}
