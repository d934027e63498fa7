/*
 * Plain holder for one donation record: a record date, a display form of that date, a money amount
 * and donated items, all kept as strings with no checks.
 */
package cn.velnetor.volunteer.entity;

public class RecordList {

	private String donorDate;//同记录时间
	private String showDonorDate;//显示记录时间；
	/**
	 * The amount is text, so no rounding or number parsing happens here.
	 */
	private String donationMoney;//捐款金额；
	private String donativeItems;//捐赠物品

	public String getDonationMoney() {
		return donationMoney;
	}

	public void setDonationMoney(String donationMoney) {
		this.donationMoney = donationMoney;
	}

	public String getDonativeItems() {
		return donativeItems;
	}

	public void setDonativeItems(String donativeItems) {
		this.donativeItems = donativeItems;
	}

	public String getDonorDate() {
		return donorDate;
	}

	public void setDonorDate(String donorDate) {
		this.donorDate = donorDate;
	}

	public String getShowDonorDate() {
		return showDonorDate;
	}

	public void setShowDonorDate(String showDonorDate) {
		this.showDonorDate = showDonorDate;
	}

}
