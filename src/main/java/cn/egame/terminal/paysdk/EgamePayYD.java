/*
 * Turns a product code into a billing index and starts GameInterface.doBilling on
 * MainActivity.instance's UI thread. It reports billing result codes 1, 2 and 3 to an
 * EgamePayListener as success, failure or cancel. pay() writes the shared statics index and
 * isRepeated, then posts a Runnable. Numeric codes bill through order(), and five named items bill
 * inline and report as "127178". The posted code reads index when it runs, not when it was posted,
 * so it sees whatever value pay() last stored. payOrder() skips all of this and hands the code to
 * yc.message.Billing.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.tellalix.xinxuanyd.MainActivity;

/**
 * Only static members are used, and every billing call is tied to MainActivity.instance rather
 * than to an instance of this class.
 */
public class EgamePayYD extends Activity {
	
	/**
	 * Billing index sent to doBilling. It stays empty until the first matched code, and a code
	 * that matches nothing leaves the previous value in place.
	 */
	static String index = "";
	/**
	 * Third doBilling argument, used only by order(). Among the numeric codes only "127177" sets
	 * it false; the named items pass false directly and leave it untouched.
	 */
	private static boolean isRepeated = true;
	private static boolean flag = true;
	
	/**
	 * The checks are separate ifs, not else-if, but codes are distinct, so at most one branch
	 * runs. An unknown code only reaches the log lines. A null productCode throws at the first
	 * equals. Activity.runOnUiThread runs the Runnable at once when called on the UI thread and
	 * otherwise queues it.
	 */
	public static void pay(Context context ,final String productCode ,final EgamePayListener listener) {
		
		// Example: "127180" stores index "003" and isRepeated true, then posts order("127180",
		// listener), which bills with those two values.
		if(productCode.equals("127180")) {
			index = "003";
			isRepeated = true;
			MainActivity.instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					order(productCode, listener);
				}
			});
		}
		if(productCode.equals("127182")) {
			index = "004";
			isRepeated = true;
			MainActivity.instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					order(productCode, listener);
				}
			});
		}
		if(productCode.equals("127183")) {
			index = "005";
			isRepeated = true;
			MainActivity.instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					order(productCode, listener);
				}
			});
		}
		if(productCode.equals("127179")) {
			index = "011";
			isRepeated = true;
			MainActivity.instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					order(productCode, listener);
				}
			});
		}
		// The only numeric code billed with isRepeated false, with index "001".
		if(productCode.equals("127177")) {
			index = "001";
			isRepeated = false;
			MainActivity.instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					order(productCode, listener);
				}
			});
		}
		if(productCode.equals("127184")) {
			index = "012";
			isRepeated = true;
			MainActivity.instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					order(productCode, listener);
				}
			});
		}
		if(productCode.equals("127185")) {
			index = "002";
			isRepeated = true;
			MainActivity.instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					order(productCode, listener);
				}
			});
		}
		if(productCode.equals("127186")) {
			index = "013";
			isRepeated = true;
			MainActivity.instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					order(productCode, listener);
				}
			});
		}
		if(productCode.equals("127181")) {
			index = "014";
			isRepeated = true;
			MainActivity.instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					order(productCode, listener);
				}
			});
		}
		// The named items below bill as non-repeatable and report back as product "127178"
		if(productCode.equals("仙灵紫霞")) {
			// The inline Runnable reads the static index, so it stays "006" only if no other pay()
			// call changes it before the Runnable runs.
			index = "006";
			
				
				MainActivity.instance.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						GameInterface.doBilling(MainActivity.instance, true, false, index, null, new GameInterface.IPayCallback() {
							 @Override
							        public void onResult(int resultCode, String billingIndex, Object obj) {
								
							        	Log.d("devlog","code===" +  resultCode);
							            // Result codes other than 1, 2 and 3 are only logged, and
							            // the listener hears nothing.
							            switch (resultCode) {
							                case 1: //购买道具成功；
							                	// All five named items report the same code, so the
							                	// listener cannot tell which of them was bought.
							                	listener.paySuccess("127178");
							                    break;

							                case 2: //购买道具失败
							                	listener.payFailed("127178", 0);;
							                    break;
							                case 3: //取消购买
							                	listener.payCancel("127178");;
							                    break;

							                
							            }
							        }
						});
					}
				});
			
		
		}
		
		if(productCode.equals("仙灵芳岺")) {
			index = "007";
			
				
				MainActivity.instance.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						GameInterface.doBilling(MainActivity.instance, true, false, index, null, new GameInterface.IPayCallback() {
							 @Override
							        public void onResult(int resultCode, String billingIndex, Object obj) {
								
							        	Log.d("devlog","code===" +  resultCode);
							            switch (resultCode) {
							                case 1: //购买道具成功；
							                	listener.paySuccess("127178");
							                    break;

							                case 2: //购买道具失败
							                	listener.payFailed("127178", 0);;
							                    break;
							                case 3: //取消购买
							                	listener.payCancel("127178");;
							                    break;

							                
							            }
							        }
						});
					}
				});
			
		
		}


		if(productCode.equals("仙灵水心")) {
			index = "008";
			
				
				MainActivity.instance.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						GameInterface.doBilling(MainActivity.instance, true, false, index, null, new GameInterface.IPayCallback() {
							 @Override
							        public void onResult(int resultCode, String billingIndex, Object obj) {
								
							        	Log.d("devlog","code===" +  resultCode);
							            switch (resultCode) {
							                case 1: //购买道具成功；
							                	listener.paySuccess("127178");
							                    break;

							                case 2: //购买道具失败
							                	listener.payFailed("127178", 0);;
							                    break;
							                case 3: //取消购买
							                	listener.payCancel("127178");;
							                    break;

							                
							            }
							        }
						});
					}
				});
			
		
		}

		if(productCode.equals("仙灵火萤")) {
			index = "009";
			
				
				MainActivity.instance.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						GameInterface.doBilling(MainActivity.instance, true, false, index, null, new GameInterface.IPayCallback() {
							 @Override
							        public void onResult(int resultCode, String billingIndex, Object obj) {
								
							        	Log.d("devlog","code===" +  resultCode);
							            switch (resultCode) {
							                case 1: //购买道具成功；
							                	listener.paySuccess("127178");
							                    break;

							                case 2: //购买道具失败
							                	listener.payFailed("127178", 0);;
							                    break;
							                case 3: //取消购买
							                	listener.payCancel("127178");;
							                    break;

							                
							            }
							        }
						});
					}
				});
			
		
		}
		

		if(productCode.equals("仙灵玉蓝")) {
			index = "010";
			
				
				MainActivity.instance.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						GameInterface.doBilling(MainActivity.instance, true, false, index, null, new GameInterface.IPayCallback() {
							 @Override
							        public void onResult(int resultCode, String billingIndex, Object obj) {
								
							        	Log.d("devlog","code===" +  resultCode);
							            switch (resultCode) {
							                case 1: //购买道具成功；
							                	listener.paySuccess("127178");
							                    break;

							                case 2: //购买道具失败
							                	listener.payFailed("127178", 0);;
							                    break;
							                case 3: //取消购买
							                	listener.payCancel("127178");;
							                    break;

							                
							            }
							        }
						});
					}
				});
			
		
		}
		// These logs run right after posting, so off the UI thread they can appear before billing
		// starts. For an unknown code they show the earlier index and isRepeated.
		Log.d("devlog","paramString===" + productCode);
		Log.d("devlog","index===" +  index);
		Log.d("devlog","isRepeated===" +  isRepeated);
	}

	/**
	 * Must run on the UI thread, which pay() ensures by posting it. It takes index and isRepeated
	 * from the statics at call time, while the callback echoes the caller's productCode unchanged.
	 */
	private static void order(final String productCode ,final EgamePayListener listener) {
	
		
		GameInterface.doBilling(MainActivity.instance, true, isRepeated, index, null, new GameInterface.IPayCallback() {
			 @Override
			        public void onResult(int resultCode, String billingIndex, Object obj) {
				
			        	Log.d("devlog","code===" +  resultCode);
			            switch (resultCode) {
			                case 1: //购买道具成功；
			                	listener.paySuccess(productCode);
			                    break;

			                case 2: //购买道具失败
			                	// Failures always pass 0 as the second argument, whatever result
			                	// the billing call gave.
			                	listener.payFailed(productCode, 0);;
			                    break;
			                case 3: //取消购买
			                	listener.payCancel(productCode);;
			                    break;

			                
			            }
			        }
		});

		
	
	}
	
	/** Orders a product by code, with the game's own result handling (yc.message.Billing). */
	public static void payOrder(String productCode) {
		// Neither index nor isRepeated is read or changed here, and no EgamePayListener is
		// involved.
		yc.message.Billing.sendMessage(MainActivity.instance, productCode);
	}
}
