package dev.util.rule;

import java.io.File;

/**
 * Matches when its file can be read; reports a fatal message and fails otherwise.
 */
public abstract class FileRule extends AbstractRule {

	protected File file;

	public FileRule(File file) {
		this.file = file;
	}

	/**
	 * A missing path, a directory or an unreadable file all give ERROR, after reportFatal has been
	 * called.
	 */
	public RuleResult evaluate(RuleContext context) {
		if (file.isFile() && file.canRead()) {
			return RuleResult.MATCHED;
		}
		reportFatal("Cannot read file " + file.getPath());
		return RuleResult.ERROR;
	}

	protected abstract void reportFatal(String message);
}
