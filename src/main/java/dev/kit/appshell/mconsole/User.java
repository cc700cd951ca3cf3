package dev.kit.appshell.mconsole;

import java.security.Principal;

/**
 * A user of the management console: a principal with a level
 * (1 and 2 may manage sessions).
 */
public interface User extends Principal {

	/**
	 * The level decides which console functions the user may use.
	 */
	int getLevel();
}
