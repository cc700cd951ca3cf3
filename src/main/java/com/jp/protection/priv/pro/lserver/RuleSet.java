package com.jp.protection.priv.pro.lserver;

import dev.util.rule.AbstractRule;
import dev.util.rule.Rule;
import dev.util.rule.RuleContext;
import dev.util.rule.RuleResult;

/**
 * The server's session rules. The primary rule tells whether a held session
 * counts against a request (same product and license number); the secondary
 * one also asks for the same client.
 */
public class RuleSet {

	protected Rule primaryRule = new MatchRule(false);
	protected Rule secondaryRule = new MatchRule(true);

	public Rule getPrimaryRule() {
		return primaryRule;
	}

	public Rule getSecondaryRule() {
		return secondaryRule;
	}

	static class MatchRule extends AbstractRule {

		private final boolean client;

		MatchRule(boolean client) {
			this.client = client;
		}

		public RuleResult evaluate(RuleContext context) {
			RuleInput ri = (RuleInput) context;
			// Without client the context passed is null, so only product and licence number are
			// compared.
			return ri.getSession().matches(ri.getData(), client ? ri.getContext() : null)
				? RuleResult.MATCHED : RuleResult.NOT_MATCHED;
		}
	}
}
