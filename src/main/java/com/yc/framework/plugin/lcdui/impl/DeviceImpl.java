/*
 * Installs itself as the org.microemu current device so lcdui Font can reach FontManagerImpl.
 * install creates the singleton once and reinstalls it whenever another device is current,
 * clearing the font cache each time. Everything else returns null, empty collections or fixed
 * flags.
 */
package com.yc.framework.plugin.lcdui.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.microemu.device.Device;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.ui.UIFactory;

/**
 * The org.microemu Device lcdui's Font asks for its FontManager. Only fonts are served: the
 * game draws through GraphicsImpl and loads images as ImageImpl, so no display, input method
 * or skin is behind this device.
 */
public class DeviceImpl implements Device {

	private static DeviceImpl device;

	private final FontManagerImpl fontManager = new FontManagerImpl();

	/** Makes this device current; must run before any Font is measured. Idempotent. */
	public static synchronized void install() {
		if (device == null)
			device = new DeviceImpl();
		// Only when another device is current is this one set again and its font cache cleared; a
		// repeated install changes nothing.
		if (DeviceFactory.getDevice() != device) {
			DeviceFactory.setDevice(device);
			device.init();
		}
	}

	public static FontManagerImpl fonts() {
		// Calling install here lets fonts be asked for even before GameCoreManager.start.
		install();
		return device.fontManager;
	}

	public void init() {
		fontManager.init();
	}

	public void destroy() {
		fontManager.init();
	}

	public String getName() {
		return "Android 640x384";
	}

	public FontManager getFontManager() {
		return fontManager;
	}

	/**
	 * There is no input method, display, UI factory or skin images, so these return null.
	 */
	public InputMethod getInputMethod() {
		return null;
	}

	public DeviceDisplay getDeviceDisplay() {
		return null;
	}

	public UIFactory getUIFactory() {
		return null;
	}

	public Image getNormalImage() {
		return null;
	}

	public Image getOverImage() {
		return null;
	}

	public Image getPressedImage() {
		return null;
	}

	public Vector getSoftButtons() {
		// A new empty Vector on each call; callers may change it without affecting the device.
		return new Vector();
	}

	public Vector getButtons() {
		return new Vector();
	}

	/**
	 * Pointer and pointer-motion events are reported as available; key repeats and vibration are
	 * not.
	 */
	public boolean hasPointerEvents() {
		return true;
	}

	public boolean hasPointerMotionEvents() {
		return true;
	}

	public boolean hasRepeatEvents() {
		return false;
	}

	public boolean vibrate(int duration) {
		return false;
	}

	public Map getSystemProperties() {
		return new HashMap();
	}
}
