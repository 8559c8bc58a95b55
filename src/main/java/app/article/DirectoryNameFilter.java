/*
 * Accepts directories whose names are longer than 20 characters and contain any of the given
 * strings. Shorter names and non-directories are rejected.
 */
package app.article;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public final class DirectoryNameFilter implements FileFilter {
	public final List<String> _namesLocalized;

	public DirectoryNameFilter(List<String> namesLocalized) {
		_namesLocalized = namesLocalized;
	}

	@Override
	public boolean accept(File file) {
		if (file.getName().length() <= 20 || !file.isDirectory()) {
			return false;
		}

		for (String name: _namesLocalized) {
			if (file.getName().contains(name)) {
				return true;
			}
		}

		return false;
	}
}
