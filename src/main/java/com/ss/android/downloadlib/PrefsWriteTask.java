package com.ss.android.downloadlib;

import android.text.TextUtils;
import com.earn.matrix_callervideo.StringDecoder;
import com.ss.android.downloadad.core.model.AdDownloadModel;
import com.ss.android.downloadlib.LinkResolver;

class PrefsWriteTask implements Runnable {

    final String sourceValue;
    final AdDownloadModel adModel;
	final AdDownloadHelper owner;
	PrefsWriteTask(AdDownloadHelper owner, String adModel, AdDownloadModel adModelx) {
		this.owner = owner;
        sourceValue = adModel;
        this.adModel = adModelx;
	}

	@Override
	public void run() {
		String impensa = LinkResolver.resolve(sourceValue);
		// Store the resolved value keyed by the model's id
		if (!TextUtils.isEmpty(impensa)) {
			AdDownloadHelper.AppContextProvider.getContext().getSharedPreferences(StringDecoder.decode(""), 0)
					.edit()
					.putString(String.valueOf(adModel .getId()), impensa)
					.apply();
		}
	}
}
