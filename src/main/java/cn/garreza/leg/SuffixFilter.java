package cn.garreza.leg;

import java.io.File;
import java.io.FilenameFilter;

final class SuffixFilter implements FilenameFilter {
	private final String suffix;

	/**
	 * Constructs the object.
	 * 
	 * @param suffix
	 *            The required ending of accepted file names
	 */
	SuffixFilter(final String suffix) {
		this.suffix = suffix;
	}

	/**
	 * Determines whether a file is accepted.
	 * 
	 * @param dir
	 *            The directory of the file
	 * @param name
	 *            The file name
	 * @return True if accepted, false otherwise
	 */
	@Override
	public final boolean accept(final File dir, final String name) {
		// The match is case-sensitive, so the suffix ".png" rejects "A.PNG".
		return name.endsWith(suffix);
	}
}
