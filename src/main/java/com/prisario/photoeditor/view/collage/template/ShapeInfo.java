/*
 * Describes one shape of a collage template: a type, a size, a color string, and a relation string
 * that init() turns into one Relation per edge. Unlike LayoutInfo, the edge is picked by a pair's
 * place in the string, not by its code. The four Relation fields travel as nested parcelables, in
 * the same order on write and on read.
 */
package com.prisario.photoeditor.view.collage.template;

import android.os.Parcel;
import android.os.Parcelable;

public class ShapeInfo implements Parcelable {
	private int type;
	private float size;
	private String relation;
	private String color;
	/**
	 * Null until init() or a parcel read sets them; on a new object, a relation string with fewer
	 * than four parts leaves the later edges null.
	 */
	private Relation leftRelation, topRelation, rightRelation, bottomRelation;

	public Relation getBottomRelation() {
		return bottomRelation;
	}

	public String getColor() {
		return color;
	}

	public Relation getLeftRelation() {
		return leftRelation;
	}

	public String getRelation() {
		return relation;
	}

	public Relation getRightRelation() {
		return rightRelation;
	}

	public float getSize() {
		return size;
	}

	public Relation getTopRelation() {
		return topRelation;
	}

	public int getType() {
		return type;
	}

	/**
	 * relation must be non-null, and each part must hold two integers. Example: "0,0/4,1/6,0/11,2"
	 * sets left (0,0), top (4,1), right (6,0) and bottom (11,2). A fifth part would be parsed and
	 * then ignored by the default case.
	 */
	public void init() {
		String[] splits = relation.split("/");
		for (int i = 0; i < splits.length; ++i) {
			String[] one = splits[i].split(",");
			int relation = Integer.parseInt(one[0]);
			int position = Integer.parseInt(one[1]);

			switch (i) {
			case 0:
				leftRelation = new Relation(relation, position);
				break;
			case 1:
				topRelation = new Relation(relation, position);
				break;
			case 2:
				rightRelation = new Relation(relation, position);
				break;
			case 3:
				bottomRelation = new Relation(relation, position);
				break;
			default:
				break;
			}
		}
	}

	public void readFromParcel(Parcel source) {
		type = source.readInt();
		size = source.readFloat();
		relation = source.readString();
		color = source.readString();
		leftRelation = source.readParcelable(Relation.class.getClassLoader());
		topRelation = source.readParcelable(Relation.class.getClassLoader());
		rightRelation = source.readParcelable(Relation.class.getClassLoader());
		bottomRelation = source.readParcelable(Relation.class.getClassLoader());
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeFloat(size);
		dest.writeString(relation);
		dest.writeString(color);
		// writeParcelable records the class name before the data, so a null Relation is written as
		// a null marker and read back as null.
		dest.writeParcelable(leftRelation, flags);
		dest.writeParcelable(topRelation, flags);
		dest.writeParcelable(rightRelation, flags);
		dest.writeParcelable(bottomRelation, flags);
	}

	public ShapeInfo() {
	}

	protected ShapeInfo(Parcel in) {
		this.type = in.readInt();
		this.size = in.readFloat();
		this.relation = in.readString();
		this.color = in.readString();
		this.leftRelation = in.readParcelable(Relation.class.getClassLoader());
		this.topRelation = in.readParcelable(Relation.class.getClassLoader());
		this.rightRelation = in.readParcelable(Relation.class.getClassLoader());
		this.bottomRelation = in.readParcelable(Relation.class.getClassLoader());
	}

	public static final Creator<ShapeInfo> CREATOR = new Creator<ShapeInfo>() {
		@Override
		public ShapeInfo createFromParcel(Parcel source) {
			return new ShapeInfo(source);
		}

		@Override
		public ShapeInfo[] newArray(int size) {
			return new ShapeInfo[size];
		}
	};
}
