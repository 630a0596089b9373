/*
 * Text box drawn as a background sprite sized to its label plus padding. After show, it waits the
 * given display time, then lowers alpha by 0.2 per frame. Once faded, it detaches itself from the
 * target entity on the update thread and drops its references.
 */
package com.beldara.gochicken;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * 消息框
 * 
 */
public final class TextBubble extends BaseRectangle {

	// 字符
	private Text label;
	// 背景
	private Sprite background;

	private long displayTime = -1L;
	private long startTime = -1L;
	private BaseGameActivity activity;
	private IEntity target = null;

	/**
	 * 消息框
	 * 
	 * @param text
	 *            显示的文字
	 * @param font
	 *            字体
	 * @param texture
	 *            气泡背景
	 */
	public TextBubble(String text, Font font, TextureRegion texture) {
		// The size starts at 10×10 and is then reset from the label. For example, a 100×20 label
		// gives a 140×60 box, with the label drawn at 15,15 inside it.
		super(0, 0, 10, 10);
		label = new Text(15, 15, font, text, HorizontalAlign.CENTER);
		setWidth(label.getWidth() + 40);
		setHeight(label.getHeight() + 40);
		background = new Sprite(0, 0, getWidth(), getHeight(), texture);
		attachChild(background);
		attachChild(label);
	}

	/**
	 * Same as the first constructor but with 30 pixels of padding and y set to 10. The byte
	 * argument only selects this overload and is never read.
	 */
	public TextBubble(String text, Font font, TextureRegion texture, byte v) {
		super(0, 10, 10, 10);
		label = new Text(15, 15, font, text, HorizontalAlign.CENTER);
		setWidth(label.getWidth() + 30);
		setHeight(label.getHeight() + 30);
		background = new Sprite(0, 0, getWidth(), getHeight(), texture);
		attachChild(background);
		attachChild(label);
	}

	/**
	 * 用于显示消息
	 * 
	 * @param displayTime
	 *            显示时间
	 * @param target
	 * @param activity
	 */
	public final void show(long displayTime, IEntity target,
			final BaseGameActivity activity) {
		// target is the parent this bubble is detached from after the fade. A displayTime of 0 or
		// less never starts the timer or the fade.
		this.target = target;
		this.displayTime = displayTime;
		this.activity = activity;
		setAlpha(1.0f);
	}

	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// The timer starts on the first frame after show, not at the show call.
		if (displayTime > 0 && startTime <= 0)
			startTime = System.currentTimeMillis();
		if (displayTime > 0) {
			// Fade trace: alpha steps from 1.0 through about 0.8, 0.6 and 0.4 down to near 0.2,
			// depending on float rounding. At or below 0.2 with a target, the bubble is detached
			// and its references cleared. Later frames only clamp alpha to 0.
			if (getAlpha() <= 0.2f && target != null) {
				activity.runOnUpdateThread(new DetachChildTask(target, this));
				target = null;
				activity = null;
			} else {
				if (getAlpha() <= 0.2f)
					setAlpha(0.0f);
				if (System.currentTimeMillis() - startTime >= displayTime
						&& getAlpha() >= 0.2f)
					setAlpha(getAlpha() - 0.2f);
			}
		}
	}
}
