/*
 * Holds a user name, a team name and the team creator's phone, set once by the constructor and
 * exposed only through getters. The repository fills it from the pilot team reply's liable name,
 * team name and phone.
 */
package com.jalmetro.harvest.management.team.managent.data.bean;

public class TeamInfoBean {
	private String mUserName;
	private String mTeamName;
	private String mTeamCreatorPhone;
	public TeamInfoBean(String userName, String teamName,
	        String teamCreatorPhone) {
		mUserName = userName;
		mTeamName = teamName;
		mTeamCreatorPhone = teamCreatorPhone;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getTeamName() {
		return mTeamName;
	}

	public String getTeamCreatorPhone() {
		return mTeamCreatorPhone;
	}
}
