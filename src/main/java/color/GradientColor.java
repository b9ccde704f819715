/*
 * Holds one swatch: a type, a gradient type, an orientation and up to five ARGB colors, where 0
 * means an unused slot. getColors packs the non-zero colors into an array in slot order. equals
 * and hashCode both cover all eight fields, so equal swatches produce equal hashes.
 */
package color;

import java.util.Objects;

public class GradientColor {
	private int type;
	private int gradientType;
	private int orientation;
	private int color0;
	private int color1;
	private int color2;
	private int color3;
	private int color4;

	public GradientColor() {
	}

	/**
	 * Leaves the other four colors at 0, so getColors returns just color0, or an empty array if
	 * color0 is 0.
	 */
	public GradientColor(int type, int color0) {
		this.type = type;
		this.color0 = color0;
	}

	public int getColor0() {
		return color0;
	}

	public int getColor1() {
		return color1;
	}

	/**
	 * The first pass counts the non-zero slots so the array has exactly that length; the second
	 * pass fills it in order. For example, color0 red, color1 0 and color2 blue give [red, blue].
	 * A fully transparent black color (value 0) can never appear in the result.
	 */
	public int[] getColors() {
		int count = 0;
		if (color0 != 0) {
			count++;
		}
		if (color1 != 0) {
			count++;
		}
		if (color2 != 0) {
			count++;
		}
		if (color3 != 0) {
			count++;
		}
		if (color4 != 0) {
			count++;
		}

		int[] colors = new int[count];
		int index = 0;
		if (color0 != 0) {
			colors[index] = color0;
			index++;
		}
		if (color1 != 0) {
			colors[index] = color1;
			index++;
		}
		if (color2 != 0) {
			colors[index] = color2;
			index++;
		}
		if (color3 != 0) {
			colors[index] = color3;
			index++;
		}
		if (color4 != 0) {
			colors[index] = color4;
		}
		return colors;
	}

	public int getGradientType() {
		return gradientType;
	}

	public int getOrientation() {
		return orientation;
	}

	public int getType() {
		return type;
	}

	public void setColor0(int color0) {
		this.color0 = color0;
	}

	public void setColor1(int color1) {
		this.color1 = color1;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		GradientColor that = (GradientColor) o;
		return type == that.type &&
				gradientType == that.gradientType &&
				orientation == that.orientation &&
				color0 == that.color0 &&
				color1 == that.color1 &&
				color2 == that.color2 &&
				color3 == that.color3 &&
				color4 == that.color4;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, gradientType, orientation, color0, color1, color2, color3, color4);
	}

	public void setColor2(int color2) {
		this.color2 = color2;
	}

	public void setColor3(int color3) {
		this.color3 = color3;
	}

	public void setColor4(int color4) {
		this.color4 = color4;
	}

	public void setGradientType(int gradientType) {
		this.gradientType = gradientType;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setType(int type) {
		this.type = type;
	}
}
