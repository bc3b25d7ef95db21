package com.pritarel.tasks;

import android.os.AsyncTask;

import com.pritarel.utils.StringUtils;

import java.io.InputStream;

/**
 * Reads an InputStream into a String off the main thread, hands it to the callback and reports
 * itself finished to AsyncDataLoader.
 */
public class ReadInputStreamTask extends AsyncTask<InputStream, Void, String> {

	public interface Callback {
		void onSuccess(String json);

		void onError();
	}

	private Callback callback;

	public ReadInputStreamTask(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(InputStream... params) {
		return StringUtils.convertStreamToString(params[0]);
	}

	@Override
	protected void onPostExecute(String json) {
		if (StringUtils.isNullOrEmpty(json)) {
			callback.onError();
		} else {
			callback.onSuccess(json);
		}
		AsyncDataLoader.instance().taskFinished(toString());
	}
}
