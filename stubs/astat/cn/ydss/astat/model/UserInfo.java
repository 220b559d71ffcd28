package cn.ydss.astat.model;

/**
 * Stand-in for the SDK's user model: the signed-in user's name.
 */
public final class UserInfo {

	public final String name;

	public UserInfo(String name) {
		this.name = name;
	}
}
