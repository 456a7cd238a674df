/*
 * A single text field. A sales count that is compared or summed must be parsed, and "" is not a
 * number.
 */
package com.solvetro.bean;

/**
 * Statistics of a goods. sales is the sales count as text and starts as "".
 */
public class EcmGoodsStatistics {
	private String sales = "";//销量
	public String getSales() {
		return sales;
	}
	public void setSales(String sales) {
		this.sales = sales;
	}

}
