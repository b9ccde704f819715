/*
 * Holds one relation: an int code from the constants below, naming an edge and what that edge is
 * tied to, plus an int position carried with it. LayoutInfo and ShapeInfo build these from
 * "code,position" text and parcel them through CREATOR, writing the code and then the position.
 */
package com.prisario.photoeditor.view.collage.template;

import android.os.Parcel;
import android.os.Parcelable;

public class Relation implements Parcelable {
	/**
	 * The codes come in groups of three per edge: left 0 to 2, top 3 to 5, right 6 to 8 and bottom
	 * 9 to 11. LayoutInfo.init() sorts pairs into edge lists by these groups.
	 */
	public static final int LEFT_TO_PARENT = 0;
	public static final int LEFT_TO_LEFT = 1;
	public static final int LEFT_TO_RIGHT = 2;
	public static final int TOP_TO_PARENT = 3;
	public static final int TOP_TO_TOP = 4;
	public static final int TOP_TO_BOTTOM = 5;
	public static final int RIGHT_TO_PARENT = 6;
	public static final int RIGHT_TO_RIGHT = 7;
	public static final int RIGHT_TO_LEFT = 8;
	public static final int BOTTOM_TO_PARENT = 9;
	public static final int BOTTOM_TO_BOTTOM = 10;
	public static final int BOTTOM_TO_TOP = 11;

	private int relation;
	private int position;

	public Relation(int relation, int position) {
		this.relation = relation;
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public int getRelation() {
		return relation;
	}

	/**
	 * Must read in the order writeToParcel writes: the code first, then the position.
	 */
	public void readFromParcel(Parcel source) {
		relation = source.readInt();
		position = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(relation);
		dest.writeInt(position);
	}

	protected Relation(Parcel in) {
		this.relation = in.readInt();
		this.position = in.readInt();
	}

	public static final Creator<Relation> CREATOR = new Creator<Relation>() {
		@Override
		public Relation createFromParcel(Parcel source) {
			return new Relation(source);
		}

		@Override
		public Relation[] newArray(int size) {
			return new Relation[size];
		}
	};
}
