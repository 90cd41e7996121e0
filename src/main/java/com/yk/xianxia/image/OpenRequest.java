package com.yk.xianxia.image;

import java.io.File;

/**
 * A queued file request; two requests are equal when they refer to the same file.
 */
class OpenRequest {
	String title;

	File file;
	private String label;
	final FileOpenManager manager;

	OpenRequest(FileOpenManager filepathManager) {

		super();
		this.manager = filepathManager;
	}

	@Override
	public boolean equals(Object other) {
		// The cast is unchecked, so the argument must be an OpenRequest, and both files must be
		// non-null.
		OpenRequest myRequest = (OpenRequest) other;
		// The title is ignored, so the same file under two titles counts as one request.
		if (this.file.equals(myRequest.file)) {
			return true;
		} else {
			return false;
		}
	}

}
