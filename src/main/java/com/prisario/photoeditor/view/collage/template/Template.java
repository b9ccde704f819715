/*
 * Describes one collage template: how many photos it takes, the paths to its thumbnail and shape
 * assets, whether it can be adjusted, and its lists of LayoutInfo cells and ShapeInfo shapes.
 * TemplateHelper builds the list of templates from JSON and filters it by amount. Parcelling
 * writes the scalar fields first and then the two lists through their CREATORs, and both read
 * paths mirror that order.
 */
package com.prisario.photoeditor.view.collage.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class Template implements Parcelable {

	private int amount;
	private String thumbPath;
	private String shapePath;
	/**
	 * Starts true, so a template counts as adjustable unless a setter or a parcel sets it
	 * otherwise.
	 */
	private boolean canAdjust = true;
	private List<LayoutInfo> layoutInfo;
	private List<ShapeInfo> shapeInfo;

	/**
	 * Two templates are equal when their thumbnail and shape paths match. amount, canAdjust and
	 * the lists are ignored, so collections treat templates with the same two paths as one.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		Template template = (Template) o;
		return Objects.equals(thumbPath, template.thumbPath) && Objects.equals(shapePath, template.shapePath);
	}

	public int getAmount() {
		return amount;
	}

	public List<LayoutInfo> getLayoutInfo() {
		return layoutInfo;
	}

	public List<ShapeInfo> getShapeInfo() {
		return shapeInfo;
	}

	public String getShapePath() {
		return shapePath;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	/**
	 * Hashes the same two fields that equals compares, which keeps equal templates in the same
	 * hash bucket.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(thumbPath, shapePath);
	}

	public boolean isCanAdjust() {
		return canAdjust;
	}

	public void readFromParcel(Parcel source) {
		amount = source.readInt();
		thumbPath = source.readString();
		shapePath = source.readString();
		canAdjust = source.readByte() != 0;
		layoutInfo = source.createTypedArrayList(LayoutInfo.CREATOR);
		shapeInfo = source.createTypedArrayList(ShapeInfo.CREATOR);
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCanAdjust(boolean canAdjust) {
		this.canAdjust = canAdjust;
	}

	public void setLayoutInfo(List<LayoutInfo> layoutInfo) {
		this.layoutInfo = layoutInfo;
	}

	public void setShapeInfo(List<ShapeInfo> shapeInfo) {
		this.shapeInfo = shapeInfo;
	}

	public void setShapePath(String shapePath) {
		this.shapePath = shapePath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(amount);
		dest.writeString(thumbPath);
		dest.writeString(shapePath);
		dest.writeByte(this.canAdjust ? (byte) 1 : (byte) 0);
		// A null list is written as a null marker, and createTypedArrayList reads it back as null.
		dest.writeTypedList(layoutInfo);
		dest.writeTypedList(shapeInfo);
	}

	public Template() {
	}

	protected Template(Parcel in) {
		this.amount = in.readInt();
		this.thumbPath = in.readString();
		this.shapePath = in.readString();
		this.canAdjust = in.readByte() != 0;
		this.layoutInfo = in.createTypedArrayList(LayoutInfo.CREATOR);
		this.shapeInfo = in.createTypedArrayList(ShapeInfo.CREATOR);
	}

	public static final Creator<Template> CREATOR = new Creator<Template>() {
		@Override
		public Template createFromParcel(Parcel source) {
			return new Template(source);
		}

		@Override
		public Template[] newArray(int size) {
			return new Template[size];
		}
	};
}
