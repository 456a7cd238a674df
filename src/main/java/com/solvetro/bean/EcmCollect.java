/*
 * Wraps one EcmSearch; callers must check getEcmSearch for null before reading it.
 */
package com.solvetro.bean;

/**
 * One favourite entry. It carries the favourite goods as a search entry, which stays null until
 * the server sends it.
 */
public class EcmCollect {
	private EcmSearch ecmSearch;
	public EcmSearch getEcmSearch() {
		return ecmSearch;
	}
	public void setEcmSearch(EcmSearch ecmSearch) {
		this.ecmSearch = ecmSearch;
	}

}
