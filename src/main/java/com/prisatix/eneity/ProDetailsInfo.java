/*
 * Carries one product period's details as a Serializable bean: product and term fields, the
 * winner's Gain fields, location, remainder and join rate, plus lists of HonorManEntity and
 * PicUrlEntity. Every scalar is a String with a plain getter and setter, and the two static nested
 * classes hold the list items. Serializing an instance also serializes both lists, so the List
 * implementations and their elements must be Serializable, which the nested classes declare.
 */
package com.prisatix.eneity;

import java.io.Serializable;
import java.util.List;

public class ProDetailsInfo implements Serializable {
	/**
	 * Fixed version id for the outer class only. The nested classes declare none, so theirs is
	 * derived from their shape and changes with their fields.
	 */
	private static final long serialVersionUID = 1L;
	private String ProductName;
	private String TermNumber;
	private String NeedNumber;
	private String Product_id;
	/**
	 * Kept as text, not a boolean, so any test on it is a string comparison.
	 */
	private String IsCurrentPeriod;

	private String Account_id;
	private String Accountname;
	private String GainNickname;
	private String GainImgurl;
	private String GainJoinNumber;
	private String GainLuckyNumber;
	/**
	 * Kept as raw text, and no date parsing happens here.
	 */
	private String GainDate;
	private String Account_ip;
	private String City;
	/**
	 * Remainder and JoinRate are text, and no numeric check is made when they are set.
	 */
	private String Remainder;
	private String P_Term_id;
	private String JoinRate;
	private String ProductDetail;

	/**
	 * The list reference is stored and returned as given, so changes made through the getter's
	 * result or to the list passed to the setter show up in this object.
	 */
	private List<HonorManEntity> HonorMan;
	private String Gain_P_Term_id;
	/**
	 * PicUrlCount is set separately from PicUrl, and nothing here keeps it equal to the list size.
	 */
	private String PicUrlCount;
	private List<PicUrlEntity> PicUrl;

	public List<PicUrlEntity> getPicUrl() {
		return PicUrl;
	}

	/**
	 * Null is accepted and is returned unchanged by getPicUrl().
	 */
	public void setPicUrl(List<PicUrlEntity> picUrl) {
		PicUrl = picUrl;
	}

	public String getPicUrlCount() {
		return PicUrlCount;
	}

	public void setPicUrlCount(String picUrlCount) {
		PicUrlCount = picUrlCount;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getTermNumber() {
		return TermNumber;
	}

	public void setTermNumber(String termNumber) {
		TermNumber = termNumber;
	}

	public String getNeedNumber() {
		return NeedNumber;
	}

	public void setNeedNumber(String needNumber) {
		NeedNumber = needNumber;
	}

	public String getProduct_id() {
		return Product_id;
	}

	public void setProduct_id(String product_id) {
		Product_id = product_id;
	}

	public String getIsCurrentPeriod() {
		return IsCurrentPeriod;
	}

	public void setIsCurrentPeriod(String isCurrentPeriod) {
		IsCurrentPeriod = isCurrentPeriod;
	}

	public String getAccount_id() {
		return Account_id;
	}

	public void setAccount_id(String account_id) {
		Account_id = account_id;
	}

	public String getAccountname() {
		return Accountname;
	}

	public void setAccountname(String accountname) {
		Accountname = accountname;
	}

	public String getGainNickname() {
		return GainNickname;
	}

	public void setGainNickname(String gainNickname) {
		GainNickname = gainNickname;
	}

	public String getGainImgurl() {
		return GainImgurl;
	}

	public void setGainImgurl(String gainImgurl) {
		GainImgurl = gainImgurl;
	}

	public String getGainJoinNumber() {
		return GainJoinNumber;
	}

	public void setGainJoinNumber(String gainJoinNumber) {
		GainJoinNumber = gainJoinNumber;
	}

	public String getGainLuckyNumber() {
		return GainLuckyNumber;
	}

	public void setGainLuckyNumber(String gainLuckyNumber) {
		GainLuckyNumber = gainLuckyNumber;
	}

	public String getGainDate() {
		return GainDate;
	}

	public void setGainDate(String gainDate) {
		GainDate = gainDate;
	}

	public String getAccount_ip() {
		return Account_ip;
	}

	public void setAccount_ip(String account_ip) {
		Account_ip = account_ip;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getRemainder() {
		return Remainder;
	}

	public void setRemainder(String remainder) {
		Remainder = remainder;
	}

	public String getP_Term_id() {
		return P_Term_id;
	}

	public void setP_Term_id(String p_Term_id) {
		P_Term_id = p_Term_id;
	}

	public String getJoinRate() {
		return JoinRate;
	}

	public void setJoinRate(String joinRate) {
		JoinRate = joinRate;
	}

	public String getProductDetail() {
		return ProductDetail;
	}

	public void setProductDetail(String productDetail) {
		ProductDetail = productDetail;
	}

	public List<HonorManEntity> getHonorMan() {
		return HonorMan;
	}

	public void setHonorMan(List<HonorManEntity> honorMan) {
		HonorMan = honorMan;
	}

	/**
	 * Static, so it can be built and serialized without an outer ProDetailsInfo. It holds one
	 * honor entry's type, nickname, image, join and honor counts and account id as strings.
	 */
	public static class HonorManEntity implements Serializable {

		private String TypeId;
		private String Nickname;
		private String Imgurl;
		private String JoinCount;
		private String HonorCount;
		private String AccountId;

		public String getTypeId() {
			return TypeId;
		}

		public void setTypeId(String typeId) {
			TypeId = typeId;
		}

		public String getNickname() {
			return Nickname;
		}

		public void setNickname(String nickname) {
			Nickname = nickname;
		}

		public String getImgurl() {
			return Imgurl;
		}

		public void setImgurl(String imgurl) {
			Imgurl = imgurl;
		}

		public String getJoinCount() {
			return JoinCount;
		}

		public void setJoinCount(String joinCount) {
			JoinCount = joinCount;
		}

		public String getHonorCount() {
			return HonorCount;
		}

		public void setHonorCount(String honorCount) {
			HonorCount = honorCount;
		}

		public String getAccountId() {
			return AccountId;
		}

		public void setAccountId(String accountId) {
			AccountId = accountId;
		}
	}

	/**
	 * Gain_P_Term_id is a separate field from P_Term_id, and nothing here ties the two together.
	 */
	public String getGain_P_Term_id() {
		return Gain_P_Term_id;
	}

	public void setGain_P_Term_id(String gain_P_Term_id) {
		Gain_P_Term_id = gain_P_Term_id;
	}

	/**
	 * Static nested holder for four URL strings of one picture. Its setters take parameters named
	 * like the fields, so they assign through this.
	 */
	public static class PicUrlEntity implements Serializable {
		private String RawImageUrl;
		private String IconImageUrl;
		private String ThumbImageUrl;
		private String ThumbSizeUrl;

		public void setRawImageUrl(String RawImageUrl) {
			this.RawImageUrl = RawImageUrl;
		}

		public void setIconImageUrl(String IconImageUrl) {
			this.IconImageUrl = IconImageUrl;
		}

		public void setThumbImageUrl(String ThumbImageUrl) {
			this.ThumbImageUrl = ThumbImageUrl;
		}

		public void setThumbSizeUrl(String ThumbSizeUrl) {
			this.ThumbSizeUrl = ThumbSizeUrl;
		}

		public String getRawImageUrl() {
			return RawImageUrl;
		}

		public String getIconImageUrl() {
			return IconImageUrl;
		}

		public String getThumbImageUrl() {
			return ThumbImageUrl;
		}

		public String getThumbSizeUrl() {
			return ThumbSizeUrl;
		}

	}

}
