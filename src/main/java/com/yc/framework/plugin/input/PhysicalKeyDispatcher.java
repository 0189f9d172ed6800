/*
 * Turns Android key events into game key presses. Back opens the exit prompt; other keys are
 * mapped to game codes and tracked in VirtualDevice.keyStates. A daemon thread that holds this
 * dispatcher is started on the first dispatch and runs alongside.
 */
package com.yc.framework.plugin.input;

import android.util.Log;
import android.view.KeyEvent;

import com.yc.framework.core.YiCaiGameActivity;
import com.yc.framework.core.keys.KeyInput;
import com.yc.framework.plugin.InputPlugin;

final class PhysicalKeyDispatcher implements InputPlugin
{  
  int lastKeyCode = 0;
  long lastEventTime = 0;

  private final Thread keyStateThread = new KeyStateDaemon(this);

  @Override
  public final boolean onKeyEvent(KeyEvent event)
  {
	  return true;
  }

  public final boolean dispatchPhysicalKey(KeyEvent event)
  {
    boolean consumed = false;
    // The daemon is started lazily, on the first physical key, rather than at construction.
    if (!this.keyStateThread.isAlive())
    {
      this.keyStateThread.start();
      Log.d("VirtualDevice", "Dispatch physical key state daemon thread start.");
    }

    int type = event.getAction();
    // The Back key pauses jam and opens the exit prompt instead of reaching the game, and counts
    // as consumed.
    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (YiCaiGameActivity.hostActivity != null)) {
      // One prompt per press: only the first DOWN opens it; UP and repeats are just consumed.
      if (type == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
    	((YiCaiGameActivity) YiCaiGameActivity.hostActivity).jam.pause();
		((YiCaiGameActivity) YiCaiGameActivity.hostActivity).showExit();
      }
		consumed = true;
    	
    }else
    {

    int keyCode = KeyInput.toGameKey(event.getKeyCode());
    long time = event.getEventTime();
    // Negative game codes share the slot of their absolute value, so -5 and 5 both use
    // keyStates[5].
    int index = Math.abs(keyCode);

    // Unmapped keys and codes beyond the state array return false, so the event stays unconsumed.
    if ((keyCode == 0) || (index >= VirtualDevice.keyStates.length))
    {
      return consumed;
    }
    switch (type)
    {
    case KeyEvent.ACTION_DOWN:
      // A DOWN while the slot is already set is a held key. It repeats only if repeating is
      // enabled; otherwise it is consumed silently.
      if (VirtualDevice.keyStates[index])
      {
        if (KeyInput.isRepeatEnabled())
        {
          KeyInput.repeatKey(keyCode);
          Log.d("VirtualDevice", "Dispatch physical key event type: REPEAT [" + keyCode + "]");
        }
      }
      else
      {   
        VirtualDevice.keyStates[index] = true;
        KeyInput.pressKey(keyCode);
        Log.d("VirtualDevice", "Dispatch physical key event type: DOWN [" + keyCode + "]");
      }

      consumed = true;
      break;
    case KeyEvent.ACTION_UP:
      // UP does not clear keyStates here; it only records the key and its time in lastKeyCode and
      // lastEventTime.
      lastEventTime = time;
      lastKeyCode = keyCode;
      consumed = true;
      break;
    default: 
      // Other actions are logged and left unconsumed.
      Log.d("VirtualDevice", "Unkown key event type:" + type + "[" + keyCode + "]");
    }
}
    return consumed;
  }

}
