/*
 * Loads every named picture once, at construction, and serves them by index to the animation
 * drawing code. After release, getImage returns null and size returns 0.
 */
package yc.game;

import javax.microedition.lcdui.Image;

/**
 * The image pool of one loaded animation: the pictures its frame modules cut from, in the order
 * the animation file lists them. Animation.loadFromFile creates one per loaded animation id and
 * stores it at the same index as the animation (CGame.aniMlgs[id] for CGame.animations[id]).
 */
public class ContractionMLG {

	/** image names as listed in the animation file (class-path /img/<name>.png) */
	public final String[] names;
	public Image[] images;

	public ContractionMLG(String[] names) {
		this.names = names;
		this.images = new Image[names.length];
		for (int i = 0; i < names.length; i++) {
			images[i] = Tools.loadImage(names[i]);
		}
	}

	public Image getImage(int index) {
		// Bad indexes and a released pool both give null rather than an exception.
		if (images == null || index < 0 || index >= images.length) {
			return null;
		}
		return images[index];
	}

	public int size() {
		return images == null ? 0 : images.length;
	}

	/** drops every picture; the pool is unusable afterwards */
	public void release() {
		if (images != null) {
			for (int i = 0; i < images.length; i++) {
				images[i] = null;
			}
		}
		images = null;
	}
}
