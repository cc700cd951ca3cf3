/*
 * Checks how server logging and two log rules report. A Capture appender records log4j events as
 * "LEVEL message", and lm.counters.failures counts the errors and fatals the manager is told of.
 */
package com.jp.protection.priv.pro.lserver;

import static org.junit.Assert.*;

import dev.util.rule.RuleResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class LoggingTest {

	/** Keeps the log4j events of a logger as "LEVEL message". */
	static class Capture extends AppenderSkeleton {
		/**
		 * Formatted events, in order of arrival.
		 */
		List lines = new ArrayList();
		Capture(String logger) {
			Logger l = Logger.getLogger(logger);
			// Set to DEBUG so that debug events reach the appender too.
			l.setLevel(Level.DEBUG);
			l.addAppender(this);
		}
		protected void append(LoggingEvent e) { lines.add(e.getLevel() + " " + e.getMessage()); }
		public void close() { }
		public boolean requiresLayout() { return false; }
	}

	/**
	 * Built from empty settings and never started.
	 */
	LicenseManager lm = new LicenseManager(new Properties());

	@Test
	public void hostAwareLoggerTellsTheServerOfErrors() {
		Capture c = new Capture("test.hal");
		HostAwareLogger log = (HostAwareLogger) lm.getLogger("test.hal");
		log.debug("d");
		// Debug messages do not count. Each error and each fatal, with or without an exception,
		// adds one, so there are four in all.
		assertEquals(0, lm.counters.failures);
		log.error("e");
		log.error("e2", new Exception());
		log.fatal("f");
		log.fatal("f2", new Exception());
		assertEquals("[DEBUG d, ERROR e, ERROR e2, FATAL f, FATAL f2]", c.lines.toString());
		assertEquals(4, lm.counters.failures);
	}

	@Test
	public void debugLogRuleNeedsAManager() {
		Capture c = new Capture(LicenseManager.class.getName());
		RuleInput ri = new RuleInput();
		Map ctx = new HashMap();
		ctx.put("message", "hi");
		// Only the fourth argument, the context map, is set; the rule reads its message and its
		// manager from it.
		ri.set(null, null, null, ctx);
		// Without a manager in the context the rule does not match and logs nothing, as the single
		// captured line shows.
		assertSame(RuleResult.NOT_MATCHED, new DebugLogRule().evaluate(ri));
		ctx.put("manager", lm);
		assertSame(RuleResult.MATCHED, new DebugLogRule().evaluate(ri));
		// The message is logged in the bracketed key=value form that LicenseReportWriter writes.
		assertEquals("[DEBUG Rule: [message=\"\"hi\"]]", c.lines.toString());
	}

	@Test
	public void logFileRuleReportsThroughItsProvider() throws Exception {
		Capture c = new Capture(LicenseManager.class.getName());
		File f = File.createTempFile("log", ".txt");
		// An existing readable file matches. After it is deleted the rule answers ERROR, logs one
		// FATAL line through the manager's logger and counts one failure.
		assertSame(RuleResult.MATCHED, new LogFileRule(lm, f).evaluate(null));
		f.delete();
		assertTrue(new LogFileRule(lm, f).evaluate(null).isError());
		assertEquals("[FATAL Cannot read file " + f.getPath() + "]", c.lines.toString());
		assertEquals(1, lm.counters.failures);
	}

	@Test
	public void namedLevelsAreValidated() {
		// Blank names and levels 0 and 4 are refused, and the test fails naming the pair if a
		// constructor accepts one.
		String[][] bad = { { "", "1" }, { " ", "2" }, { "a", "0" }, { "a", "4" } };
		for (int i = 0; i < bad.length; i++) {
			try {
				new NamedLevel(bad[i][0], Integer.parseInt(bad[i][1]));
				fail(bad[i][0] + bad[i][1]);
			} catch (IllegalArgumentException expected) {
			}
		}
		HashStore store = new HashStore();
		NamedLevelWithCode u = new NamedLevelWithCode(store, "ann", "pw", 3);
		// Renaming an item stored in the hash table re-keys it, so it is found only by its new
		// name.
		store.hashTable.add(u);
		u.setName("bea");
		assertSame(u, store.hashTable.get("bea"));
		assertNull(store.hashTable.get("ann"));
		try {
			u.setLevel(5);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		// A refused level leaves the old one, 3, in place.
		assertEquals(3, u.getLevel());
	}
}
