/*
 * Management bean interface reporting the current user.
 */
package dev.kit.appshell.mconsole;

public interface UserMgrMBean {
	public User getCurrentUser();
}
