/*
 * Holds a two-level spec tree, each model with its own list of colours, and moves it through a
 * Parcel. writeToParcel writes spec1 and price and then the colours as a typed list. CREATOR reads
 * the same order back, using Spec2Item.CREATOR for each colour, so both classes must change their
 * write and read sides together.
 */
package com.solvetro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One model (spec1) of a goods with its price and the colours (spec2) sold in that model. Each
 * colour is a Spec2Item with its own spec id and price. Parcelable, colours included, so the
 * list can go to the buy screen in a Bundle. Strings start as "" and the colour list empty.
 */
public class EcmGoodsSpec implements Parcelable {
	private String spec1 = "";//型号
	private String price = "";
	private List<Spec2Item> spec2 = new ArrayList<Spec2Item>();//颜色
	
	/**
	 * Reads the fields in the order writeToParcel writes them: spec1, price, then the colours.
	 */
	public static final Parcelable.Creator<EcmGoodsSpec> CREATOR = new Parcelable.Creator<EcmGoodsSpec>() {

		@Override
		public EcmGoodsSpec createFromParcel(Parcel source) {
			EcmGoodsSpec s = new EcmGoodsSpec();
			s.spec1 = source.readString();
			s.price = source.readString();
			// createTypedArrayList returns an ArrayList, so the colours come back as an ArrayList
			// whatever list type was written; a list written as null comes back null.
			s.spec2 = source.createTypedArrayList(Spec2Item.CREATOR);
			return s;
		}

		@Override
		public EcmGoodsSpec[] newArray(int size) {
			return new EcmGoodsSpec[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(getSpec1());
		parcel.writeString(getPrice());
		// writeTypedList writes the count and then each colour through its own writeToParcel, so a
		// model with two colours adds two specId, spec2 and price triples.
		parcel.writeTypedList(getSpec2());
	}
	public String getSpec1() {
		return spec1;
	}
	public void setSpec1(String spec1) {
		this.spec1 = spec1;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public List<Spec2Item> getSpec2() {
		return spec2;
	}
	/**
	 * A null set here is kept as it is and comes back null after a Parcel round trip.
	 */
	public void setSpec2(List<Spec2Item> spec2) {
		this.spec2 = spec2;
	}

	/**
	 * One colour of a model: its name, the spec id sent when it is bought and its price. Strings
	 * start as "".
	 */
	public static class Spec2Item implements Parcelable {
		/**
		 * The colour carries its own price, which can differ from the model's price field; both
		 * are text.
		 */
		private String specId = "";
		private String spec2 = "";//颜色
		private String price = "";
		
		/**
		 * Reads specId, spec2 and price, the order writeToParcel writes them.
		 */
		public static final Parcelable.Creator<Spec2Item> CREATOR = new Parcelable.Creator<Spec2Item>() {

			@Override
			public Spec2Item createFromParcel(Parcel source) {
				Spec2Item s = new Spec2Item();
				s.specId = source.readString();
				s.spec2 = source.readString();
				s.price = source.readString();
				return s;
			}

			@Override
			public Spec2Item[] newArray(int size) {
				return new Spec2Item[size];
			}
		};
		
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int arg1) {
			parcel.writeString(getSpecId());
			parcel.writeString(getSpec2());
			parcel.writeString(getPrice());
		}
		public String getSpecId() {
			return specId;
		}
		public void setSpecId(String specId) {
			this.specId = specId;
		}
		public String getSpec2() {
			return spec2;
		}
		public void setSpec2(String spec2) {
			this.spec2 = spec2;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
	}

}
