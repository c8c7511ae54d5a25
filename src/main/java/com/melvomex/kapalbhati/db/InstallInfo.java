package com.melvomex.kapalbhati.db;

/**
 * The install record: the install date as yyyy-MM-dd and whether the app is paid ("Y" or "N").
 */
public class InstallInfo {
	private String installDate;
	private String paid;

	public String getInstallDate() {
		return installDate;
	}

	public void setInstallDate(String installDate) {
		this.installDate = installDate;
	}

	public String getPaid() {
		return paid;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}
}
