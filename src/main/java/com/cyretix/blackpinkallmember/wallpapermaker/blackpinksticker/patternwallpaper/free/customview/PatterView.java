/*
 * Draws a tiled wallpaper made of a fixed 20-by-31 grid of PatterIcon cells over an optional
 * background bitmap that is fitted to the view. Each cell holds the current icon bitmap and a
 * horizontally flipped copy of it. Some setters change each cell's angle, scale or flip. Others
 * change view-wide size, padding, spacing or shear and call loadView, which recomputes every
 * cell's position around the centre taken in onMeasure. Every change ends in invalidate, so onDraw
 * repaints all cells; setPatterType presets combine shear with per-cell flip, angle and scale
 * rules, some of them random.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.base.utils.BitmapLoader;

import java.util.Random;

public class PatterView extends View {
	private static String ICON_DEFAULT = "icon/31.png";
	private static int PADDING_DEFAULT = 300;
	private static final int COLUMNS = 31;
	private static final int ROWS = 20;
	private String iconPath = ICON_DEFAULT;
	private Bitmap rawBitmap;
	private Bitmap bitmapFlip;
	/**
	 * Indexed as [row][column]; initView fills every entry from the constructors, so no setter
	 * finds a null cell.
	 */
	private PatterIcon[][] patterIcons = new PatterIcon[ROWS][COLUMNS];
	/**
	 * Padding in pixels before scaling; setPadding replaces it with PADDING_DEFAULT times a
	 * factor, so 0.5 gives 150.
	 */
	private int padding = 50;
	private int width;
	private int height;
	private float scale = 1f;
	private float scaleSpacing = 1f;
	/**
	 * Base icon edge in pixels; getSize multiplies it by scale, so a scale of 1.5 gives 300.
	 */
	private int size = 200;
	private int centerX;
	private int centerY;
	private boolean flipY;
	private boolean flipX;

	/**
	 * Turns a fraction of a full turn into whole degrees by truncation, so 0.25 gives 90; every
	 * cell gets the same angle, replacing any random angles.
	 */
	public void setRotate(float rotate) {
		int angle = (int) (rotate * 360);
		for (int x = 0; x < ROWS; x++) {
			for (int y = 0; y < COLUMNS; y++) {
				patterIcons[x][y].setAngle(angle);
			}
		}
		this.invalidate();
	}

	/**
	 * An undecodable uri falls back to the default asset icon, and the flipped copy is rebuilt
	 * from whichever bitmap was loaded.
	 */
	public void setPathIcon(Uri uri) {
		rawBitmap = BitmapLoader.getBitmapUri(getContext(), uri);
		if (rawBitmap == null) {
			rawBitmap = BitmapLoader.getBitmapFromAsset(getContext(), ICON_DEFAULT);
		}
		bitmapFlip = BitmapLoader.flipImage(rawBitmap, true, false);
		for (int x = 0; x < ROWS; x++) {
			for (int y = 0; y < COLUMNS; y++) {
				patterIcons[x][y].setBitmap(rawBitmap, bitmapFlip);
			}
		}
		this.invalidate();
	}

	public void setPathIcon(String path) {
		this.iconPath = path;
		loadBitmap();
		for (int x = 0; x < ROWS; x++) {
			for (int y = 0; y < COLUMNS; y++) {
				patterIcons[x][y].setBitmap(rawBitmap, bitmapFlip);
			}
		}
		this.invalidate();
	}

	public void setScaleRandom() {
		Random random = new Random();
		for (int x = 0; x < ROWS; x++) {
			for (int y = 0; y < COLUMNS; y++) {
				// nextInt(51) returns 0 to 50, so each cell's scale lands between 0.50 and 1.00
				// inclusive.
				patterIcons[x][y].setScale((50 + random.nextInt(51)) / 100f);
			}
		}
		this.invalidate();
	}

	public void setRotateRandom() {
		Random random = new Random();
		for (int x = 0; x < ROWS; x++) {
			for (int y = 0; y < COLUMNS; y++) {
				// nextInt(361) returns 0 to 360 inclusive, so 0 and 360 are both possible.
				patterIcons[x][y].setAngle(random.nextInt(361));
			}
		}
		this.invalidate();
	}


	private float shearX = 0.f;
	private float shearY = 0.f;

	/**
	 * Shear only takes effect through loadView, which turns the stored fraction into per-cell
	 * offsets.
	 */
	public void setShearX(float shearX) {
		this.shearX = shearX;
		loadView();
	}

	public void setShearY(float shearY) {
		this.shearY = shearY;
		loadView();
	}

	/**
	 * Shear is kept as a fraction of the icon spacing, so 0.25 with a spacing of 400 gives 100
	 * pixels per step.
	 */
	public int getShearX() {
		return (int) (this.shearX * getSpacingIcon());
	}

	public int getShearY() {
		return (int) (this.shearY * getSpacingIcon());
	}

	public void setFlipRandom() {
		Random random = new Random();
		for (int x = 0; x < ROWS; x++) {
			for (int y = 0; y < COLUMNS; y++) {
				patterIcons[x][y].setFlip(random.nextBoolean());
			}
		}
		this.invalidate();
	}

	public void setFlipY(boolean isFlipY) {
		this.flipY = isFlipY;
		for (int x = 0; x < ROWS; x++) {
			for (int y = 0; y < COLUMNS; y++) {
				// This selects a checkerboard of cells whose row and column have the same parity;
				// a negative difference leaves a remainder of -1, which still fails the test, so
				// the pattern holds on both sides.
				if ((y - x) % 2 == 0) {
					patterIcons[x][y].setFlip(isFlipY);
				}
			}
		}
		this.invalidate();
	}

	public void setFlipX(boolean isFlipX) {
		this.flipX = isFlipX;
		for (int x = 0; x < ROWS; x++) {
			// Only even columns are set; odd columns keep whatever flip they had before.
			for (int y = 0; y < COLUMNS; y += 2) {
				patterIcons[x][y].setFlip(isFlipX);
			}
		}
		this.invalidate();
	}

	public PatterView(Context context) {
		super(context);
		initView();
	}

	public PatterView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PatterView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public void setScaleSpacing(float scaleSpacing) {
		this.scaleSpacing = scaleSpacing;
		loadView();
	}

	/**
	 * Scale feeds getSize, getPadding, getSpacingIcon and the shear offsets, so the whole grid is
	 * laid out again.
	 */
	public void setScale(float scale) {
		this.scale = scale;
		loadView();
	}

	public void setPadding(float padding) {
		this.padding = (int) (PADDING_DEFAULT * padding);
		loadView();
	}

	public int getPadding() {
		return (int) (this.padding * this.scale);
	}

	/**
	 * The distance between neighbouring cell origins. With padding 50, scale 1, size 200 and
	 * scaleSpacing 1, it is 50 + 200 = 250.
	 */
	public int getSpacingIcon() {
		return (int) (getPadding() + getSize() * scaleSpacing);
	}

	public int getSize() {
		return (int) (this.size * this.scale);
	}

	public boolean isFlipX() {
		return flipX;
	}

	public boolean isFlipY() {
		return flipY;
	}

	private void loadBitmap() {
		rawBitmap = BitmapLoader.getBitmapFromAsset(getContext(), this.iconPath);
		if (rawBitmap == null) {
			rawBitmap = BitmapLoader.getBitmapFromAsset(getContext(), ICON_DEFAULT);
		}
		bitmapFlip = BitmapLoader.flipImage(rawBitmap, true, false);
	}

	/**
	 * Cells start with an empty rectangle; they get real positions only after the first loadView.
	 */
	private void initView() {
		loadBitmap();
		for (int x = 0; x < ROWS; x++) {
			for (int y = 0; y < COLUMNS; y++) {
				patterIcons[x][y] = new PatterIcon(0, 0, 0, 0, rawBitmap, bitmapFlip);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		centerX = width / 2;
		centerY = height / 2;
		// the grid is laid out around the centre, known only from here on
		loadView();
	}

	// Lays out the icon grid around the view center, applying the shear offsets.
	private void loadView() {
		for (int x = 0; x < ROWS; x++) {
			// Row 10 (ROWS / 2) is the centre row. A row's index moves its cells horizontally,
			// through xI, and it adds the vertical shear, so the two axes are crossed here.
			int shearOffsetY = getShearY() * (x - ROWS / 2);
			for (int y = 0; y < COLUMNS; y++) {
				int shearOffsetX = getShearX() * (y - COLUMNS / 2);
				// Positions fall as the index grows. With centerX 540, size 200 and spacing 250,
				// row 0 gives 540 - 100 + 2500 = 2940, and row 10 gives 440.
				int xI = centerX - getSize() / 2 - getSpacingIcon() * (x - ROWS / 2) + shearOffsetX;
				int yI = centerY - getSize() / 2 - getSpacingIcon() * (y - COLUMNS / 2) + shearOffsetY;
				patterIcons[x][y].setData(xI, yI, getSize(), getSize());
			}
		}
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmapBackground != null) {
			// The background is scaled into the measured width and height before the icons are
			// drawn on top of it.
			Rect rect = BitmapLoader.getRectResizeFit(bitmapBackground, 0, 0, width, height);
			canvas.drawBitmap(bitmapBackground, null, rect, null);
		}
		// Cells are drawn in array order, so later cells cover earlier ones where they overlap.
		for (int x = 0; x < ROWS; x++) {
			for (int y = 0; y < COLUMNS; y++) {
				patterIcons[x][y].onDraw(canvas);
			}
		}
	}

	public enum PatterType {
		VANILLA, CLASSY, CHIC, SWANK, FLIPPY, ZINGGI, FLY, SIMPLETON, TWINKLE
	}

	/**
	 * Each preset resets shearX, shearY and scaleSpacing and overwrites the angle, scale and flip
	 * of every cell, while scale and padding stay as they were. The shared Random is used only by
	 * FLY, SIMPLETON and TWINKLE.
	 */
	public void setPatterType(PatterType type) {
		Random random = new Random();
		switch (type) {
			case VANILLA:
				this.shearX = 0f;
				this.shearY = 0f;
				this.scaleSpacing = 1f;
				for (int x = 0; x < ROWS; x++) {
					for (int y = 0; y < COLUMNS; y++) {
						this.patterIcons[x][y].setAngle(0);
						this.patterIcons[x][y].setScale(1f);
						this.patterIcons[x][y].setFlip(false);
					}
				}
				loadView();
				this.invalidate();
				break;
			case CLASSY:
				this.shearX = .25f;
				this.shearY = 0f;
				this.scaleSpacing = 1f;
				for (int x = 0; x < ROWS; x++) {
					for (int y = 0; y < COLUMNS; y++) {
						this.patterIcons[x][y].setAngle(0);
						this.patterIcons[x][y].setScale(1f);
						this.patterIcons[x][y].setFlip(false);
					}
				}
				loadView();
				this.invalidate();
				break;
			case CHIC:
				this.shearX = .0f;
				this.shearY = .5f;
				this.scaleSpacing = 1f;
				for (int x = 0; x < ROWS; x++) {
					for (int y = 0; y < COLUMNS; y++) {
						this.patterIcons[x][y].setAngle(0);
						this.patterIcons[x][y].setScale(1f);
						this.patterIcons[x][y].setFlip(false);
					}
				}
				loadView();
				this.invalidate();
				break;
			case SWANK:
				this.shearX = 0f;
				this.shearY = 0f;
				this.scaleSpacing = 1f;
				for (int x = 0; x < ROWS; x++) {
					for (int y = 0; y < COLUMNS; y++) {
						// SWANK flips the even columns, while FLIPPY below flips the even rows.
						if (y % 2 == 0) {
							this.patterIcons[x][y].setFlip(true);
						} else {
							this.patterIcons[x][y].setFlip(false);
						}
						this.patterIcons[x][y].setAngle(0);
						this.patterIcons[x][y].setScale(1f);
					}
				}
				loadView();
				this.invalidate();
				break;
			case FLIPPY:
				this.shearX = 0f;
				this.shearY = .5f;
				this.scaleSpacing = 1f;
				for (int x = 0; x < ROWS; x++) {
					for (int y = 0; y < COLUMNS; y++) {
						if (x % 2 == 0) {
							this.patterIcons[x][y].setFlip(true);
						} else {
							this.patterIcons[x][y].setFlip(false);
						}
						this.patterIcons[x][y].setAngle(0);
						this.patterIcons[x][y].setScale(1f);
					}
				}
				loadView();
				this.invalidate();
				break;
			case ZINGGI:
				this.shearX = 0f;
				this.shearY = 0f;
				this.scaleSpacing = 1f;
				for (int x = 0; x < ROWS; x++) {
					for (int y = 0; y < COLUMNS; y++) {
						// ZINGGI turns the same-parity checkerboard of cells upside down.
						if ((y - x) % 2 == 0) {
							this.patterIcons[x][y].setAngle(180);
						} else {
							this.patterIcons[x][y].setAngle(0);
						}
						this.patterIcons[x][y].setFlip(false);
						this.patterIcons[x][y].setScale(1f);
					}
				}
				loadView();
				this.invalidate();
				break;
			case FLY:
				this.shearX = 0f;
				this.shearY = .5f;
				this.scaleSpacing = 1f;
				for (int x = 0; x < ROWS; x++) {
					for (int y = 0; y < COLUMNS; y++) {
						// nextInt(60) returns 0 to 59, so the angle falls either in -30 to 29 or
						// in 150 to 209, which is near upright or near upside down.
						int angle = random.nextBoolean() ? random.nextInt(60) - 30 : random.nextInt(60) + 180 - 30;
						this.patterIcons[x][y].setAngle(angle);
						this.patterIcons[x][y].setFlip(false);
						this.patterIcons[x][y].setScale(1f);
					}
				}
				loadView();
				this.invalidate();
				break;
			case SIMPLETON:
				this.shearX = 0f;
				this.shearY = .25f;
				this.scaleSpacing = 1f;
				for (int x = 0; x < ROWS; x++) {
					for (int y = 0; y < COLUMNS; y++) {
						int angle = random.nextBoolean() ? 0 : 180;
						this.patterIcons[x][y].setAngle(angle);
						this.patterIcons[x][y].setFlip(random.nextBoolean());
						this.patterIcons[x][y].setScale(1f);
					}
				}
				loadView();
				this.invalidate();
				break;
			case TWINKLE:
				this.shearX = 0f;
				this.shearY = .5f;
				this.scaleSpacing = 1f;
				for (int x = 0; x < ROWS; x++) {
					for (int y = 0; y < COLUMNS; y++) {
						int angle = random.nextBoolean() ? random.nextInt(60) - 30 : random.nextInt(60) + 180 - 30;
						this.patterIcons[x][y].setAngle(angle);
						this.patterIcons[x][y].setFlip(false);
						this.patterIcons[x][y].setScale((50 + random.nextInt(51)) / 100f);
					}
				}
				loadView();
				this.invalidate();
				break;
		}
	}

	/**
	 * Subtracts 0.4 and multiplies by 100, so a scale of 1.0 reports 60 and a scale of 0.4 reports
	 * 0.
	 */
	public int getScaleView() {
		return (int) ((scale - .4f) * 100);
	}

	/**
	 * A scaleSpacing of 1.0 reports 100.
	 */
	public int getSpacingView() {
		return (int) (scaleSpacing * 100);
	}

	private Bitmap bitmapBackground;

	public void setUriBackground(Uri uri) {
		// API 24 and above decode through decodeBitmapWithRotate; older versions use
		// decodeUriToBitmap.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			bitmapBackground = BitmapLoader.decodeBitmapWithRotate(getContext(), uri);
		} else {
			bitmapBackground = BitmapLoader.decodeUriToBitmap(getContext(), uri);
		}
		this.invalidate();
	}

	public void clearBackground() {
		if (bitmapBackground == null) {
			return;
		}
		// Recycling frees the pixel memory, and the field is then set to null so that onDraw skips
		// the background instead of drawing a recycled bitmap.
		bitmapBackground.recycle();
		bitmapBackground = null;
		this.invalidate();
	}
}
