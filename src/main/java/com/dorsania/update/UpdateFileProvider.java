package com.dorsania.update;

import androidx.core.content.FileProvider;

/**
 * Serves downloaded APKs to the package installer. Declared in the manifest with the authority
 * {@code <package>.updatefileprovider} and the paths {@code @xml/new_app_file_paths}, which must
 * cover {@code <cache-path path="update/">}. Its own class keeps it apart from the app's
 * FileProvider.
 */
public class UpdateFileProvider extends FileProvider {
}
