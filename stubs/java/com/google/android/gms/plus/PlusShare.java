package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stands in for Google Play services' PlusShare: the Builder makes an ACTION_SEND intent with the
 * text (EXTRA_TEXT), the type and the content URL (EXTRA_STREAM).
 */
public class PlusShare
{
	public static class Builder
	{
		private final Intent intent = new Intent(Intent.ACTION_SEND);

		public Builder(Activity activity, PlusClient client)
		{
		}

		public Builder setType(String type)
		{
			intent.setType(type);
			return this;
		}

		public Builder setText(CharSequence text)
		{
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder setContentUrl(Uri uri)
		{
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			return this;
		}

		public Intent getIntent()
		{
			return intent;
		}
	}
}
