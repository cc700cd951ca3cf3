package com.jp.protection.priv.pro.lserver;

import dev.util.rule.AbstractRule;
import dev.util.rule.RuleContext;
import dev.util.rule.RuleResult;

/**
 * Writes a debug line to the license manager's log when the context provides a manager.
 */
public class DebugLogRule extends AbstractRule {

	private static final String[] s = {
		"manager".intern(),
		"Rule: ".intern(),
		"message".intern()
	};

	public RuleResult evaluate(RuleContext context) {
		RuleResult result = RuleResult.NOT_MATCHED;
		LicenseManager lm = (LicenseManager) context.get(s[0], null);
		if(lm != null) {
			StringBuffer sb = new StringBuffer();
			LicenseReportWriter.appendPair(sb, s[2], (String) context.get(s[2], null));
			lm.getLogger().debug(sb.insert(0, s[1]).toString());
			result = RuleResult.MATCHED;
		}
		return result;
	}
}
