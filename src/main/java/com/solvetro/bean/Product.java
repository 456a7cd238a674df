/*
 * Describes a product row, with static converters that each fill a different subset of fields from
 * one server record type (EcmSearch, EcmCollect, EcmGoods, EcmGfgoods, EcmCart, EcmOrderGoods) and
 * leave the rest at their empty defaults. Instances pass between Android components as Parcelables
 * through writeToParcel and CREATOR, which must handle the fields in the same order. Static
 * helpers total the quantities and prices over a list, join cart or product ids with commas, and
 * do arithmetic on the decimal form of doubles through BigDecimal.
 */
package com.solvetro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Product implements Parcelable {
	private String recomId = "";
	private String id = "";
	private String title = "";
	private String Introduction = "";
	private String productImageUrl = "";
	private String price = "";
	private int saleCount = 0;
	private String oldPrice = "";
	private String discount = "";
	private String storeName = "";
	private boolean isChecked = false;
	private String groupBuyName = "";//gf
	private String shoppingCartId = "";//shopping cart
	private String spec1 = "",spec2 = "";
	//gf
	private long startTime = 0;
	private long endTime = 0;
	private String webUrl = "";
	
	/**
	 * Rebuilds a Product by reading the fields in exactly the order writeToParcel writes them.
	 * Moving, adding or removing a field on only one side shifts every later read and corrupts the
	 * result.
	 */
	public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {

		@Override
		public Product createFromParcel(Parcel source) {
			Product p = new Product();
			p.recomId = source.readString();
			p.id = source.readString();
			p.title = source.readString();
			p.Introduction = source.readString();
			p.productImageUrl = source.readString();
			p.price = source.readString();
			p.saleCount = source.readInt();
			p.oldPrice = source.readString();
			p.discount = source.readString();
			// The writer stores 1 for checked and 2 otherwise, and only 1 counts as checked here.
			if (source.readInt() == 1) {
				p.setChecked(true);
			} else {
				p.setChecked(false);
			}
			p.groupBuyName = source.readString();
			p.shoppingCartId = source.readString();
			p.spec1 = source.readString();
			p.spec2 = source.readString();
			p.startTime = source.readLong();
			p.endTime = source.readLong();
			p.webUrl = source.readString();
			p.storeName = source.readString();
			return p;
		}

		@Override
		public Product[] newArray(int size) {
			return new Product[size];
		}
	};
	
	/**
	 * Sums price times saleCount over the list with mul and add, then returns the double as a
	 * string. Every price must parse as a number, so the default empty price throws
	 * NumberFormatException. Example: "2.5" x 2 and "1.1" x 3 give 5.0 and 3.3, which is returned
	 * as "8.3"; an empty list gives "0.0".
	 */
	public static String getTotalPrice(List<Product> list){
		double price = 0d;
		for(int i = 0 ; i< list.size(); i++){
			double temp = mul(Double.valueOf(list.get(i).getPrice()), list.get(i).getSaleCount());
			price = add(price,temp);
		}
		return String.valueOf(price);
	}
	
	/**
	 * Joins the cart ids with commas and no trailing comma. For example, ids "5" and "7" give
	 * "5,7", a single item gives just its id, and an empty list gives an empty string.
	 */
	public static String getShoppingCartId(List<Product> list){
		String id = "";
		for(int i = 0 ; i< list.size(); i++){
			id += list.get(i).getShoppingCartId();
			if(i<list.size()-1)id += ",";
		}
		return id;
	}
	
	/**
	 * Uses the same comma join as getShoppingCartId, but over product ids.
	 */
	public static String getProductId(List<Product> list){
		String id = "";
		for(int i = 0 ; i< list.size(); i++){
			id += list.get(i).getId();
			if(i<list.size()-1)id += ",";
		}
		return id;
	}
	/**
	 * Copies the id, price, image, sales count and title from each EcmSearch record; the cart id,
	 * specs and other fields stay empty.
	 */
	public static List<Product> convertToProduct(List<EcmSearch> data){
		List<Product> productList = new ArrayList<Product>();
		for(EcmSearch d:data){
			Product p = new Product();
			p.setId(String.valueOf(d.getId()));
			p.setPrice(d.getNum());
			p.setProductImageUrl(d.getImg());
			p.setSaleCount(d.getSalesNum());
			p.setTitle(d.getTitle());
			productList.add(p);
		}
		return productList;
	}
	//提供精确的加法运算。  
	public static double add(double v1, double v2) {  
        // Both values go through Double.toString so that BigDecimal sees their short decimal form.
        // For example, 0.1 + 0.2 gives 0.3 rather than 0.30000000000000004, and the result is
        // turned back into a double.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));  
        BigDecimal b2 = new BigDecimal(Double.toString(v2));  
        return b1.add(b2).doubleValue();  
    }  
	//提供精确的减法运算。  
    public static double sub(double v1, double v2) {  
        // Uses the same decimal conversion as add, applied to subtraction.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));  
        BigDecimal b2 = new BigDecimal(Double.toString(v2));  
        return b1.subtract(b2).doubleValue();  
    }  
    
    //提供精确的乘法运算。  
    public static double mul(double v1, double v2) {  
        // Uses the same decimal conversion as add. getTotalPrice uses it for price times count, so
        // 1.1 x 3 gives 3.3 instead of 3.3000000000000003.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));  
        BigDecimal b2 = new BigDecimal(Double.toString(v2));  
        return b1.multiply(b2).doubleValue();  
    }  
	/**
	 * Uses the same mapping as the EcmSearch converter, but reads the EcmSearch nested inside each
	 * EcmCollect.
	 */
	public static List<Product> convertToCollectList(List<EcmCollect> data){
		List<Product> productList = new ArrayList<Product>();
		for(EcmCollect c:data){
			Product p = new Product();
			EcmSearch d = c.getEcmSearch();
			p.setId(String.valueOf(d.getId()));
			p.setPrice(d.getNum());
			p.setProductImageUrl(d.getImg());
			p.setSaleCount(d.getSalesNum());
			p.setTitle(d.getTitle());
			productList.add(p);
		}
		return productList;
	}
	/**
	 * Fills only the id, image and title from an EcmGoods record. The price stays empty and the
	 * count stays zero, so getTotalPrice needs a price set on such a product first.
	 */
	public static Product convertToProduct(EcmGoods d){
			Product p = new Product();
			p.setId(d.getGoodsId());
			p.setProductImageUrl(d.getDefaultImage());
			p.setTitle(d.getGoodsName());
		return p;
	}
	/**
	 * Copies the id, title and image, and puts the link from getUrll into webUrl; the times and
	 * group-buy name stay at their defaults.
	 */
	public static List<Product> convertToProductList(List<EcmGfgoods> data){//gf
		List<Product> productList = new ArrayList<Product>();
		for(EcmGfgoods d:data){
			Product p = new Product();
			p.setId(String.valueOf(d.getGoodsId()));
			p.setTitle(d.getTitle());
			p.setProductImageUrl(d.getGoodsImage());
			p.setWebUrl(d.getUrll());
			productList.add(p);
		}
		return productList;
	}
	/**
	 * Fills the fields a cart row needs: the cart row id that getShoppingCartId joins, the
	 * quantity as saleCount, both spec names and the store name.
	 */
	public static List<Product> convertToShoppingCartList(List<EcmCart> data){
		List<Product> productList = new ArrayList<Product>();
		for(EcmCart d:data){
			Product p = new Product();
			p.setId(String.valueOf(d.getGoodsId()));
			p.setTitle(d.getGoodsName());
			p.setProductImageUrl(d.getGoodsImage());
			p.setSaleCount(Integer.valueOf(d.getQuantity()));
			p.setShoppingCartId(d.getRecId());
			p.setPrice(d.getPrice());
			p.setSpec1(d.getSpecName());
			p.setSpec2(d.getSpecName2());
			p.setStoreName(d.getStoreName());
			productList.add(p);
		}
		return productList;
		
	}
	
	/**
	 * Maps each order line's id, title, image, price and quantity.
	 */
	public static List<Product> convertToOrderProductList(List<EcmOrderGoods> data){
		List<Product> productList = new ArrayList<Product>();
		for(EcmOrderGoods d:data){
			Product p = new Product();
			p.setId(String.valueOf(d.getGoodsId()));
			p.setTitle(d.getGoodsName());
			p.setProductImageUrl(d.getGoodsImage());
			p.setSaleCount(Integer.valueOf(d.getQuantity()));
			p.setPrice(d.getPrice());
			// saleCount is set a second time from the quantity, and this plain assignment is the
			// value that stays.
			p.setSaleCount(d.getQuantity());
			productList.add(p);
		}
		return productList;
		
	}
	
	
	
	/**
	 * Adds up saleCount over the list; for example, counts 2 and 3 give 5. An empty list gives 0,
	 * and a sum past Integer.MAX_VALUE wraps around.
	 */
	public static int getTotalCount(List<Product> data){
		int total = 0;
		for(Product d:data){
			total += d.getSaleCount();
		}
		return total;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 18 values, and their order must stay in step with CREATOR.createFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(getRecomId());
		parcel.writeString(getId());
		parcel.writeString(getTitle());
		parcel.writeString(getIntroduction());
		parcel.writeString(getProductImageUrl());
		parcel.writeString(getPrice());
		parcel.writeInt(getSaleCount());
		parcel.writeString(getOldPrice());
		parcel.writeString(getDiscount());
		if(isChecked()){
			parcel.writeInt(1);
		}else{
			parcel.writeInt(2);
		}
		parcel.writeString(getGroupBuyName());
		parcel.writeString(getShoppingCartId());
		parcel.writeString(getSpec1());
		parcel.writeString(getSpec2());
		parcel.writeLong(getStartTime());
		parcel.writeLong(getEndTime());
		parcel.writeString(getWebUrl());
		// storeName comes last in both the writer and the reader even though it is declared
		// earlier, so the order of fields in the class does not set the parcel order.
		parcel.writeString(getStoreName());
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIntroduction() {
		return Introduction;
	}
	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}
	public String getProductImageUrl() {
		return productImageUrl;
	}
	public void setProductImageUrl(String productImageUrl) {
		this.productImageUrl = productImageUrl;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public int getSaleCount() {
		return saleCount;
	}
	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getOldPrice() {
		return oldPrice;
	}
	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getGroupBuyName() {
		return groupBuyName;
	}
	public void setGroupBuyName(String groupBuyName) {
		this.groupBuyName = groupBuyName;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public String getWebUrl() {
		return webUrl;
	}
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
	public String getSpec1() {
		return spec1;
	}
	public void setSpec1(String spec1) {
		this.spec1 = spec1;
	}
	public String getSpec2() {
		return spec2;
	}
	public void setSpec2(String spec2) {
		this.spec2 = spec2;
	}
	public String getShoppingCartId() {
		return shoppingCartId;
	}
	public void setShoppingCartId(String shoppingCartId) {
		this.shoppingCartId = shoppingCartId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getRecomId() {
		return recomId;
	}
	public void setRecomId(String recomId) {
		this.recomId = recomId;
	}
	
}
