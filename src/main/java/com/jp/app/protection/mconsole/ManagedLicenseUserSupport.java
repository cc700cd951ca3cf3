/*
 * Keeps the local user, group and grant lists in step with a LicenseUserMgrMBean. Setting a
 * different manager reloads the lists from it. Each update is applied through the superclass first
 * and then sent to the manager with the same transaction.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.mx.LicenseUserMgrMBean;
import com.jp.protection.priv.pro.lserver.mx.LicenseUserSupport;

import dev.entities.EntityTransaction;

public class ManagedLicenseUserSupport extends LicenseUserSupport {
	protected LicenseUserMgrMBean userMgr;

	/**
	 * @return the userMgr
	 */
	public LicenseUserMgrMBean getUserMgr() {
		return userMgr;
	}

	/**
	 * @param userMgr the userMgr to set
	 */
	public void setUserMgr(LicenseUserMgrMBean userMgr) {
		// Compares references, so setting the same manager again does not reload. Setting null
		// empties all three lists.
		if (this.userMgr != userMgr) {
			this.userMgr = userMgr;
			refreshFromUserMgr();
		}
	}

	@Override
	public void updateUsers(EntityTransaction t) {
		super.updateUsers(t);
		// The manager is used here without a null check, so it must be set before any update is
		// made.
		userMgr.updateUsers(t);
	}

	@Override
	public void updateUserGroups(EntityTransaction t) {
		super.updateUserGroups(t);
		userMgr.updateUserGroups(t);
	}

	@Override
	public void updateLicenseGrants(EntityTransaction t) {
		super.updateLicenseGrants(t);
		userMgr.updateLicenseGrants(t);
	}

	protected void refreshFromUserMgr() {
		fUsers.clear();
		fUserGroups.clear();
		fLicenseGrants.clear();
		if (userMgr != null) {
			fUsers.addAll(userMgr.getUsers());
			fUserGroups.addAll(userMgr.getUserGroups());
			fLicenseGrants.addAll(userMgr.getLicenseGrants());
		}
		// Runs after the lists are rebuilt, so the current identity is worked out from the new
		// contents.
		calculateCurrentIdentity();
	}

}
