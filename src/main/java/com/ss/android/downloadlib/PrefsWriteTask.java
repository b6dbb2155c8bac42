/*
 * Resolves a source value through LinkResolver and, if the result is non-empty, saves it to shared
 * preferences under the ad model's id.
 */
package com.ss.android.downloadlib;

import android.text.TextUtils;
import com.earn.matrix_callervideo.StringDecoder;
import com.ss.android.downloadad.core.model.AdDownloadModel;

class PrefsWriteTask implements Runnable {

    final String sourceValue;
    final AdDownloadModel adModel;
	final AdDownloadHelper owner;
	PrefsWriteTask(AdDownloadHelper owner, String sourceValue, AdDownloadModel adModel) {
		this.owner = owner;
        this.sourceValue = sourceValue;
        this.adModel = adModel;
	}

	@Override
	public void run() {
		// A null or empty result skips the write, so no entry is stored for that id.
		String resolvedLink = LinkResolver.resolve(sourceValue);
		// Store the resolved value keyed by the model's id
		if (!TextUtils.isEmpty(resolvedLink)) {
			// Mode 0 is private mode; apply() writes asynchronously, so run() can return before
			// the value reaches disk.
			AdDownloadHelper.AppContextProvider.getContext().getSharedPreferences(StringDecoder.decode(""), 0)
					.edit()
					.putString(String.valueOf(adModel .getId()), resolvedLink)
					.apply();
		}
	}
}
