/*
 * Describes one cell of a collage template and turns its three text fields into numbers that
 * layout code can read. Callers first set location, relation and chain, through the setters or a
 * parcel. init() then fills the four bounds, sorts the relation pairs into one list per edge,
 * derives the four adjust flags and fills the chain lengths and positions. writeToParcel,
 * readFromParcel and the Parcel constructor must all keep the same field order. On a new object,
 * before init() runs, the bound getters return 0, the relation lists are empty and the adjust
 * flags are false.
 */
package com.prisario.photoeditor.view.collage.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LayoutInfo implements Parcelable {
	private int type;
	private int leftChainLength;
	private int topChainLength;
	private int rightChainLength;
	private int bottomChainLength;
	private int leftChainPosition;
	private int topChainPosition;
	private int rightChainPosition;
	private int bottomChainPosition;
	/**
	 * Slash-separated "length,position" pairs in left, top, right, bottom order; it may hold only
	 * two pairs, which init() then mirrors to the right and bottom edges.
	 */
	private String chain;
	private boolean canLeftAdjust;
	private boolean canTopAdjust;
	private boolean canRightAdjust;
	private boolean canBottomAdjust;
	/**
	 * Four comma-separated numbers read by init() as left, top, right and bottom.
	 */
	private String location;
	/**
	 * Slash-separated "code,position" pairs, where each code is one of the Relation constants.
	 */
	private String relation;
	private float left;
	private float top;
	private float right;
	private float bottom;
	/**
	 * Filled by init() with the pairs whose code belongs to each edge; these lists start empty, so
	 * a new object returns empty lists rather than null.
	 */
	private List<Relation> leftRelations = new ArrayList<>();
	private List<Relation> topRelations = new ArrayList<>();
	private List<Relation> rightRelations = new ArrayList<>();
	private List<Relation> bottomRelations = new ArrayList<>();

	public float getBottom() {
		return bottom;
	}

	public int getBottomChainLength() {
		return bottomChainLength;
	}

	public int getBottomChainPosition() {
		return bottomChainPosition;
	}

	/**
	 * Returns the internal list itself, so a caller's changes show up here and are discarded by
	 * the next init().
	 */
	public List<Relation> getBottomRelations() {
		return bottomRelations;
	}

	public String getChain() {
		return chain;
	}

	public float getLeft() {
		return left;
	}

	public int getLeftChainLength() {
		return leftChainLength;
	}

	public int getLeftChainPosition() {
		return leftChainPosition;
	}

	public List<Relation> getLeftRelations() {
		return leftRelations;
	}

	public String getLocation() {
		return location;
	}

	public String getRelation() {
		return relation;
	}

	public float getRight() {
		return right;
	}

	public int getRightChainLength() {
		return rightChainLength;
	}

	public int getRightChainPosition() {
		return rightChainPosition;
	}

	public List<Relation> getRightRelations() {
		return rightRelations;
	}

	public float getTop() {
		return top;
	}

	public int getTopChainLength() {
		return topChainLength;
	}

	public int getTopChainPosition() {
		return topChainPosition;
	}

	public List<Relation> getTopRelations() {
		return topRelations;
	}

	public int getType() {
		return type;
	}

	/**
	 * location and relation must be non-null. location needs at least four numbers and each
	 * relation part needs two integers, or the split or parse throws. Calling init() again
	 * rebuilds everything, because the lists are cleared first.
	 */
	public void init() {
		// Example: "0,0.5,1,1" gives left 0, top 0.5, right 1 and bottom 1; any values past the
		// fourth are ignored.
		String[] bounds = location.split(",");
		left = Float.parseFloat(bounds[0]);
		top = Float.parseFloat(bounds[1]);
		right = Float.parseFloat(bounds[2]);
		bottom = Float.parseFloat(bounds[3]);

		// Cleared so that a repeated init() does not append a second copy of pairs it has already
		// read.
		leftRelations.clear();
		topRelations.clear();
		rightRelations.clear();
		bottomRelations.clear();
		// Example: "0,0/3,0/8,1/9,0" puts (0,0) in left, (3,0) in top, (8,1) in right and (9,0) in
		// bottom.
		String[] splits = relation.split("/");
		for (int i = 0; i < splits.length; ++i) {
			String[] one = splits[i].split(",");
			// This local shadows the relation field, so inside the loop the name means the parsed
			// code. A code outside 0 to 11 matches none of the four groups below and is dropped.
			int relation = Integer.parseInt(one[0]);
			int position = Integer.parseInt(one[1]);

			if (relation == Relation.LEFT_TO_PARENT || relation == Relation.LEFT_TO_LEFT || relation == Relation.LEFT_TO_RIGHT) {
				leftRelations.add(new Relation(relation, position));
			}

			if (relation == Relation.TOP_TO_PARENT || relation == Relation.TOP_TO_TOP || relation == Relation.TOP_TO_BOTTOM) {
				topRelations.add(new Relation(relation, position));
			}

			if (relation == Relation.RIGHT_TO_PARENT || relation == Relation.RIGHT_TO_RIGHT || relation == Relation.RIGHT_TO_LEFT) {
				rightRelations.add(new Relation(relation, position));
			}

			if (relation == Relation.BOTTOM_TO_PARENT || relation == Relation.BOTTOM_TO_BOTTOM || relation == Relation.BOTTOM_TO_TOP) {
				bottomRelations.add(new Relation(relation, position));
			}
		}

		// An edge is adjustable when at least one of its relations ties it to another cell rather
		// than to the parent. In the example above only the right edge qualifies, through
		// RIGHT_TO_LEFT. With an empty list the loop does not run, and the flag keeps its earlier
		// value.
		for (Relation relation : leftRelations) {
			if (relation.getRelation() == Relation.LEFT_TO_LEFT || relation.getRelation() == Relation.LEFT_TO_RIGHT) {
				canLeftAdjust = true;
				break;
			} else {
				canLeftAdjust = false;
			}
		}

		for (Relation relation : topRelations) {
			if (relation.getRelation() == Relation.TOP_TO_TOP || relation.getRelation() == Relation.TOP_TO_BOTTOM) {
				canTopAdjust = true;
				break;
			} else {
				canTopAdjust = false;
			}
		}

		for (Relation relation : rightRelations) {
			if (relation.getRelation() == Relation.RIGHT_TO_RIGHT || relation.getRelation() == Relation.RIGHT_TO_LEFT) {
				canRightAdjust = true;
				break;
			} else {
				canRightAdjust = false;
			}
		}

		for (Relation relation : bottomRelations) {
			if (relation.getRelation() == Relation.BOTTOM_TO_BOTTOM || relation.getRelation() == Relation.BOTTOM_TO_TOP) {
				canBottomAdjust = true;
				break;
			} else {
				canBottomAdjust = false;
			}
		}

		// TextUtils.isEmpty is true for both null and "", so with no chain the eight chain fields
		// keep their earlier values; parts past the fourth are ignored.
		if (!TextUtils.isEmpty(chain)) {
			splits = chain.split("/");
			for (int i = 0; i < splits.length; i++) {
				String[] one = splits[i].split(",");
				if (i == 0) {
					this.leftChainLength = Integer.parseInt(one[0]);
					this.leftChainPosition = Integer.parseInt(one[1]);
				} else if (i == 1) {
					this.topChainLength = Integer.parseInt(one[0]);
					this.topChainPosition = Integer.parseInt(one[1]);
				} else if (i == 2) {
					this.rightChainLength = Integer.parseInt(one[0]);
					this.rightChainPosition = Integer.parseInt(one[1]);
				} else if (i == 3) {
					this.bottomChainLength = Integer.parseInt(one[0]);
					this.bottomChainPosition = Integer.parseInt(one[1]);
				}
			}
			// With two parts, the right edge copies the left pair and the bottom edge copies the
			// top pair. For example, "2,0/3,1" gives left and right 2,0 and top and bottom 3,1.
			// With three parts, bottom keeps its earlier value.
			if (splits.length == 2) {
				this.rightChainLength = this.leftChainLength;
				this.rightChainPosition = this.leftChainPosition;
				this.bottomChainLength = this.topChainLength;
				this.bottomChainPosition = this.topChainPosition;
			}
		}
	}

	public boolean isCanBottomAdjust() {
		return canBottomAdjust;
	}

	public boolean isCanLeftAdjust() {
		return canLeftAdjust;
	}

	public boolean isCanRightAdjust() {
		return canRightAdjust;
	}

	public boolean isCanTopAdjust() {
		return canTopAdjust;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so any added field must change
	 * this method, writeToParcel and the Parcel constructor together. The relation lists are
	 * replaced with new lists built from the parcel rather than cleared.
	 */
	public void readFromParcel(Parcel source) {
		type = source.readInt();
		leftChainLength = source.readInt();
		topChainLength = source.readInt();
		rightChainLength = source.readInt();
		bottomChainLength = source.readInt();
		leftChainPosition = source.readInt();
		topChainPosition = source.readInt();
		rightChainPosition = source.readInt();
		bottomChainPosition = source.readInt();
		location = source.readString();
		relation = source.readString();
		chain = source.readString();
		left = source.readFloat();
		top = source.readFloat();
		right = source.readFloat();
		bottom = source.readFloat();
		leftRelations = source.createTypedArrayList(Relation.CREATOR);
		topRelations = source.createTypedArrayList(Relation.CREATOR);
		rightRelations = source.createTypedArrayList(Relation.CREATOR);
		bottomRelations = source.createTypedArrayList(Relation.CREATOR);
		canLeftAdjust = source.readByte() != 0;
		canTopAdjust = source.readByte() != 0;
		canRightAdjust = source.readByte() != 0;
		canBottomAdjust = source.readByte() != 0;
	}

	public void setChain(String chain) {
		this.chain = chain;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setRelation(String relation) {
		this.relation = relation;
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
		dest.writeInt(leftChainLength);
		dest.writeInt(topChainLength);
		dest.writeInt(rightChainLength);
		dest.writeInt(bottomChainLength);
		dest.writeInt(leftChainPosition);
		dest.writeInt(topChainPosition);
		dest.writeInt(rightChainPosition);
		dest.writeInt(bottomChainPosition);
		dest.writeString(location);
		dest.writeString(relation);
		dest.writeString(chain);
		dest.writeFloat(left);
		dest.writeFloat(top);
		dest.writeFloat(right);
		dest.writeFloat(bottom);
		dest.writeTypedList(leftRelations);
		dest.writeTypedList(topRelations);
		dest.writeTypedList(rightRelations);
		dest.writeTypedList(bottomRelations);
		dest.writeByte(this.canLeftAdjust ? (byte) 1 : (byte) 0);
		dest.writeByte(this.canTopAdjust ? (byte) 1 : (byte) 0);
		dest.writeByte(this.canRightAdjust ? (byte) 1 : (byte) 0);
		dest.writeByte(this.canBottomAdjust ? (byte) 1 : (byte) 0);
	}

	public LayoutInfo() {
	}

	/**
	 * Used by CREATOR; reads in the same order as readFromParcel.
	 */
	protected LayoutInfo(Parcel in) {
		this.type = in.readInt();
		this.leftChainLength = in.readInt();
		this.topChainLength = in.readInt();
		this.rightChainLength = in.readInt();
		this.bottomChainLength = in.readInt();
		this.leftChainPosition = in.readInt();
		this.topChainPosition = in.readInt();
		this.rightChainPosition = in.readInt();
		this.bottomChainPosition = in.readInt();
		this.location = in.readString();
		this.relation = in.readString();
		this.chain = in.readString();
		this.left = in.readFloat();
		this.top = in.readFloat();
		this.right = in.readFloat();
		this.bottom = in.readFloat();
		this.leftRelations = in.createTypedArrayList(Relation.CREATOR);
		this.topRelations = in.createTypedArrayList(Relation.CREATOR);
		this.rightRelations = in.createTypedArrayList(Relation.CREATOR);
		this.bottomRelations = in.createTypedArrayList(Relation.CREATOR);
		this.canLeftAdjust = in.readByte() != 0;
		this.canTopAdjust = in.readByte() != 0;
		this.canRightAdjust = in.readByte() != 0;
		this.canBottomAdjust = in.readByte() != 0;
	}

	public static final Creator<LayoutInfo> CREATOR = new Creator<LayoutInfo>() {
		@Override
		public LayoutInfo createFromParcel(Parcel source) {
			return new LayoutInfo(source);
		}

		@Override
		public LayoutInfo[] newArray(int size) {
			return new LayoutInfo[size];
		}
	};
}
